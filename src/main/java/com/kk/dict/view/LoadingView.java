/*
 * Relative layout that inflates loading_view into itself. When built from XML, it applies
 * lvTopPadding and lvBottomPadding to the inner loading container and an optional lvTitle as the
 * prompt text.
 */
package com.kk.dict.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.dict.dictsw.R;

/**
 * 加载中提示View
 */

public class LoadingView extends RelativeLayout {

    private Context context;
    private RelativeLayout loadingContainer;
    private TextView requestingText;
    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views directly to this view.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.loading_view, this);
        loadingContainer = findViewById(R.id.loading_view);
        requestingText = findViewById(R.id.requesting_text);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before the attributes are applied, because it looks up loadingContainer and
        // requestingText.
        initView();

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LoadingView, 0, 0);

        int paddingTop = a.getDimensionPixelSize(R.styleable.LoadingView_lvTopPadding, 0);
        int paddingBottom = a.getDimensionPixelSize(R.styleable.LoadingView_lvBottomPadding, 0);
        String title = a.getString(R.styleable.LoadingView_lvTitle);
        // Left and right padding are always set to 0, whatever the XML says.
        loadingContainer.setPadding(0, paddingTop, 0, paddingBottom);

        // An absent or empty title keeps the text from the layout.
        if(!TextUtils.isEmpty(title)){
            requestingText.setText(title);
        }
        // Recycled only after every attribute has been read.
        a.recycle();
    }
}
