package com.kk.dict.net.netbean;

/**
 * Reply of a portrait upload: data.avatar is the address of the stored picture.
 */
public class UploadPortraitResp extends ConvertBasicBean<UploadPortraitResp.AvatarBean> {

    public static class AvatarBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
