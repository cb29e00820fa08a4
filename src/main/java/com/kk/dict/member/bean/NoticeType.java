package com.kk.dict.member.bean;

/**
 * 公告类型
 */
public class NoticeType {
	/** targetType 4:定向到商品页 */
	public static final int TARGET_TYPE_GOODS = 4;

	/** targetType 3：定向到新版本APK更新下载 */
	public static final int TARGET_TYPE_APP_UPGRADE = 3;

	/** targetType 2:定向到URL*/
	public static final int TARGET_TYPE_URL = 2;

	/** targetType 1：定事件*/
	public static final int TARGET_TYPE_EVENT = 1;
}
