package com.meizu.flyme.reflect;

import android.view.Window;
import android.view.WindowManager;

/**
 * Plain stand-in for the Meizu Flyme SDK's StatusBarProxy (a vendor device API, not served by any
 * registry): an immersed window is a window with a translucent status bar.
 */
public class StatusBarProxy {

    public static boolean setImmersedWindow(Window window, boolean immersed) {
        if (immersed) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return true;
    }
}
