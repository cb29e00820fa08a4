package com.kk.dict.dictsw.wxapi;

import com.kk.dict.net.netbean.ConvertBasicBean;

/**
 * Reply of the config call: data.key is the value set on the server for the key asked for.
 */
public class AppConfigInfo extends ConvertBasicBean<AppConfigInfo.ConfigBean> {

    public static class ConfigBean {
        private int key;

        public int getKey() {
            return key;
        }
    }
}
