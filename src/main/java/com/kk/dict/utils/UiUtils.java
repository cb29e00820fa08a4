/*
 * Converts dp and sp to pixels, reads colors, dimensions, strings and screen size from the
 * context, and shows toasts. Toasts go through three reused Toast instances held in static fields:
 * short, long and centered. Each method creates its toast on first use with the application
 * context; afterwards it only swaps the text, so a newer message replaces the current one instead
 * of queueing another. The centered toast is shared by makeCenterToast and showCenterToast.
 */
package com.kk.dict.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

public class UiUtils {

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变 return int
	 */
	public static int dpToPx(final Context context, int dipValue) {
		// applyDimension returns a float and the cast truncates: 3dp at density 2.625 gives 7.875,
		// which becomes 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 根据资源id获取颜色值
	 * 
	 * @param resId
	 * @return
	 */
	public static int getColor(Context mContext, int resId){
		return mContext.getResources().getColor(resId);
	}

	/**
	 * 根据资源id获得资源大小 return int
	 */
	public static int getDimensionPx(Context context, int dimenResouce) {
		// getDimension returns a float, and the cast drops the fraction rather than rounding.
		return (int) context.getResources().getDimension(dimenResouce);
	}

	/**
	 * 获取屏幕高度px return int
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Metrics are read from the default display into a fresh DisplayMetrics on every call;
		// nothing is cached.
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 获得屏幕宽度 px return int
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取字符串 return String
	 */
	public static String getStringById(Context context, int id) {
		return context.getResources().getString(id);
	}

	/**
	 * The toasts are built from the application context, so these static fields do not hold on to
	 * an Activity.
	 */
	private static Toast shortToast, longToast, centerToast;

	public static void showShortToast(Context context, int id) {
		if (shortToast == null) {
			shortToast = Toast.makeText(context.getApplicationContext(),
					getStringById(context, id), Toast.LENGTH_SHORT);
		} else {
			shortToast.setText(getStringById(context, id));
		}
		shortToast.show();
	}

	public static void showShortToast(Context context, String text) {
		if (shortToast == null) {
			shortToast = Toast.makeText(context.getApplicationContext(), text,
					Toast.LENGTH_SHORT);
		} else {
			shortToast.setText(text);
		}
		shortToast.show();
	}

	public static void showLongToast(Context context, int id) {
		if (longToast == null) {
			longToast = Toast.makeText(context.getApplicationContext(),
					getStringById(context, id), Toast.LENGTH_LONG);
		} else {
			// setText(int) resolves the resource itself, which matches what getStringById returns.
			longToast.setText(id);
		}
		longToast.show();
	}

	public static void showLongToast(Context context, String text) {
		if (longToast == null) {
			longToast = Toast.makeText(context.getApplicationContext(), text,
					Toast.LENGTH_LONG);
		} else {
			longToast.setText(text);
		}
		longToast.show();
	}

	public static Toast makeCenterToast(Context context, int id, int duration) {
		if (centerToast == null) {
			// duration only takes effect when this call creates the toast; later calls keep
			// whatever duration the creating call chose.
			centerToast = Toast.makeText(context.getApplicationContext(), id,
					duration);
		} else {
			centerToast.setText(getStringById(context, id));
		}
		// Gravity is reapplied on each call. The toast is returned without being shown, so the
		// caller must call show().
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		return centerToast;
	}

	public static Toast makeCenterToast(Context context, CharSequence text,
			int duration) {
		if (centerToast == null) {
			centerToast = Toast.makeText(context.getApplicationContext(), text,
					duration);
		} else {
			centerToast.setText(text);
		}
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		return centerToast;
	}

	/**
	 * If makeCenterToast created centerToast first, that call's duration applies here too;
	 * LENGTH_SHORT is used only when this method creates it.
	 */
	public static void showCenterToast(Context context, int id) {
		if (centerToast == null) {
			centerToast = Toast.makeText(context.getApplicationContext(),
					getStringById(context, id), Toast.LENGTH_SHORT);
		} else {
			centerToast.setText(getStringById(context, id));
		}
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		centerToast.show();
	}

	public static void showCenterToast(Context context, CharSequence text) {
		if (centerToast == null) {
			centerToast = Toast.makeText(context.getApplicationContext(), text,
					Toast.LENGTH_SHORT);
		} else {
			centerToast.setText(text);
		}
		centerToast.setGravity(Gravity.CENTER, 0, 0);
		centerToast.show();
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 * 
	 */
	public static int spToPx(final Context context, int spValue) {
		// COMPLEX_UNIT_SP uses scaledDensity, which follows the user's font scale: 14sp at
		// scaledDensity 3.0 gives 42.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spValue, context.getResources().getDisplayMetrics());
	}

}
