/*
 * Reply of getUserInfo, whose data Gson parses into a UserInfo.
 */
package com.kk.dict.net.netbean;

import com.kk.dict.user.UserInfo;

public class UserInfoDetailResp extends ConvertBasicBean<UserInfo> {
}
