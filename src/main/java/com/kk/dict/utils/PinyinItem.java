/*
 * Pairs a character with a ZiRecord. The two-argument constructor puts both values into entry and
 * leaves the zi field null.
 */
package com.kk.dict.utils;

import com.kk.dict.db.shuowen.ZiDao.ZiRecord;

public class PinyinItem {
	public PinyinItem() {}
	public PinyinItem(String zi, String pinyin) {
		entry = new ZiRecord();
		entry.zi = zi;
		entry.pinyin = pinyin;
	}
	
	public String zi;
	public ZiRecord entry;
}
