/*
 * One display row: a numbered header with text, followed by four picture slots, each with a
 * background image and a caption. setHeader fills the header, and each setMarkN shows picture N
 * and its background and sets caption N; an empty caption is made INVISIBLE, so it keeps its space
 * in the layout. All four captions share a single mark line. Each setter shows the line when its
 * caption is non-empty, but it hides the line only if its own caption and the earlier captions are
 * all empty. So when setMark1 through setMark4 are called in that order, the line ends up visible
 * exactly when at least one caption has text. hideQiyuanzi and showQiyuanzi toggle an extra text
 * view, and both apply the same style to slot 1.
 */
package com.kk.dict.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.dict.dictsw.R;

public class PictureLineView extends LinearLayout {
    private Context context;
    /**
     * Cached in initViews for the color lookups in hideQiyuanzi and showQiyuanzi.
     */
    private Resources resources;
    
    private TextView numberTextView;
    private TextView mainTextView;
    private View headerLine;
    
    private ImageView imageBg1;
    private ImageView imageBg2;
    private ImageView imageBg3;
    private ImageView imageBg4;
    
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    
    private TextView qiyuanziTextView;
    private TextView mark1TextView;
    private TextView mark2TextView;
    private TextView mark3TextView;
    private TextView mark4TextView;
    
    private View markLine;

    // constructors
    public PictureLineView(Context context) {
        super(context);
        initViews(context);
    }

    public PictureLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    // public methods
    public void setHeader(String numText, String text) {
        // A period is appended to the number, so "3" is shown as "3.".
        this.numberTextView.setText(numText + ".");
        this.mainTextView.setText(text);
        this.headerLine.setVisibility(View.VISIBLE);
    }

    public void setMark1(String mark1, Drawable image) {
        this.image1.setImageDrawable(image);
        this.image1.setVisibility(View.VISIBLE);
        this.imageBg1.setVisibility(View.VISIBLE);
        this.mark1TextView.setText(mark1);
        // A null or empty caption hides the mark line unconditionally here, so setMark1 has to run
        // before the other setters or it can hide a line they showed.
        if (TextUtils.isEmpty(mark1)) {
            this.mark1TextView.setVisibility(View.INVISIBLE);
            this.markLine.setVisibility(View.GONE);
        } else {
            this.mark1TextView.setVisibility(View.VISIBLE);
            this.markLine.setVisibility(View.VISIBLE);
        }
    }

    public void setMark2(String mark2, Drawable image) {
        this.image2.setImageDrawable(image);
        this.image2.setVisibility(View.VISIBLE);
        this.imageBg2.setVisibility(View.VISIBLE);
        this.mark2TextView.setText(mark2);
        if (TextUtils.isEmpty(mark2)) {
            // Reads caption 1 as setMark1 left it: the line is hidden only when both caption 1 and
            // caption 2 are empty.
            if (TextUtils.isEmpty(this.mark1TextView.getText())) {
                this.markLine.setVisibility(View.GONE);
            }
            this.mark2TextView.setVisibility(View.INVISIBLE);
        } else {
            this.mark2TextView.setVisibility(View.VISIBLE);
            this.markLine.setVisibility(View.VISIBLE);
        }
    }

    public void setMark3(String mark3, Drawable image) {
        this.image3.setImageDrawable(image);
        this.image3.setVisibility(View.VISIBLE);
        this.imageBg3.setVisibility(View.VISIBLE);
        this.mark3TextView.setText(mark3);
        if (TextUtils.isEmpty(mark3)) {
            // For example, captions "a", "", "" in slots 1–3: setMark1 shows the line, and neither
            // later setter hides it, because caption 1 is non-empty.
            if (TextUtils.isEmpty(this.mark1TextView.getText()) && TextUtils.isEmpty(this.mark2TextView.getText())) {
                this.markLine.setVisibility(View.GONE);
            }
            this.mark3TextView.setVisibility(View.INVISIBLE);
        } else {
            this.mark3TextView.setVisibility(View.VISIBLE);
            this.markLine.setVisibility(View.VISIBLE);
        }
    }

    public void setMark4(String mark4, Drawable image) {
        this.image4.setImageDrawable(image);
        this.image4.setVisibility(View.VISIBLE);
        this.imageBg4.setVisibility(View.VISIBLE);
        this.mark4TextView.setText(mark4);
        if (TextUtils.isEmpty(mark4)) {
            // Checks all three earlier captions, so after four ordered calls the line stays hidden
            // only when every caption is empty.
            if(TextUtils.isEmpty(this.mark1TextView.getText()) && TextUtils.isEmpty(this.mark2TextView.getText()) && TextUtils.isEmpty(this.mark3TextView.getText())) {
                this.markLine.setVisibility(View.GONE);
            }
            this.mark4TextView.setVisibility(View.INVISIBLE);
        } else {
            this.mark4TextView.setVisibility(View.VISIBLE);
            this.markLine.setVisibility(View.VISIBLE);
        }
    }

    public void hideQiyuanzi() {
        qiyuanziTextView.setVisibility(View.GONE);
        // This style for the slot-1 background and caption color is the same in showQiyuanzi; the
        // two methods differ only in the text view's visibility.
        imageBg1.setBackgroundResource(R.drawable.detail_word_blue_bg);
        mark1TextView.setTextColor(resources.getColor(R.color.text_blue_33a3a4));
    }

    public void showQiyuanzi() {
        qiyuanziTextView.setVisibility(View.VISIBLE);
        imageBg1.setBackgroundResource(R.drawable.detail_word_blue_bg);
        mark1TextView.setTextColor(resources.getColor(R.color.text_blue_33a3a4));
    }

    // private methods
    private void initViews(Context context) {
        // getResources comes from the view itself, so it is already available before the layout is
        // inflated.
        this.resources = getResources();
        // set context
        this.context = context;
        // set UI: from R.layout.picture_group_view.xml
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.picture_group_view, this);
        // get id from layout xml
        this.mainTextView = (TextView)this.findViewById(R.id.picture_group_view_text_id);
        this.numberTextView = (TextView)this.findViewById(R.id.picture_group_view_no_text_id);
        this.headerLine = this.findViewById(R.id.picture_group_view_header_line_id);
        this.qiyuanziTextView = (TextView)this.findViewById(R.id.picture_group_view_qiyuanzi_text_id);
        this.mark1TextView = (TextView)this.findViewById(R.id.picture_group_view_mark_1);
        this.mark2TextView = (TextView)this.findViewById(R.id.picture_group_view_mark_2);
        this.mark3TextView = (TextView)this.findViewById(R.id.picture_group_view_mark_3);
        this.mark4TextView = (TextView)this.findViewById(R.id.picture_group_view_mark_4);
        this.image1 = (ImageView)this.findViewById(R.id.picture_group_view_image_1);
        this.image2 = (ImageView)this.findViewById(R.id.picture_group_view_image_2);
        this.image3 = (ImageView)this.findViewById(R.id.picture_group_view_image_3);
        this.image4 = (ImageView)this.findViewById(R.id.picture_group_view_image_4);
        this.imageBg1 = (ImageView)this.findViewById(R.id.picture_group_view_image_bg_1);
        this.imageBg2 = (ImageView)this.findViewById(R.id.picture_group_view_image_bg_2);
        this.imageBg3 = (ImageView)this.findViewById(R.id.picture_group_view_image_bg_3);
        this.imageBg4 = (ImageView)this.findViewById(R.id.picture_group_view_image_bg_4);
        this.markLine = this.findViewById(R.id.picture_group_view_mark_line_id);
    }
}
