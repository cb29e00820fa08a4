/*
 * Image view that fills the width it is given, takes its height from that width divided by ratio,
 * stretches the drawable to that box (FIT_XY) and maps taps onto anchor rectangles. onMeasure
 * records the view size, and updateScale turns it into scaleX/scaleY against the drawable's
 * intrinsic size; the image setters refresh the scale too. Touches pass through the
 * GestureDetector to handleTap, which scales each anchor into view coordinates and reports the
 * first hit to the listener. The caller supplies anchors through setAnchors and the ratio through
 * setRatio.
 */
package com.kk.dict.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.kk.dict.bean.Anchor;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * AnchorImageView:
 * 功能：
 * 1. 支持对图片宽高自适应
 * 2. 加载图片
 * 3. 管理锚点的状态
 * 4. 锚点的点击事件处理。
 */
public class AnchorImageView extends ImageView implements View.OnTouchListener {
    // 页面显示的宽度
    private int viewWidth;
    // 页面显示的高度
    private int viewHeight;
    // 横向缩放比例
    private float scaleX;
    // 纵向缩放比例
    private float scaleY;
    // 内容宽高比
    private float ratio = 1.0f;

    private RectF tempRect;

    private RectF contentRect;

    private GestureDetector gestureDetector;

    public int displayMode;

    private OnAnchorClickListener onAnchorClickListener;

    /**
     * Null until setAnchors is called. While it is null, taps do nothing and getAnchorSize returns
     * 0; getAnchors hands out this same map.
     */
    private TreeMap<Integer, Anchor> anchors;

    private Anchor selectedAnchor;

    private Anchor pendingAnchor;


    public interface OnAnchorClickListener {
        void onAnchorClick(Anchor anchor, int index, float scaleX, float scaleY);
    }

    public AnchorImageView(Context context) {
        this(context, null);
    }

    public AnchorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void updateScale() {
        Drawable drawable = getDrawable();
        // 图片还未加载好
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            // Keeps the previous scales until a drawable with a real size exists.
            return;
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Example: a 500x1000 drawable in a 1080x2160 view gives scaleX 2.16 and scaleY 2.16. If
        // ratio doesn't match the image's own aspect, the two scales differ, matching the FIT_XY
        // stretch. Before the first measure the view size is 0, so both scales are 0.
        scaleX = viewWidth * 1.0f / width;
        scaleY = viewHeight * 1.0f / height;
    }

    private void initView() {
        contentRect = new RectF();
        setScaleType(ScaleType.FIT_XY);
        this.setOnTouchListener(this);
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            handleTap(e);
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        /**
         * Must return true. Otherwise the detector reports the down as unhandled, this
         * non-clickable view stops receiving the rest of the gesture, and onSingleTapUp never
         * fires.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }
    }

    protected void handleTap(MotionEvent e) {

        float tappedX = e.getX();
        float tappedY = e.getY();

        if (anchors == null) {
            return;
        }

        // TreeMap iterates in ascending key order. Where anchors overlap, the lowest key wins, and
        // break stops after that first hit. The listener gets anchor.id, not the map key.
        Iterator<Integer> iterator = anchors.keySet().iterator();

        while (iterator.hasNext()){
            Integer next = iterator.next();
            Anchor anchor = anchors.get(next);
            // Anchor bounds are in drawable pixels. For example, left 100 with scaleX 2.16 lands
            // at view x 216.
            RectF rectF = new RectF(anchor.left * scaleX, anchor.top * scaleY, anchor.right * scaleX, anchor.bottom * scaleY);

            if (rectF.contains(tappedX, tappedY)){
                selectedAnchor = anchor;
                if(onAnchorClickListener != null){
                    onAnchorClickListener.onAnchorClick(anchor, anchor.id, scaleX, scaleY);
                }
                break;
            }
        }
    }

    public int getAnchorSize() {
        return anchors == null ? 0 : anchors.size();
    }

    public TreeMap<Integer, Anchor> getAnchors() {
        return anchors;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable drawable = getDrawable();
        // 图片还未加载好
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            // Collapses to 0x0 while no drawable with an intrinsic size is set.
            setMeasuredDimension(0, 0);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored and the height is truncated: width 1080 with ratio 0.5
            // gives 2160.
            int h = (int) (width / ratio);
            viewWidth = width;
            viewHeight = h;
            setMeasuredDimension(width, h);
            // Measuring is where viewWidth/viewHeight change, so the scales are recomputed here.
            updateScale();
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return gestureDetector.onTouchEvent(event);
    }


    public void setAnchors(TreeMap<Integer, Anchor> anchors) {
        this.anchors = anchors;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateScale();
    }

    public void setOnAnchorClickListener(OnAnchorClickListener onAnchorClickListener) {
        this.onAnchorClickListener = onAnchorClickListener;
    }

    public void setRatio(float ratio) {
        // requestLayout makes onMeasure recompute the height and the scales.
        this.ratio = ratio;
        requestLayout();
    }
}
