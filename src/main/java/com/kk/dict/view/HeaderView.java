/*
 * A header bar for dictionary screens, with back, "more", add-to-favorites and
 * remove-from-favorites buttons, and a drop-down popup holding search, vocabulary, font-size and
 * home entries. setWordInfo starts an asynchronous lookup, and each database request carries a
 * reply id: 21 for the lookup, 20 for a save, 22 for a delete. onReply uses that id to decide
 * which of the two favorite buttons is visible. The collecting and cancelCollecting flags stay set
 * from a request until its reply arrives, so repeated taps in between send nothing. Back taps and
 * font-size choices go to the BackClickListener, which has to be set before either can happen.
 */
package com.kk.dict.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.UmengReporter;
import com.kk.dict.activity.MainActivity;
import com.kk.dict.activity.SearchActivity;
import com.kk.dict.activity.VocabularyActivity;
import com.kk.dict.activity.WordDetailActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.AsyncDictDatabase;
import com.kk.dict.dictsw.provider.AsyncOperationBase.ReplyCallback;
import com.kk.dict.dictsw.provider.WordDao.WordInfo;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.view.FontSizeDialog.FontSizeListener;
import com.kk.dict.vip.PayVipActivity;

public class HeaderView extends LinearLayout implements OnClickListener, ReplyCallback, FontSizeListener {
    
    /**
     * Callback for the host screen: back taps from the header, and font-size choices relayed from
     * FontSizeDialog through onFontSizeSelected.
     */
    public interface BackClickListener {
        public void onBackClick();
        public void onFontSizeSelected(int fontsizeType);
    }

    private Button backButton;
    private Button moreButton;
    private Button collectionButton;
    private Button cancelCollectionButton;
    private TextView searchButton;
    private TextView vocabularyButton;
    private TextView fontSizeButton;
    private TextView goMainButton;
    private TextView titleView;
    private BackClickListener backListener;
    private PopupWindow popupWindow;
    private Context context;
    /**
     * True from the moment a save request is sent until reply 20 arrives; while it is true, taps
     * on the add button are ignored.
     */
    private boolean collecting;
    /**
     * Same guard for the delete request, cleared by reply 22.
     */
    private boolean cancelCollecting;
    /**
     * The word whose favorite state is shown; both favorite buttons read it, so setWordInfo must
     * be called before either can be tapped.
     */
    private WordInfo wordInfo;
    
    // constructors
    public HeaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    
    // public methods
    public void setOnBackClickListener(BackClickListener l) {
        this.backListener = l;
    }
    
    public void setTitleText(int resId) {
        titleView.setText(resId);
    }
    
    public void setWordInfo(WordInfo wordInfo) {
        this.wordInfo = wordInfo;
        // Reply id 21 sends the result to case 21 of onReply, which shows the add or the remove
        // button depending on whether a saved entry exists; wordInfo must not be null here because
        // its word is read.
        AsyncDictDatabase.getInstance(context).queryWordByName(21, context, this.wordInfo.word, this);
    }
    
    // private methods
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the header layout's children directly to this
        // LinearLayout.
        inflater.inflate(R.layout.header, this);

        backButton = (Button)findViewById(R.id.header_back_button_id);
        moreButton = (Button)findViewById(R.id.header_more_button_id);
        collectionButton = (Button)findViewById(R.id.header_collection_button_id);
        cancelCollectionButton = (Button)findViewById(R.id.header_cancel_collection_button_id);
        titleView = (TextView)findViewById(R.id.header_title_textview_id);
        
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        cancelCollectionButton.setOnClickListener(this);

        // <== popup window
        View view = LayoutInflater.from(context).inflate(R.layout.header_popup, null);
        searchButton = (TextView)view.findViewById(R.id.header_search_button_id);
        vocabularyButton = (TextView)view.findViewById(R.id.header_vocabulary_button_id);
        fontSizeButton = (TextView)view.findViewById(R.id.header_fontsize_button_id);
        goMainButton = (TextView)view.findViewById(R.id.header_gomain_button_id);

        searchButton.setOnClickListener(this);
        vocabularyButton.setOnClickListener(this);
        fontSizeButton.setOnClickListener(this);
        goMainButton.setOnClickListener(this);

