package com.tencent.vasdolly.helper;

import android.content.Context;

/**
 * Stand-in for VasDolly's ChannelReaderUtil (not served by any registry). VasDolly writes the
 * channel into the APK signing block at packaging time; this build writes none, so there is no
 * channel to read and the answer is null.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
