/*
 * Builds a list footer that decides whether to show similar-text links, a "see more" button and a
 * watermark, once the list reports how much height is left below its last section.
 * updateLayoutForHeight adds up resource heights for the prompt parts that would appear and
 * stretches the footer to fill the free height. It then compares the remaining room with a quarter
 * of the screen height and passes one of eight state codes to showState. showState turns that code
 * into per-view visibility through FooterView_State. The owner sets isLocalResult and similarTexts
 * beforehand; they pick the state family and whether links are counted. Clicks go back to the
 * owner through SeeAllWordClickListener, which must be set before any see-more or link click.
 */
package com.kk.dict.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.dict.activity.HanziSearchResultActivity;
import com.kk.dict.activity.PinyinSearchResultActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;

import app.analytics.UmengReporter;

public class FooterViewOfListView extends LinearLayout implements View.OnClickListener
{
    /**
     * Codes 1–4 and 13–16 are only passed to showState, where each maps to one fixed
     * FooterView_State. The second family adds the prompt text, operate layout and see-more button
     * to the first.
     */
    private static final int STATE_HIDE_ALL = 1;
    private static final int STATE_WATERMARK_ONLY = 2;
    private static final int STATE_SIMILAR_TEXTS = 3;
    private static final int STATE_SIMILAR_TEXTS_WATERMARK = 4;

    private static final int STATE_GOTO_MORE = 13;
    private static final int STATE_GOTO_MORE_WATERMARK = 14;
    private static final int STATE_GOTO_MORE_SIMILAR = 15;
    private static final int STATE_GOTO_MORE_SIMILAR_WATERMARK = 16;

    /**
     * The height left over beyond the prompt parts must exceed this fraction of the screen height
     * before a watermark state is picked; on a 1920-pixel screen the bar is 480.
     */
    private static final double SCREEN_HEIGHT_RATIO = 0.25;

    private LinearLayout promptLayout;
    private LinearLayout operateLayout;
    private LinearLayout similarLayout;
    private TextView promptText;
    private TextView downloadStepText;

    private Button downloadButton;
    private Button updateButton;
    private Button seeMoreButton;
    private View watermarkView;

    /**
     * Eight link views, filled in index order by setFooterSimilarTexts; each view's tag holds the
     * text reported on click.
     */
    private TextView[] similarTextViews;

    private Context context;

    /**
     * Both flags are recomputed on every updateLayoutForHeight call and are read only inside it.
     */
    private boolean hasLargeSpace;
    private boolean hasSimilarTexts;
    /**
     * Last array given to setFooterSimilarTexts. Any non-null array, even an empty one, counts as
     * having similar texts when the height is measured.
     */
    private String[] similarTexts;

    /**
     * Written by setIsHideGotoAllWordPrompt and cleared by a similar-text click, but read only
     * when the layout is recomputed, so a change shows after the next updateLayoutForHeight.
     */
    private boolean isLocalResult;

    private SeeAllWordClickListener seeAllWordListener;
    private SimilarTextClickListener similarTextClickListener;

    public FooterViewOfListView(Context context)
    {
        super(context);

        this.context = context;
        // This constructor starts with isLocalResult true. The AttributeSet constructor leaves it
        // false, so that footer starts in the goto-more states.
        isLocalResult = true;
        initViews();
        showState(STATE_HIDE_ALL);
    }

