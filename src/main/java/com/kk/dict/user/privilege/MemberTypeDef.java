package com.kk.dict.user.privilege;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 会员权限类型
 * <p>
 */

@Retention(RetentionPolicy.SOURCE)
public @interface MemberTypeDef {
}
