/*
 * Lists one set of saved words from AsyncDictDatabase in a ListView with a count header and a
 * watermark footer, and lets the user open a word's detail page or delete words. Each onResume
 * sends an asynchronous query, and onReply handles the result according to the token given with
 * the request, updating the shared words list, the adapter and the header count. A checkbox
 * switches rows between browse mode, where rows respond to clicks and long presses, and delete
 * mode, where each row shows its own delete button and a delete-all button appears. Deletes are
 * asynchronous too, and the screen closes once a bulk delete succeeds or the last word is removed.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.dict.db.BaseDbService;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.AsyncDictDatabase;
import com.kk.dict.dictsw.provider.AsyncOperationBase;
import com.kk.dict.dictsw.provider.WordDao.WordInfo;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.view.CustomAlertDialog;

import app.analytics.UmengReporter;
import com.kk.dict.utils.FontHelper;

import java.util.LinkedList;
import java.util.List;

public class MyNewWordActivity extends BaseActivity implements View.OnClickListener, AsyncOperationBase.ReplyCallback {
    private Button titleButton;
    private Button deleteAllButton;
    private ListView wordListView;
    private WordAdapter adapter;
    private TextView countText;
    private CheckBox deleteCheckBox;
    private boolean dirty;
    private String query;

    /**
     * Holds the last query result, and is null until the first query reply. After
     * ON_QUERY_ALL_WORDS the adapter holds this same list object, so removing or clearing entries
     * here changes what the list shows once notifyDataSetChanged runs.
     */
    private List<WordInfo> words;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_new_word);

        titleButton = findViewById(R.id.button_title);
        deleteCheckBox = findViewById(R.id.checkbox_show_delete);
        wordListView = findViewById(R.id.my_new_word_listview_id);
        deleteAllButton = findViewById(R.id.my_new_word_delete_all_btn_id);

        titleButton.setOnClickListener(this);
        deleteCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());
        deleteAllButton.setOnClickListener(this);

        // The header and footer are added before setAdapter, which older Android versions require.
        // The header's count view is kept in countText so updateCountText can fill it later.
        View headerView = View.inflate(this, R.layout.new_word_header_view, null);
        countText = headerView.findViewById(R.id.new_word_count_text);
        wordListView.addHeaderView(headerView);
        View footerView = getLayoutInflater().inflate(R.layout.watermark, null);
        wordListView.addFooterView(footerView);
        adapter = new WordAdapter();
        wordListView.setAdapter(adapter);

        query = "";
    }

    /**
     * Toggles delete mode. It shows or hides the delete-all button and rebinds every visible row,
     * because getView reads the checkbox to choose each row's mode.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                deleteAllButton.setVisibility(View.VISIBLE);
            } else {
                deleteAllButton.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts with an empty list so the ListView can bind before the first query reply arrives.
     */
    private class WordAdapter extends BaseAdapter {
        private List<WordInfo> items = new LinkedList<>();
        public WordAdapter() {
        }

        /**
         * Keeps the given list by reference without copying it. Callers must call
         * notifyDataSetChanged afterwards for the rows to refresh.
         */
        public void setItems(List<WordInfo> listItemInfo) {
            this.items = listItemInfo;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id does not stay with a word when a removal shifts
            // the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ListView reuses row views, so a recycled view may come from the other mode. Both
            // branches below therefore set every tag, listener, clickable flag and background, so
            // nothing carries over from the view's last use.
            if (convertView == null) {
                convertView = View.inflate(MyNewWordActivity.this, R.layout.new_word_item, null);
            }
            TextView wordView = convertView.findViewById(R.id.vocabulary_item_word_text_id);
            TextView pinyinView = convertView.findViewById(R.id.vocabulary_item_pinyin_text_id);
            TextView dateText = convertView.findViewById(R.id.vocabulary_item_date_text_id);
            TextView deleteButton = convertView.findViewById(R.id.vocabulary_item_detele_btn_id);
            TextView gotoNextText = convertView.findViewById(R.id.vocabulary_item_gonext_btn_id);
            final WordInfo item = items.get(position);
            // In delete mode the record is tagged on the delete button. The row's own tag and its
            // click and long-click handlers are cleared, so tapping the row itself does nothing.
            if (deleteCheckBox.isChecked()) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setTag(item);
                deleteButton.setOnClickListener(new DeleteClickListener());

                gotoNextText.setVisibility(View.GONE);
                convertView.setTag(null);
                convertView.setClickable(false);
                convertView.setOnClickListener(null);
                convertView.setLongClickable(false);
                convertView.setOnLongClickListener(null);
                // Every bind also sets the delete-all button to match the current mode.
                deleteAllButton.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(android.R.color.transparent);
            } else {
                deleteButton.setVisibility(View.GONE);
                deleteButton.setTag(null);
                deleteButton.setOnClickListener(null);

                gotoNextText.setVisibility(View.VISIBLE);
                // In browse mode the row itself carries the record as its tag, which
                // ItemClickListener and ItemLongClickListener read back.
                convertView.setTag(item);
                convertView.setClickable(true);
                convertView.setOnClickListener(new ItemClickListener());

                deleteAllButton.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.drawable.button_default_selector);
                convertView.setLongClickable(true);
                convertView.setOnLongClickListener(new ItemLongClickListener());
            }
            wordView.setText(item.word);
            FontHelper.applyFont(MyNewWordActivity.this, wordView);
            dateText.setText(HashUtils.formatRelativeDate(item.time, MyNewWordActivity.this));

            // Only records whose type is 4 show a pinyin line; every other type hides it.
            if (item.type == 4) {
                pinyinView.setVisibility(View.VISIBLE);
                String pinyinFormat = getResources().getString(R.string.vocabulary_item_pinyin);
                // An empty or null pinyin is replaced on the record itself with the placeholder
                // string. Later binds, and anything else holding the same list, then see that
                // placeholder text.
                if(TextUtils.isEmpty(item.pinyin)){
                    item.pinyin = getResources().getString(R.string.without_content);
                }
                pinyinView.setText(String.format(pinyinFormat, HashUtils.formatPinyinDetail(item.pinyin)));
            } else {
                pinyinView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Handles a row's delete button in delete mode. The record comes from the button's tag and is
     * deleted asynchronously, with the reply routed to onReply under ON_DELETE_WORD_ITEM.
     */
    private class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final WordInfo wordInfo = (WordInfo) v.getTag();
            AsyncDictDatabase.getInstance(MyNewWordActivity.this).deleteMyNewWordItem(Tokens.ON_DELETE_WORD_ITEM, MyNewWordActivity.this, wordInfo, MyNewWordActivity.this);
        }
    }

    /**
     * Opens WordDetailActivity only for type 4 records, passing the word under the "zi" extra.
     * Clicks on rows of any other type are ignored.
     */
    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final WordInfo item = (WordInfo) v.getTag();
            if (item.type == 4) {
                Intent intent = new Intent(MyNewWordActivity.this, WordDetailActivity.class);
                intent.putExtra("zi", item.word);
                startActivity(intent);
            }
        }
    }

    /**
     * Asks for confirmation before deleting the long-pressed row. The record is read from the
     * row's tag only when the user confirms.
     */
    private class ItemLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(final View view) {
            final CustomAlertDialog dialog = new CustomAlertDialog(MyNewWordActivity.this);
            dialog.setMessageRes(R.string.delete_my_new_word_item_longclick);
            dialog.setCancelTextRes(R.string.no);
            dialog.setOkTextRes(R.string.yes);
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final WordInfo item = (WordInfo) view.getTag();
                    AsyncDictDatabase.getInstance(MyNewWordActivity.this).deleteMyNewWordItem(Tokens.ON_DELETE_WORD_ITEM, MyNewWordActivity.this, item, MyNewWordActivity.this);
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Returning true consumes the long press, so it is not also handled as a click.
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries on every resume, so changes made on other screens appear when the user
        // returns. The reply reaches onReply as ON_QUERY_ALL_WORDS.
        AsyncDictDatabase.getInstance(this).queryMyNewWords(Tokens.ON_QUERY_ALL_WORDS, this, this);
        UmengReporter.onEvent(this, "my_new_word_resume");
    }

    /**
     * Each case casts the result to the type produced by the request that carried that token.
     */
    @Override
    public void onReply(int token, Object result) {
        switch (token) {
            case Tokens.ON_QUERY_ALL_WORDS:
                // The result becomes both words and the adapter's items. The count and the delete
                // controls are refreshed only after that, because both read words.
                words = (List<WordInfo>) result;
                adapter.setItems(words);
                adapter.notifyDataSetChanged();
                updateCountText();
                refreshDeleteState();
                break;
            case Tokens.ON_DELETE_WORD:
                // The result must be a non-null Boolean. On success a toast is shown and the
                // screen closes; on failure nothing changes.
                boolean success = (Boolean) result;
                if (success) {
                    words.clear();
                    Toast.makeText(this, R.string.my_new_word_deleteall_toast_text, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case Tokens.ON_DELETE_WORD_ITEM:
                WordInfo wordInfo = (WordInfo) result;
                // A null result leaves the list untouched. Otherwise the first element equal to
                // the returned record, under its equals method, is removed.
                if (wordInfo != null) {
                    words.remove(wordInfo);
                    // For example, deleting the only remaining word drops the size from 1 to 0,
                    // which shows the all-deleted toast and finishes the activity. The adapter and
                    // count are still updated afterwards.
                    if (words.size() == 0) {
                        Toast.makeText(this, R.string.my_new_word_deleteall_toast_text, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    adapter.notifyDataSetChanged();
                    updateCountText();
                }
                break;
            default:
                // Any other token is passed to DebugGuard.assertNotDebugWithCode.
                DebugGuard.assertNotDebugWithCode(token);
                break;
        }
    }


    /**
     * Fills the header through the my_new_word_count_text format string with words.size(); with
     * three words the format receives 3. Needs words to be set.
     */
    private void updateCountText() {
        String text = String.format(getResources().getString(R.string.my_new_word_count_text), words.size());
        countText.setText(text);
    }

    /**
     * Resets the delete controls after each query. Delete-all is hidden; an empty list makes the
     * checkbox INVISIBLE, which still keeps its space, and otherwise the checkbox is shown and
     * unchecked.
     */
    private void refreshDeleteState() {
        deleteAllButton.setVisibility(View.GONE);
        if (words.size() == 0) {
            deleteCheckBox.setVisibility(View.INVISIBLE);
        } else {
            deleteCheckBox.setVisibility(View.VISIBLE);
            // Unchecking a checked box fires CheckedChangeListener, which hides delete-all and
            // rebinds the rows in browse mode. If the box is already unchecked, no listener runs.
            deleteCheckBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two buttons registered in onCreate. The title button closes the screen, and
        // delete-all asks for confirmation first.
        if (v.equals(titleButton)) {
            finish();
        } else if (v.equals(deleteAllButton)) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setMessageRes(R.string.delete_all_my_new_word);
            dialog.setCancelTextRes(R.string.no);
            dialog.setOkTextRes(R.string.yes);
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bulk delete reply arrives in onReply as ON_DELETE_WORD.
                    AsyncDictDatabase.getInstance(MyNewWordActivity.this).deleteAllMyNewWords(Tokens.ON_DELETE_WORD, MyNewWordActivity.this, MyNewWordActivity.this);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Passes every token it receives to DebugGuard.assertNotDebugWithCode.
     */
    private class DbCallback implements BaseDbService.ResultCallback {
        @Override
        public void onResult(int token, Object result) {
            DebugGuard.assertNotDebugWithCode(token);
        }
    }

    // Request tokens passed to AsyncDictDatabase and echoed back to onReply.
    static class Tokens {
        /**
         * The three values differ from each other so the switch in onReply can tell the replies
         * apart.
         */
        public static final int ON_QUERY_ALL_WORDS = 0x0011;
        public static final int ON_DELETE_WORD = 0x0012;
        public static final int ON_DELETE_WORD_ITEM = 0x0013;
    }
}
