package com.kk.dict.dictsw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.kk.dict.db.movie.MovieDatabase;
import com.kk.dict.db.shuowen.ShuowenDatabase;
import com.kk.dict.db.voice.VoiceDatabase;
import com.kk.dict.db.zyzx.ZyzxDatabase;
import com.kk.dict.dictsw.provider.DictProvider;
import com.kk.dict.kt.ActivityStack;
import com.kk.dict.kt.EventCenter;
import com.kk.dict.utils.MovieFileStore;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.UserManager;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.vip.VipModule;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Robolectric starts this in place of DictApplication (its name with "Test" before it). Each test
 * stands for a new process: the singletons that the program keeps for the life of its process,
 * with the files of a previous test's application, start empty before the provider and the
 * Application make their own; so do the Kotlin objects, which robolectric.properties has Robolectric
 * load so that their static initializer can run again. The end of each test is the end of that
 * process: its screens are ended as the system ends them, and the work that the program still has
 * going is waited for, so that nothing of it runs or posts into the next test.
 */
public class TestDictApplication extends DictApplication {
    /** The screens of this test that are not destroyed, with the last lifecycle event of each. */
    private final Map<Activity, Lifecycle.Event> screens = new LinkedHashMap<>();

    public TestDictApplication() {
        clear(DictProvider.class, "dbHelper");
        clear(ShuowenDatabase.class, "instance");
        clear(VoiceDatabase.class, "instance");
        clear(MovieDatabase.class, "instance");
        clear(ZyzxDatabase.class, "instance");
        clear(MovieFileStore.class, "instance");
        clear(UserManager.class, "instance");
        clear(CookieManager.class, "currentCookie");
        clear(LocalBroadcastManager.class, "mInstance");
        // the file provider's roots, which hold the previous test's storage folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        for (Class<?> object : new Class<?>[]{ActivityStack.class, EventCenter.class, VipModule.class}) {
            ReflectionHelpers.callStaticMethod(object, "__staticInitializer__");
        }
        // membership is held in memory only: a new process starts as a non-member
        MemberInfo.setMemberPrivilegeType(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityStack.INSTANCE.addLifecycleListener((activity, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                screens.remove(activity);
            } else {
                screens.put(activity, event);
            }
        });
    }

    @Override
    public void onTerminate() {
        // the newest first, each through the steps that the system takes from where it stands
        List<Activity> open = new ArrayList<>(screens.keySet());
        Collections.reverse(open);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : open) {
            Lifecycle.Event last = screens.get(screen);
            if (last == Lifecycle.Event.ON_RESUME) {
                instrumentation.callActivityOnPause(screen);
            }
            if (last != Lifecycle.Event.ON_CREATE && last != Lifecycle.Event.ON_STOP) {
                ReflectionHelpers.callInstanceMethod(screen, "performStop",
                        ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "stop()"));
            }
            instrumentation.callActivityOnDestroy(screen);
        }
        // and their windows, dialogs included, as the system closes them with their screen
        WindowManagerGlobal.getInstance().closeAll(null, "test", "end");
        awaitProgramWork();
        // the crash reporter's watchdog, which posts to the main looper, ends as its SDK ends it;
        // it does not start again in this JVM, where the first test's start had started it for all
        CrashReport.closeBugly();
        super.onTerminate();
    }

    /**
     * Runs the main looper until no thread but this one is in the program's code, other than a
     * worker loop waiting for work. The program's quiet sleeps (HashUtils.sleepQuietly) end at an
     * interrupt, as they are written to, so a task that waits before and after its work does that
     * work now and ends.
     */
    private static void awaitProgramWork() {
        long end = System.currentTimeMillis() + 30000;
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (Thread busy; (busy = busyThread()) != null || tasks.getActiveCount() > 0; ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still running after the test: "
                        + (busy == null ? "an AsyncTask" : busy.getName() + " " + Arrays.toString(busy.getStackTrace())));
            }
            shadowOf(Looper.getMainLooper()).idle();
            HashUtils.sleepQuietly(10);
        }
        // and the timers that the program's Rx chains still hold, as the end of the process ends them
        Schedulers.shutdown();
        Schedulers.start();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Thread busyThread() {
        Thread busy = null;
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("com.kk.") || name.startsWith("com.lizi.") || name.startsWith("app.")
                        || name.startsWith("typeface.")) {
                    if (name.equals(HashUtils.class.getName()) && frame.getMethodName().equals("sleepQuietly")) {
                        thread.getKey().interrupt();
                    }
                    boolean waitingForWork = frame.getMethodName().equals("run")
                            && thread.getKey().getState() == Thread.State.WAITING;
                    if (thread.getKey() != Thread.currentThread() && !waitingForWork) {
                        busy = thread.getKey();
                    }
                    break;
                }
            }
        }
        return busy;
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
