/*
 * Holds the list of notice beans that make up one notice response.
 */
package com.kk.dict.member.bean;

import java.util.List;

public class AppNoticeResp {

	private List<AppNoticeBean> notices;

	public List<AppNoticeBean> getNotices() {
		return notices;
	}

	public void setNotices(List<AppNoticeBean> notices) {
		this.notices = notices;
	}
}
