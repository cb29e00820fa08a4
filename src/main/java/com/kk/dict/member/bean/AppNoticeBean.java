package com.kk.dict.member.bean;

/**
 * One app notice. It is also stored as JSON by AppNoticeManager.
 */
public class AppNoticeBean {
	private int id;
	/** How many times the notice may be shown. */
	private int promptCount;
	/** Days between two showings. */
	private int promptIntervalDay;
	private String content;
	private String imgUrl;
	/** One of NoticeType's TARGET_TYPE_* values. */
	private int targetType;
	private String targetUrl;

	public int getId() {
		return id;
	}

	public int getPromptCount() {
		return promptCount;
	}

	public int getPromptIntervalDay() {
		return promptIntervalDay;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getTargetType() {
		return targetType;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
