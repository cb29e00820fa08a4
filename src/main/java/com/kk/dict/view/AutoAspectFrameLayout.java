/*
 * FrameLayout that, during measure, forces one dimension from the other and aspectRatio, read as
 * width divided by height. The mode comes from the autoAspect attribute or setAutoAspect and is
 * stored as an AutoAspectMode ordinal. The ratio comes from the aspectRatio attribute or
 * setAspectRatio. Each setter requests layout so the next measure pass applies the change.
 */
package com.kk.dict.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.dict.dictsw.R;

/**
 * 控制FrameLayout宽高比例
 *
 **/

public class AutoAspectFrameLayout extends FrameLayout {

    public static enum AutoAspectMode {
        /**
         * 不调整
         */
        NONE,
        /**
         * 按高度和比例计算宽度
         */
        WIDTH,
        /**
         * 按宽度和比例计算高度
         */
        HEIGHT,
    }

    /**
     * Ordinal of AutoAspectMode: 0 NONE, 1 WIDTH, 2 HEIGHT. Any other value matches neither branch
     * in onMeasure and behaves like NONE.
     */
    private int aspectMode = 0;
    private float aspectRatio = 1;

    public AutoAspectFrameLayout(Context context) {
        super(context);
    }

    public AutoAspectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoAspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.AutoAspectFrameLayout, 0, 0);


        // Defaults are mode 0 and ratio 1.
        int mode = a.getInt(R.styleable.AutoAspectFrameLayout_autoAspect, 0);
        float ratio = a.getFloat(R.styleable.AutoAspectFrameLayout_aspectRatio, 1);
        // The attribute array is recycled before the setters run; the values are already copied
        // into locals.
        a.recycle();

        setAspectRatio(ratio);
        setAutoAspect(mode);
    }

    /**
     * 按宽度或高度比例
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Applies only when the parent bounds the height; with UNSPECIFIED it falls through to a
        // plain measure. Example: height 400 and ratio 1.5 give an exact width of 600.
        if(aspectMode == AutoAspectMode.WIDTH.ordinal() && heightMode != MeasureSpec.UNSPECIFIED) {
            // 以高度为基准计算宽度
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * aspectRatio), MeasureSpec.EXACTLY);
        } else if (aspectMode == AutoAspectMode.HEIGHT.ordinal() && widthMode != MeasureSpec.UNSPECIFIED){
            // 以宽度为基准计算高度
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            // Width 600 and ratio 1.5 give an exact height of 400; the cast truncates any
            // fraction.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / aspectRatio), MeasureSpec.EXACTLY);
        }


        // Children are then measured against the rewritten exact specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // 改变时需要重新进行Measure才能生效
        requestLayout();
    }

    public void setAutoAspect(int mode) {
        this.aspectMode = mode;
        // 改变时需要重新进行Measure才能生效
        requestLayout();
    }

    public void setAutoAspect(AutoAspectMode mode) {
        this.aspectMode = mode.ordinal();
        // 改变时需要重新进行Measure才能生效
        requestLayout();
    }

}
