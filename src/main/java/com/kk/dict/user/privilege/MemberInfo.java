/*
 * Keeps the member privilege type in one static field shared by the whole process;
 * setMemberPrivilegeType stores it and isMember is true only for type 1 or 2.
 */
package com.kk.dict.user.privilege;

/**
 * 会员信息
 * <p>
 */
public class MemberInfo {

    public static boolean isMember() {
        return isMemberNormal() || isMemberVip();
    }

    // 1：普通会员
    private static boolean isMemberNormal() {
        return mMemberPrivilegeType == 1;
    }

    // 2：VIP 会员
    private static boolean isMemberVip() {
        return mMemberPrivilegeType == 2;
    }

    /**
     * Starts at 0, so isMember is false until a type is set.
     */
    private static int mMemberPrivilegeType;

    public static void setMemberPrivilegeType(@MemberTypeDef int packagePrivilegeType) {
        mMemberPrivilegeType = packagePrivilegeType;
    }

}
