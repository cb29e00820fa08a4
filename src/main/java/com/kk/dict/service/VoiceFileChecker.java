/*
 * Logs every pinyin syllable in the PinyinUtils tables whose voice file is absent from storage.
 * checkAllVoiceFiles passes 23 tables to checkVoiceFiles. That method turns each syllable into a
 * file name with PinyinConverter and checks for the matching .ogg file under the voice folder.
 */
package com.kk.dict.service;

import android.text.TextUtils;
import android.util.Log;

import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.PinyinConverter;
import com.kk.dict.utils.PinyinUtils;

import java.io.File;

/**
 * 检查拼音对应的语音文件是否存在，缺失的文件输出到日志
 */
public class VoiceFileChecker {
    private static final String TAG = "KKDICT_TEST";

    /**
     * Each table is a two-level array. Empty or null entries are skipped, and only missing files
     * are logged, at info level under the tag KKDICT_TEST.
     */
    private static void checkVoiceFiles(String[][] arrays) {
        String rootPath = AppGlobals.storagePath + "voice/";
        for (String[] py : arrays) {
            for (String py2 : py) {
                if (TextUtils.isEmpty(py2)) continue;
                String outFileName = PinyinConverter.toFileName(py2);
                // Plain concatenation, so storagePath must already end with a separator for voice/
                // to become a subfolder.
                String filePath = rootPath + outFileName + ".ogg";
                File file = new File(filePath);
                if (!file.exists()) {
                    Log.i(TAG, "Not Exist: " + filePath);
                }
            }
        }
    }

    public static void checkAllVoiceFiles() {
        checkVoiceFiles(PinyinUtils.PINYIN_B);
        checkVoiceFiles(PinyinUtils.PINYIN_P);
        checkVoiceFiles(PinyinUtils.PINYIN_M);
        checkVoiceFiles(PinyinUtils.PINYIN_F);

        checkVoiceFiles(PinyinUtils.PINYIN_D);
        checkVoiceFiles(PinyinUtils.PINYIN_T);
        checkVoiceFiles(PinyinUtils.PINYIN_N);
        checkVoiceFiles(PinyinUtils.PINYIN_L);

        checkVoiceFiles(PinyinUtils.PINYIN_G);
        checkVoiceFiles(PinyinUtils.PINYIN_K);
        checkVoiceFiles(PinyinUtils.PINYIN_H);
        checkVoiceFiles(PinyinUtils.PINYIN_J);

        checkVoiceFiles(PinyinUtils.PINYIN_Q);
        checkVoiceFiles(PinyinUtils.PINYIN_X);
        checkVoiceFiles(PinyinUtils.PINYIN_ZH);
        checkVoiceFiles(PinyinUtils.PINYIN_CH);

        checkVoiceFiles(PinyinUtils.PINYIN_SH);
        checkVoiceFiles(PinyinUtils.PINYIN_R);
        checkVoiceFiles(PinyinUtils.PINYIN_Z);
        checkVoiceFiles(PinyinUtils.PINYIN_C);

        checkVoiceFiles(PinyinUtils.PINYIN_S);
        checkVoiceFiles(PinyinUtils.PINYIN_Y);
        checkVoiceFiles(PinyinUtils.PINYIN_W);
    }
}
