/*
 * Switches an activity's status bar between dark and light icons, and between translucent and
 * opaque, using one mechanism per device. Both public entry points check the platform level first
 * and use the standard framework API from API level M up. Below that they fall back to
 * vendor-specific paths chosen by the HashUtils device checks, and they leave other devices
 * unchanged. The vendor icon helpers reach non-public window fields or methods by reflection and
 * swallow every exception, so a missing member leaves the bar as it was.
 */
package com.kk.dict.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kk.dict.utils.HashUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarTintManager
{
	private static final String TAG = "SystemBarTintManager";

	private static void setMeizuDarkIcon(boolean isDarkMode, Activity activity)
	{
		try
		{
			Window window = activity.getWindow();
			android.view.WindowManager.LayoutParams lp = window.getAttributes();
			// Looked up by reflection because neither field is part of the public SDK; if either
			// is absent, getDeclaredField throws and the catch leaves the window untouched.
			Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			meizuFlags.setAccessible(true);
			// The flag is a static field, so null is passed as the instance; the flags word
			// belongs to each window and is read from lp.
			int bit = darkFlag.getInt(null);
			int value = meizuFlags.getInt(lp);
			if (isDarkMode)
			{
				// Only this one bit is set or cleared, so other flags in the same word survive;
				// for example, value 0b0100 with bit 0b0001 becomes 0b0101 in dark mode and
				// returns to 0b0100 otherwise.
				value |= bit;
			}
			else
			{
				value &= ~bit;
			}
			meizuFlags.setInt(lp, value);
			// Changes to the params take effect only after they are handed back to the window.
			window.setAttributes(lp);
		}
		catch (Exception e)
		{

		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private static void setMarshmallowDarkIcon(boolean isDarkMode, Activity activity)
	{

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
			if (isDarkMode)
			{
				// Dark icons are what the platform calls a light status bar, so dark mode sets
				// this flag and light mode clears it.
				uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			else
			{
				uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		}
	}

	private static void setMiuiDarkIcon(boolean darkmode, Activity activity)
	{
		try
		{
			Window window = activity.getWindow();
			Class clazz = window.getClass();
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			// The field is static, so the object passed to getInt is ignored.
			int darkModeFlag = field.getInt(layoutParams);

			Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
			if (darkmode)
			{
				setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);// 状态栏黑色字体
			}
			else
			{
				setExtraFlags.invoke(window, 0, darkModeFlag);// 清除黑色字体
			}

		}
		catch (Exception e)
		{

		}
	}

	public static void setStatusBarDarkMode(boolean darkmode, Activity activity)
	{
		// From M up, the framework flag is used even on vendor devices; the vendor paths are tried
		// only below M, and the first check that matches wins, in the order written.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			setMarshmallowDarkIcon(darkmode, activity);
		}
		else if (HashUtils.isMiuiDevice())
		{
			setMiuiDarkIcon(darkmode, activity);
		}
		else if (HashUtils.isMeizuDevice())
		{
			setMeizuDarkIcon(darkmode, activity);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setKitKatTranslucent(boolean on, Activity activity)
	{
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			// Only the translucent-status bit is added or removed; the other window flags stay as
			// they were.
			winParams.flags |= bits;
		}
		else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private static void setLollipopTranslucent(boolean on, Activity activity)
	{
		Window window = activity.getWindow();
		// Turning translucency off undoes the layout flags set by the "on" branch and restores the
		// theme's statusBarColor, falling back to black if the theme defines none.
		if (!on)
		{
			View decorView = window.getDecorView();
			int uiOptions = decorView.getSystemUiVisibility();
			uiOptions &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			decorView.setSystemUiVisibility(uiOptions);
			TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.statusBarColor });
			window.setStatusBarColor(a.getColor(0, Color.BLACK));
			// The TypedArray has to be recycled once its single attribute has been read.
			a.recycle();
			return;
		}
		// setStatusBarColor only takes effect when the translucent flag is off and the window
		// draws the system bar backgrounds itself, so both flags change before the color is set.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		View decorView = window.getDecorView();
		// This replaces the whole visibility word instead of OR-ing into it, which drops a
		// light-status-bar bit set earlier; call setStatusBarDarkMode after this if dark icons are
		// wanted.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	public static void setStatusBarTranslucent(boolean on, Activity activity)
	{
		// Below M, only the two vendor checks are tried, and any other device below M is left
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			StatusBarTintManager.setLollipopTranslucent(on, activity);
		else if (HashUtils.isMiuiDevice())
			StatusBarTintManager.setKitKatTranslucent(on, activity);
		else if (HashUtils.isMeizuDevice())
			com.meizu.flyme.reflect.StatusBarProxy.setImmersedWindow(activity.getWindow(), on);
	}

	/**
	 * Lets the screen whose root is view draw under a transparent status bar; the screen keeps its
	 * own content clear of the bar.
	 */
	public static void applyTo(Activity activity, View view)
	{
		setStatusBarTranslucent(true, activity);
	}
}
