/*
 * A vertical LinearLayout that shows a string as a column with one child TextView per character.
 * The layout stops after maxCount characters (6 by default). Text, colour, pixel size and limit
 * come from the P1 styleable attributes. setVerticalTextColor and setVerticalTextSize only update
 * fields, so they take effect at the next setVerticalText call. setVerticalTextColorDynamic
 * recolours the children that already exist.
 */
package com.kk.dict.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.dict.dictsw.R;

import com.kk.dict.utils.FontHelper;

public class VerticalTextView extends LinearLayout {

    private Context context;
    private String text;
    private int textColor;
    private float textSize;
    private int maxCount;

    /**
     * Used when the XML does not set verticalTextMaxCount.
     */
    private final int defaultLimit = 6;

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.P1);
        String verticalText = typedArray.getString(R.styleable.P1_verticalText);
        int color = typedArray.getColor(R.styleable.P1_verticalTextColor, getResources().getColor(R.color.text_gray_333333));
        // getDimensionPixelSize already converts to whole pixels. renderText applies this value
        // with COMPLEX_UNIT_PX so it is not scaled a second time.
        float size = typedArray.getDimensionPixelSize(R.styleable.P1_verticalTextSize, getResources().getDimensionPixelSize(R.dimen.text_size_18sp));
        int limit = typedArray.getInteger(
            R.styleable.P1_verticalTextMaxCount, defaultLimit
        );
        typedArray.recycle();

        text = verticalText;
        textColor = color;
        textSize = size;
        maxCount = limit;

        // Null or empty text from XML leaves the layout with no children.
        if (!TextUtils.isEmpty(text)) {
            renderText(text);
        }
    }

    private void renderText(String text) {
        // Clears the old characters so that a new call to setVerticalText replaces the column
        // instead of appending to it.
        removeAllViews();
        char[] charArray = text.toCharArray();
        int count = 0;

        for (char c : charArray) {
            TextView itemTextView = new TextView(context);
            itemTextView.setText(String.valueOf(c));
            itemTextView.setTextColor(textColor);
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            FontHelper.applyFont(context, itemTextView);
            addView(itemTextView);

            // The count is checked after each add, so at most maxCount children are created. For
            // example, "ABCDEFGH" with the default 6 yields A through F. A limit of 0 or less
            // still yields one character, because 1 >= 0 stops the loop after the first add.
            count += 1;
            if (count >= maxCount) {
                break;
            }
        }
    }

    /**
     * An empty string produces no children. Uses the current textColor and textSize fields.
     */
    public void setVerticalText(String verticalText) {
        this.text = verticalText;
        renderText(verticalText);
    }

    public void setVerticalTextColor(int verticalTextColor) {
        this.textColor = verticalTextColor;
    }

    /**
     * Every child is cast to TextView, which assumes the only children are the ones renderText
     * adds. The textColor field is left unchanged, so a later setVerticalText uses the old colour
     * again.
     */
    public void setVerticalTextColorDynamic(int verticalTextColor) {
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                TextView textViewItem = (TextView) getChildAt(i);
                textViewItem.setTextColor(verticalTextColor);
            }
        }
    }

    /**
     * The value is taken as pixels, matching the COMPLEX_UNIT_PX used in renderText.
     */
    public void setVerticalTextSize(int verticalTextSize) {
        this.textSize = verticalTextSize;
    }
}
