/*
 * Starts the stub server and runs the app in Robolectric from the manifest's launch intent. It
 * builds each activity in turn and snapshots every dialog fragment before clicking its agree
 * button. It then snapshots the activity and idles the main looper until that activity starts the
 * next one. The loop ends when a screen starts nothing within ten seconds, and the server is
 * stopped even if a step throws.
 */
package com.kk.dict;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.kk.dict.dictsw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: runs the app under Robolectric with the stub server, fires
 * the manifest's launcher intent, agrees to the privacy dialog, follows each screen that the app opens
 * and writes a PNG of each to target/screens/<activity>.png.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the device: storage mounted, with room for the dictionary
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The storage reports 2^20 blocks in all with 2^19 free and 2^19 available, so the
            // app's free-space check passes.
            ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 1 << 19, 1 << 19);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Each pass handles one screen; intent is set again only by the activity that this
            // pass built.
            while (intent != null) {
                Activity activity = (Activity) Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // Dialog fragments added during setup, such as the privacy dialog, are answered
                // here before the screen itself is snapped.
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment) {
                        View agree = ((DialogFragment) f).requireDialog().findViewById(R.id.btn_agree);
                        // The snapshot comes before the click, since agreeing may dismiss the
                        // dialog and leave nothing to draw.
                        snap(((DialogFragment) f).requireDialog().getWindow().getDecorView(), f.getClass().getSimpleName());
                        agree.performClick();
                    }
                }
                snap(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                // Cleared first so that only an activity started after this screen's snapshot
                // keeps the loop going.
                intent = null;
                // Polls about every 50 ms of wall time plus 100 ms of looper time for up to 10 s;
                // a timeout leaves intent null and ends the run.
                for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; ) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void snap(View view, String name) throws Exception {
        // Uses the size from the layout done by setup; Bitmap.createBitmap throws on a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named by simple class name, so a screen reached twice overwrites its earlier
        // PNG.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}
