/*
 * A FrameLayout that can force one side of its measured size from the other using a fixed ratio.
 * In WIDTH mode, width equals height times the ratio; in HEIGHT mode, height equals width divided
 * by the ratio. Both sides are then passed to the frame as EXACTLY specs. The mode and ratio come
 * from XML attributes or from the setters, and each setter requests a new layout.
 */
package com.kk.dict.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.dict.dictsw.R;

/**
 * 自动适配宽高
 * 1.如果mMode为Mode.WIDTH，则根据高计算并适配宽；如果mMode为Mode.HEIGHT，则根据宽计算并适配高。
 * 2.如果mMode为Mode.WIDTH，且高度的测量模式不是UNSPECIFIED，则进入适配。
 */
public class AutoAspectFrameLayout extends FrameLayout {

    public enum Mode {
        NONE, WIDTH, HEIGHT
    }

    /**
     * The mode is stored as the enum ordinal, so the XML attribute's integers must follow the
     * NONE=0, WIDTH=1, HEIGHT=2 order.
     */
    private int mMode = Mode.NONE.ordinal();

    private float mRatio = 1.0f;

    public AutoAspectFrameLayout(Context context) {
        super(context);
    }

    public AutoAspectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoAspectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The one-argument constructor skips this and keeps NONE with ratio 1.0.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoAspectFrameLayout, 0, 0);
        int mode = a.getInt(R.styleable.AutoAspectFrameLayout_autoAspect, 0);
        float ratio = a.getFloat(R.styleable.AutoAspectFrameLayout_aspectRatio, 1.0f);
        a.recycle();

        setAspectRatio(ratio);
        setAutoAspect(mode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthS = widthMeasureSpec;
        int heightS = heightMeasureSpec;
        // 跟随高适配宽
        if (mMode == Mode.WIDTH.ordinal() && heightMode != MeasureSpec.UNSPECIFIED) {
            heightS = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            // Example: height 200 with ratio 1.5 gives a width of 300; the int cast truncates any
            // fraction.
            widthS = MeasureSpec.makeMeasureSpec((int) (heightSize * mRatio), MeasureSpec.EXACTLY);
        } else if (mMode == Mode.HEIGHT.ordinal() && widthMode != MeasureSpec.UNSPECIFIED) {
            widthS = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            // Example: width 300 with ratio 1.5 gives a height of 200.
            heightS = MeasureSpec.makeMeasureSpec((int) (widthSize / mRatio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthS, heightS);
    }

    public void setAspectRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    public void setAutoAspect(Mode mode) {
        mMode = mode.ordinal();
        requestLayout();
    }

    public void setAutoAspect(int mode) {
        mMode = mode;
        requestLayout();
    }
}
