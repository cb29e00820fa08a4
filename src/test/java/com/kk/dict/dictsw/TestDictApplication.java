package com.kk.dict.dictsw;

import com.kk.dict.db.movie.MovieDatabase;
import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.db.zyzx.ZyzxDatabase;
import com.kk.dict.dictsw.provider.DictProvider;
import com.kk.dict.utils.MovieFileStore;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.UserManager;
import com.kk.dict.user.privilege.MemberInfo;

import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of DictApplication (its name with "Test" before it). Each test
 * stands for a new process: the singletons that the program keeps for the life of its process,
 * with the files of a previous test's application, start empty before the provider and the
 * Application make their own.
 */
public class TestDictApplication extends DictApplication {

    public TestDictApplication() {
        clear(DictProvider.class, "dbHelper");
        clear(ShuowenDatabase.class, "instance");
        clear(VoiceDatabase.class, "instance");
        clear(MovieDatabase.class, "instance");
        clear(ZyzxDatabase.class, "instance");
        clear(MovieFileStore.class, "instance");
        clear(UserManager.class, "instance");
        clear(CookieManager.class, "currentCookie");
        // membership is held in memory only: a new process starts as a non-member
        MemberInfo.setMemberPrivilegeType(0);
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
