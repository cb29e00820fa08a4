/*
 * Plain data holder for the logged-in user's profile. Gson fills it from JSON, and UserManager
 * writes it back as a JSON string in SharedPreferences. Fields without an annotation use their
 * Java names as JSON keys.
 */
package com.kk.dict.user;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    private int kkid;
    /**
     * Gson reads and writes this field under the key kknum rather than kkNumber.
     */
    @SerializedName("kknum")
    private String kkNumber;
    private int gender;
    private String birthday;
    private String nickname;
    private String avatar;
    private String phone;
    private String bindPhone;

    public String getAvatar() {
        return avatar;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getKkNumber() {
        return kkNumber;
    }

    public int getKkid() {
        return kkid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setKkNumber(String kkNumber) {
        this.kkNumber = kkNumber;
    }

    public void setKkid(int kkid) {
        this.kkid = kkid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