    public FooterViewOfListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
        initViews();
        showState(STATE_HIDE_ALL);
    }

    private void initViews()
    {
        // The context must be an Activity for this cast. Inflating with this view as root attaches
        // the layout's children here and returns this view, so the LinearLayout cast holds.
        LinearLayout contentView = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.footer_listview, this);
        promptLayout = (LinearLayout) contentView.findViewById(R.id.footview_prompt_linearlayout_id);
        operateLayout = (LinearLayout) contentView.findViewById(R.id.footview_prompt_operate_linearlayout_id);
        similarLayout = (LinearLayout) contentView.findViewById(R.id.footview_prompt_similar_linearlayout_id);
        promptText = (TextView) contentView.findViewById(R.id.footview_prompt_textview_id);
        downloadStepText = (TextView) contentView.findViewById(R.id.download_step_text_id);
        downloadButton = (Button) contentView.findViewById(R.id.goto_moreword_action_download_button_id);
        updateButton = (Button) contentView.findViewById(R.id.goto_moreword_action_update_button_id);
        seeMoreButton = (Button) contentView.findViewById(R.id.goto_moreword_action_seemore_button_id);
        watermarkView = contentView.findViewById(R.id.watermark_imageview_id);

        similarTextViews = new TextView[8];
        similarTextViews[0] = (TextView) contentView.findViewById(R.id.similar_text_0);
        similarTextViews[1] = (TextView) contentView.findViewById(R.id.similar_text_1);
        similarTextViews[2] = (TextView) contentView.findViewById(R.id.similar_text_2);
        similarTextViews[3] = (TextView) contentView.findViewById(R.id.similar_text_3);
        similarTextViews[4] = (TextView) contentView.findViewById(R.id.similar_text_4);
        similarTextViews[5] = (TextView) contentView.findViewById(R.id.similar_text_5);
        similarTextViews[6] = (TextView) contentView.findViewById(R.id.similar_text_6);
        similarTextViews[7] = (TextView) contentView.findViewById(R.id.similar_text_7);

        // setPaintFlags replaces the view's whole flag set, leaving only underline and
        // anti-aliasing on these buttons and links.
        downloadButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        updateButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        seeMoreButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < similarTextViews.length; i++)
        {
            similarTextViews[i].setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        seeMoreButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        // One shared listener serves all eight links and tells them apart by the clicked view's
        // tag.
        similarTextClickListener = new SimilarTextClickListener();
        for (int i = 0; i < similarTextViews.length; i++)
        {
            similarTextViews[i].setOnClickListener(similarTextClickListener);
        }
    }

    /**
     * The footer is made visible before the switch. An unknown code only reaches DebugGuard and
     * returns, leaving the footer visible with its previous child visibility.
     */
    private void showState(int state)
    {
        FooterView_State s = null;
        // set visibility of layout
        this.setVisibility(View.VISIBLE);
        switch (state)
        {
            case STATE_HIDE_ALL:
                // Argument order is prompt layout, similar layout, prompt text, operate layout,
                // text, download, update, see-more, watermark; the operate flag comes fourth
                // although it is the second field.
                s = new FooterView_State(false, false, false, false, "", false, false, false, false);
                break;
            case STATE_WATERMARK_ONLY:
                s = new FooterView_State(false, false, false, false, "", false, false, false, true);
                break;
            case STATE_SIMILAR_TEXTS:
                s = new FooterView_State(true, true, false, false, "", false, false, false, false);
                break;
            case STATE_SIMILAR_TEXTS_WATERMARK:
                s = new FooterView_State(true, true, false, false, "", false, false, false, true);
                break;
            case STATE_GOTO_MORE:
                // The four goto-more states share the prompt text and see-more button and differ
                // only in the similar-layout and watermark flags.
                s = new FooterView_State(true, false, true, true, context.getText(R.string.goto_more_word_text), false, false, true, false);
                break;
            case STATE_GOTO_MORE_WATERMARK:
                s = new FooterView_State(true, false, true, true, context.getText(R.string.goto_more_word_text), false, false, true, true);
                break;
            case STATE_GOTO_MORE_SIMILAR:
                s = new FooterView_State(true, true, true, true, context.getText(R.string.goto_more_word_text), false, false, true, false);
                break;
            case STATE_GOTO_MORE_SIMILAR_WATERMARK:
                s = new FooterView_State(true, true, true, true, context.getText(R.string.goto_more_word_text), false, false, true, true);
                break;
            default:
                DebugGuard.assertNotDebugWithCode(state);
                return;
        }

        // Every listed child gets VISIBLE or GONE, so no visibility from an earlier state survives
        // a successful call.
        promptLayout.setVisibility(s.mPromptLayoutVisibility ? View.VISIBLE : View.GONE);
        operateLayout.setVisibility(s.mOperateLayoutVisibility ? View.VISIBLE : View.GONE);
        similarLayout.setVisibility(s.mSimilarLayoutVisibility ? View.VISIBLE : View.GONE);
        promptText.setVisibility(s.mPromptTextVisibility ? View.VISIBLE : View.GONE);
        promptText.setText(s.mPromptText);
        downloadButton.setVisibility(s.mDownloadButtonVisibility ? View.VISIBLE : View.GONE);
        updateButton.setVisibility(s.mUpdateBuutonVisibility ? View.VISIBLE : View.GONE);
        seeMoreButton.setVisibility(s.mSeeMoreButtonVisibility ? View.VISIBLE : View.GONE);
        watermarkView.setVisibility(s.mWatermarkLayoutVisibility ? View.VISIBLE : View.GONE);
        // mIsDownloadFlow is false in every constructed state, so the download step text is always
        // GONE here, as are the download and update buttons.
        downloadStepText.setVisibility(s.mIsDownloadFlow ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds one row of the state table; a new one is built on each showState call and dropped once
     * its flags are applied.
     */
    private class FooterView_State
    {
        public boolean mPromptLayoutVisibility;
        public boolean mOperateLayoutVisibility;
        public boolean mSimilarLayoutVisibility;
        public boolean mPromptTextVisibility;
        public CharSequence mPromptText;
        public boolean mDownloadButtonVisibility;
        public boolean mUpdateBuutonVisibility;
        public boolean mSeeMoreButtonVisibility;
        public boolean mWatermarkLayoutVisibility;
        public boolean mIsDownloadFlow;

        public FooterView_State(boolean promptlayout, boolean similarlayout, boolean prompttext, boolean operatetlayout,
                CharSequence text, boolean download, boolean update, boolean seemore, boolean watermark)
        {
            this.mPromptLayoutVisibility = promptlayout;
            this.mOperateLayoutVisibility = operatetlayout;
            this.mSimilarLayoutVisibility = similarlayout;
            this.mPromptTextVisibility = prompttext;
            this.mPromptText = text;
            this.mDownloadButtonVisibility = download;
            this.mUpdateBuutonVisibility = update;
            this.mSeeMoreButtonVisibility = seemore;
            this.mWatermarkLayoutVisibility = watermark;
            this.mIsDownloadFlow = false;
        }
    }

    /**
     * Empties and hides all eight links but leaves similarTexts untouched. The next height
     * measurement still counts the old array unless setFooterSimilarTexts replaces it.
     */
    public void clearSimilarTexts()
    {
        for (int i = 0; i < similarTextViews.length; i++)
        {
            similarTextViews[i].setText("");
            similarTextViews[i].setVisibility(View.GONE);
        }
    }

    /**
     * The footer itself stays visible; only its parts all become GONE.
     */
    public void resetState()
    {
        showState(STATE_HIDE_ALL);
    }

    public void updateLayoutForHeight(int height)
    {
        float totalHeight = 0;
        Resources res = getResources();
        float smallPromptHeight = res.getDimension(R.dimen.dimens_footerview_small_prompt_height);
        // The split uses the same dimension as the small prompt, so a non-local result reserves
        // that height twice.
        float smallPromptSplitHeight = smallPromptHeight;
        float similarPromptHeight = res.getDimension(R.dimen.dimens_lookup_footerview_similar_text_prompt_height);
        float similarTextHeight = res.getDimension(R.dimen.dimens_lookup_footerview_similar_text_height);
        float similarLayoutPadding = res.getDimension(R.dimen.dimens_default_padding);
        // Example with every dimension at 40 px, not local and six similar texts: 40+40+40+40+40 =
        // 200, plus 40 for more than four entries gives 240. Local with no texts reserves 0.
        if (similarTexts == null && !isLocalResult)
        {// 没有相似词
            totalHeight += smallPromptHeight + smallPromptSplitHeight;
            hasSimilarTexts = false;
        }
        else if (similarTexts == null && isLocalResult)
        {// 没有相似词
            hasSimilarTexts = false;
        }
        else if (similarTexts != null && !isLocalResult)
        {// 有相似词
            totalHeight += smallPromptHeight + smallPromptSplitHeight + similarPromptHeight + similarTextHeight + similarLayoutPadding;
            if (similarTexts.length > 4)
            {// 相似词超过4个
                totalHeight += similarTextHeight;
            }
            hasSimilarTexts = true;
        }
        else if (similarTexts != null && isLocalResult)
        {// 有相似词
            totalHeight += smallPromptHeight + similarPromptHeight + similarTextHeight + similarLayoutPadding;
            if (similarTexts.length > 4)
            {// 相似词超过4个
                totalHeight += similarTextHeight;
            }
            hasSimilarTexts = true;
        }
        // Only a footer with more free space than it needs is stretched, to the full free height
        // plus 5 pixels; otherwise its layout params stay as they were.
        if (height > totalHeight)
        {
            FooterViewOfListView.this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, height + 5));
        }
        // Example: height 900, totalHeight 240, screen 1920: 660 > 480, so a watermark state
        // follows. A negative height always gives false.
        hasLargeSpace = (height - totalHeight) > (HashUtils.getScreenHeight((Activity) context) * SCREEN_HEIGHT_RATIO);
        // Each family's four branches cover every combination of the two flags, so exactly one
        // state is shown.
        if (isLocalResult)
        {
            if (hasSimilarTexts && hasLargeSpace)
            {
                showState(STATE_SIMILAR_TEXTS_WATERMARK);
            }
            else if (hasSimilarTexts && !hasLargeSpace)
            {
                showState(STATE_SIMILAR_TEXTS);
            }
            else if (!hasSimilarTexts && hasLargeSpace)
            {
                showState(STATE_WATERMARK_ONLY);
            }
            else if (!hasSimilarTexts && !hasLargeSpace)
            {
                showState(STATE_HIDE_ALL);
            }
        }
        else
        {
            if (!isLocalResult && hasSimilarTexts && hasLargeSpace)
            {
                showState(STATE_GOTO_MORE_SIMILAR_WATERMARK);
            }
            else if (!isLocalResult && hasSimilarTexts && !hasLargeSpace)
            {
                showState(STATE_GOTO_MORE_SIMILAR);
            }
            else if (!isLocalResult && !hasSimilarTexts && hasLargeSpace)
            {
                showState(STATE_GOTO_MORE_WATERMARK);
            }
            else if (!isLocalResult && !hasSimilarTexts && !hasLargeSpace)
            {
                showState(STATE_GOTO_MORE);
            }
        }
    }

    /**
     * Only the see-more button has a branch. The footer hides itself before calling the listener.
     * The analytics event is picked by the context's exact runtime class, so a subclass of either
     * activity sends none.
     */
    @Override
    public void onClick(View view)
    {
        if (view.equals(seeMoreButton))
        {
            this.setVisibility(View.GONE);
            seeAllWordListener.onSeeAllWordClick();
            if (context.getClass().equals(PinyinSearchResultActivity.class))
            {// 拼音检索结果页面
                UmengReporter.onEvent(context, "searchresult_pinyin_result_lookup_more");
            }
            else if (context.getClass().equals(HanziSearchResultActivity.class))
            {// 汉字检索结果页面
                UmengReporter.onEvent(context, "searchresult_hanzi_result_lookup_more");
            }
        }
    }

    /**
     * Expects at most eight entries, one per link view by index. Views past the end of a shorter
     * array keep their earlier text and visibility unless clearSimilarTexts ran first. Null or an
     * empty array only updates the cached field.
     */
    public void setFooterSimilarTexts(String[] similarText)
    {
        similarTexts = similarText;
        if (similarText != null && similarText.length > 0)
        {
            for (int i = 0; i < similarText.length; i++)
            {
                // The tag carries the text that SimilarTextClickListener reports.
                similarTextViews[i].setTag(similarText[i]);
                similarTextViews[i].setText(similarText[i]);
                similarTextViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * onSeeAllWordClick fires from the see-more button after the footer hides; onSimilarTextClick
     * fires from a link with that link's tag text.
     */
    public interface SeeAllWordClickListener
    {
        public void onSeeAllWordClick();

        public void onSimilarTextClick(String similarText);
    }

    public void setSeeAllWordClickListener(SeeAllWordClickListener seeAllWordListener)
    {
        this.seeAllWordListener = seeAllWordListener;
    }

    /**
     * A hidden prompt keeps the footer in the local states 1–4; otherwise the next layout offers
     * the "see more" button (states 13–16).
     */
    public void setIsHideGotoAllWordPrompt(boolean hide)
    {
        isLocalResult = hide;
    }

    /**
     * Reports the tapped link's text, switches the footer to the goto-more family and empties the
     * links. The new state shows only after the next updateLayoutForHeight.
     */
    private class SimilarTextClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            String similartext = (String) v.getTag();
            seeAllWordListener.onSimilarTextClick(similartext);
            isLocalResult = false;
            clearSimilarTexts();
        }
    }
}
