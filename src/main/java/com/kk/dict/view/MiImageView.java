/*
 * Image view that can draw a dashed guide grid behind its image: the border lines, the centre
 * horizontal and vertical lines and both diagonals. onSizeChanged stores the size, and showGrid
 * turns the grid on and redraws. Nothing sets gridVisible back to false, so once shown the grid
 * stays for this instance.
 */
package com.kk.dict.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.kk.dict.utils.HashUtils;

public class MiImageView extends AppCompatImageView {

    private int viewWidth;
    private int viewHeight;
    private boolean gridVisible;

    private Path gridPath = new Path();
    private Paint gridPaint = new Paint();
    /**
     * DashPathEffect intervals alternate on and off lengths in pixels, giving 20 px dashes with 20
     * px gaps. The phase of 1 shifts where the pattern starts.
     */
    private PathEffect dashEffect = new DashPathEffect(new float[]{20, 20, 20, 20}, 1);

    public MiImageView(Context context) {
        this(context, null);
    }

    public MiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 网格虚线画笔
        gridPaint.setPathEffect(dashEffect);
        // STROKE style draws only the lines of the path, never a fill.
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(HashUtils.dipToPx(context, 0.5f));
        gridPaint.setColor(Color.parseColor("#ACFF3B30"));
    }

    public void showGrid() {
        gridVisible = true;
        // invalidate triggers onDraw, which now includes the grid.
        invalidate();
    }

    // 绘制米字格：三条横线、三条竖线和两条对角线
    @Override
    protected void onDraw(Canvas canvas) {
        // Skipped until onSizeChanged has supplied a non-zero size.
        if (viewWidth > 0 && viewHeight > 0 && gridVisible) {
            gridPath.reset();
            gridPath.moveTo(0, 0);
            gridPath.lineTo(viewWidth, 0);
            // Integer division: a height of 301 puts the middle line at 150.
            gridPath.moveTo(0, viewHeight / 2);
            gridPath.lineTo(viewWidth, viewHeight / 2);
            gridPath.moveTo(0, viewHeight);
            gridPath.lineTo(viewWidth, viewHeight);

            gridPath.moveTo(0, 0);
            gridPath.lineTo(0, viewHeight);
            gridPath.moveTo(viewWidth / 2, 0);
            gridPath.lineTo(viewWidth / 2, viewHeight);
            gridPath.moveTo(viewWidth, 0);
            gridPath.lineTo(viewWidth, viewHeight);

            gridPath.moveTo(0, 0);
            gridPath.lineTo(viewWidth, viewHeight);
            gridPath.moveTo(viewWidth, 0);
            gridPath.lineTo(0, viewHeight);

            // Drawn before super.onDraw, so the image paints over the grid wherever it is opaque.
            canvas.drawPath(gridPath, gridPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Full view size including padding, used as the grid's bounds.
        viewWidth = w;
        viewHeight = h;
    }
}