        view.setFocusableInTouchMode(true);

        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
    }
    
    // interface
    @Override
    public void onClick(View v) {
        // Header buttons and popup entries all come here and are told apart by comparing the
        // clicked view with each stored field.
        if (v.equals(backButton)) {
            backListener.onBackClick();
        } else if (v.equals(moreButton)) {
            popupWindow.showAsDropDown(moreButton);
            // The analytics event is sent only when the host is exactly WordDetailActivity; a
            // subclass fails this class-equality test.
            if (context.getClass().equals(WordDetailActivity.class)) {
                UmengReporter.onEvent(context, "detail_menu_click");
            }
        } else if (v.equals(searchButton)) {
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
            popupWindow.dismiss();
            if (context.getClass().equals(WordDetailActivity.class)) {
                UmengReporter.onEvent(context, "detail_search_click");
            }
        } else if (v.equals(vocabularyButton)) {
            popupWindow.dismiss();
            Intent intent = new Intent(context, VocabularyActivity.class);
            intent.putExtra("SHOW_SLIDINGVIEW", false);
            context.startActivity(intent);
            if (context.getClass().equals(WordDetailActivity.class)) {
                UmengReporter.onEvent(context, "detail_history_click");
            }
        } else if (v.equals(collectionButton)) {
            // Saving needs membership; a non-member is sent to the pay screen with a toast
            // instead, and no request is made.
            if(MemberInfo.isMember()){
                // Ignores taps while a save is pending; case 20 of onReply clears the flag.
                if(!collecting){
                    AsyncDictDatabase.getInstance(context).saveMyNewWord(20, context,this.wordInfo, this);
                    collecting = true;
                    if (context.getClass().equals(WordDetailActivity.class)) {
                        UmengReporter.onEvent(context, "detail_favorites_click");
                    }
                }
            } else {
                PayVipActivity.Companion.start(context);
                UiUtils.showShortToast(context, R.string.member_vip_privilege_required);
            }
        } else if (v.equals(cancelCollectionButton)) {
            // Ignores taps while a delete is pending; case 22 of onReply clears the flag.
            if(!cancelCollecting){
                AsyncDictDatabase.getInstance(context).deleteMyNewWordByName(22, context, this.wordInfo.word, this);
                cancelCollecting = true;
                if (context.getClass().equals(WordDetailActivity.class)) {
                    UmengReporter.onEvent(context, "detail_favorites_click");
                }
            }
            
        } else if (v.equals(fontSizeButton)) {
            FontSizeDialog fontSizeDialog = new FontSizeDialog(context);
            fontSizeDialog.show();
            // The dialog reports the chosen size back to onFontSizeSelected, which passes it on to
            // backListener.
            fontSizeDialog.setListener(this);
            popupWindow.dismiss();
            if (context.getClass().equals(WordDetailActivity.class)) {
                UmengReporter.onEvent(context, "detail_word_size_click");
            }
        } else if(v.equals(goMainButton)){
            Intent intent = new Intent(context, MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // finished instead of a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            if (context.getClass().equals(WordDetailActivity.class)) {
            }
        }
    } 

    @Override
    public void onReply(int replyId, Object replyInfo) {
        // replyId is the request code passed in setWordInfo or onClick, and it picks how replyInfo
        // is cast.
        switch (replyId) {
        case 20: //save favorites 
            collecting = false;
            // For a save, replyInfo is a Boolean success flag; it is unboxed directly.
            boolean result = (Boolean)replyInfo;
            if(result){
                collectionButton.setVisibility(View.GONE);
                cancelCollectionButton.setVisibility(View.VISIBLE);
                Toast.makeText(context, R.string.add_collection_word_toast_text, Toast.LENGTH_SHORT).show();
            } else {
                collectionButton.setVisibility(View.VISIBLE);
                cancelCollectionButton.setVisibility(View.GONE);
            }
            break;
        case 21: // set visibility of collection button
            // For the lookup, replyInfo is the saved entry, or null when the word is not among the
            // favorites.
            WordInfo wdInfo = (WordInfo)replyInfo;
            if(wdInfo == null){
                collectionButton.setVisibility(View.VISIBLE);
                cancelCollectionButton.setVisibility(View.GONE);
            } else {
                collectionButton.setVisibility(View.GONE);
                cancelCollectionButton.setVisibility(View.VISIBLE);
            }
            break;
        case 22: {//cancel collection
            cancelCollecting = false;
            // For a delete, replyInfo is a Boolean telling whether the entry was removed.
            boolean isDeleted = (Boolean)replyInfo;
            if(isDeleted){
                collectionButton.setVisibility(View.VISIBLE);
                cancelCollectionButton.setVisibility(View.GONE);
                Toast.makeText(context, R.string.cancel_collection_word_toast_text, Toast.LENGTH_SHORT).show();
            } else {
                // If the delete failed, the remove button stays visible.
                collectionButton.setVisibility(View.GONE);
                cancelCollectionButton.setVisibility(View.VISIBLE);
            }
            break;
        }
        default :
            // Only ids 20, 21 and 22 are expected; any other id reaches this check.
            DebugGuard.assertNotDebugWithCode(replyId);
            break;
        }
    }

    @Override
    public void onFontSizeSelected(int fontsizeType) {
        // Passes the dialog's choice straight to the host listener.
        backListener.onFontSizeSelected(fontsizeType);
    }
    
    /**
     * Lets the host open the same popup that a tap on the more button opens, anchored under that
     * button.
     */
    public void showMenu() {
        popupWindow.showAsDropDown(moreButton);
    }
}
