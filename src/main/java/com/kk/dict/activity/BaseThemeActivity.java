/*
 * Styles the status bar once the activity has been created, so all subclasses get it without
 * calling anything. A subclass that returns true from extendToStatusBar gets a translucent status
 * bar with white text, and its content is laid out beneath the bar. Otherwise MainActivity gets a
 * red bar with white text and every other activity a gray bar with dark text. Extending
 * RxFragmentActivity provides the lifecycle binding that subclasses use.
 */
package com.kk.dict.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kk.dict.dictsw.R;
import com.kk.dict.view.StatusBarTintManager;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseThemeActivity extends RxFragmentActivity {


    /**
     * Sets fitsSystemWindows on the first child of the content view
     *
     * @param fill
     */
    private void setContentFitsSystemWindows(boolean fill) {
        try {
            ViewGroup mContentParent = (ViewGroup) findViewById(android.R.id.content);
            // Only the first child of the content frame changes; an empty frame is skipped.
            if (mContentParent.getChildAt(0) != null) {
                mContentParent.getChildAt(0).setFitsSystemWindows(fill);
            }
        } catch (Exception e) {
            StackTraceElement trace = new Throwable().getStackTrace()[0];
            trace.getFileName();
            trace.getLineNumber();
            e.toString();
        }
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param activity
     * @param isWhite  is white text
     */
    public static void setIsWhiteBarText(Activity activity, boolean isWhite) {
        // White text corresponds to dark mode off, so the flag is inverted before being passed on.
        if (isWhite) {
            setStatusBarFontDark(activity, false);
        } else {
            setStatusBarFontDark(activity, true);
        }
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param activity
     * @param dark
     */
    public static boolean setStatusBarFontDark(Activity activity, boolean dark) {
        StatusBarTintManager.setStatusBarDarkMode(dark, activity);
        // Always reports true, whatever StatusBarTintManager did.
        return true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so the content view already exists when
        // its first child is adjusted.
        if (extendToStatusBar()) {
            StatusBarCompat.translucentStatusBar(this, true);
            setWhiteBarText();
            // With fitsSystemWindows false, the content is not inset and draws under the
            // translucent bar.
            setContentFitsSystemWindows(false);
        } else {
            if (this instanceof MainActivity) {
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.red_753D2D));
                setWhiteBarText();
            } else {
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.gray_f0f0f0));
                setBlackBarText();
            }
        }
    }

    /**
     * 设置状态栏字体颜色--黑色字体
     */
    protected void setBlackBarText() {
        setStatusBarFontDark(this, true);
    }

    /**
     * 设置状态栏字体颜色--白色字体
     */
    protected void setWhiteBarText() {
        setStatusBarFontDark(this, false);
    }

    /**
     * Hook for subclasses; the default keeps a solid colored status bar.
     */
    protected boolean extendToStatusBar() {
        return false;
    }
}
