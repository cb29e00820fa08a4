/*
 * Null-tolerant TextView setters that leave the view unchanged rather than showing an empty string
 * or a non-positive number.
 */
package com.kk.dict.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

	public static void setTextIfNotEmpty(TextView tv, String content) {
		if (tv == null) {
			return;
		}
		if (TextUtils.isEmpty(content)) {
			return;
		}
		tv.setText(content);
	}

	public static void setIntText(TextView tv, int num) {
		if (tv == null) {
			return;
		}
		tv.setText(String.valueOf(num));
	}

	/**
	 * For example, 0 or -3 keep the old text, while 5 sets "5".
	 */
	public static void setPositiveIntText(TextView tv, int num) {
		if (tv == null) {
			return;
		}
		if (num <= 0) {
			return;
		}
		tv.setText(String.valueOf(num));
	}
}
