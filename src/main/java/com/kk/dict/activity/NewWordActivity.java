/*
 * Presents the new-word records from NewWordStore in a ListView with a count header and a
 * watermark footer, and supports opening a word's detail page and deleting records. onResume
 * starts an asynchronous query, and onReply sorts every database reply by the token sent with its
 * request. It then updates the words list, which the adapter shares, along with the header count.
 * A checkbox chooses between browse rows, which respond to clicks and long presses, and delete
 * rows, which each carry a delete button while a delete-all button is shown. A successful bulk
 * delete, or removing the last record, closes the screen.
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
import com.kk.dict.dictsw.provider.NewWordStore;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.view.CustomAlertDialog;

import app.analytics.UmengReporter;
import com.kk.dict.utils.FontHelper;

import java.util.LinkedList;
import java.util.List;

public class NewWordActivity extends BaseActivity implements View.OnClickListener, AsyncOperationBase.ReplyCallback {
    private Button titleButton;
    private Button deleteAllButton;
    private ListView wordListView;
    private WordAdapter adapter;
    private TextView countText;
    private CheckBox deleteCheckBox;
    private boolean dirty;

    /**
     * Null until the first query reply arrives. From then on it is the same list object the
     * adapter displays, so every removal or clear here shows up after notifyDataSetChanged.
     */
    private List<NewWordStore.WordRecord> words;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_word);

        titleButton = findViewById(R.id.button_title);
        deleteCheckBox = findViewById(R.id.checkbox_show_delete);
        wordListView = findViewById(R.id.vocabulary_history_listview_id);
        deleteAllButton = findViewById(R.id.vocabulary_delete_all_btn_id);

        titleButton.setOnClickListener(this);
        deleteCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());
        deleteAllButton.setOnClickListener(this);

        // The header must be added before setAdapter on older Android versions. countText is the
        // header's count view, which updateCountText writes to.
        View headerView = View.inflate(this, R.layout.new_word_header_view, null);
        countText = headerView.findViewById(R.id.new_word_count_text);
        wordListView.addHeaderView(headerView);
        View footerView = getLayoutInflater().inflate(R.layout.watermark, null);
        wordListView.addFooterView(footerView);
        adapter = new WordAdapter();
        wordListView.setAdapter(adapter);
    }

    /**
     * Switches delete mode on or off and forces a rebind. getView decides each row's layout and
     * handlers from deleteCheckBox.isChecked().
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
     * The initial empty list lets the ListView bind safely before any query reply.
     */
    private class WordAdapter extends BaseAdapter {
        private List<NewWordStore.WordRecord> items = new LinkedList<>();
        public WordAdapter() {
        }

        /**
         * Stores the caller's list itself rather than a copy. Nothing redraws until
         * notifyDataSetChanged is called.
         */
        public void setItems(List<NewWordStore.WordRecord> listItemInfo) {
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
            // The id is the position, so it changes for later rows whenever an earlier record is
            // removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused row may have been bound in the other mode last time. That is why each
            // branch sets the tags, listeners, clickability and background explicitly instead of
            // relying on defaults.
            if (convertView == null) {
                convertView = View.inflate(NewWordActivity.this, R.layout.new_word_item, null);
            }
            TextView wordView = convertView.findViewById(R.id.vocabulary_item_word_text_id);
            TextView pinyinView = convertView.findViewById(R.id.vocabulary_item_pinyin_text_id);
            TextView dateText = convertView.findViewById(R.id.vocabulary_item_date_text_id);
            TextView deleteButton = convertView.findViewById(R.id.vocabulary_item_detele_btn_id);
            TextView gotoNextText = convertView.findViewById(R.id.vocabulary_item_gonext_btn_id);
            final NewWordStore.WordRecord item = items.get(position);
            // Delete rows tag the record on their delete button and drop the row's own tag and
            // click and long-click handlers, leaving only that button active.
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
                // The delete-all button's visibility is reapplied on each bind, matching the mode
                // the row was drawn in.
                deleteAllButton.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(android.R.color.transparent);
            } else {
                deleteButton.setVisibility(View.GONE);
                deleteButton.setTag(null);
                deleteButton.setOnClickListener(null);

                gotoNextText.setVisibility(View.VISIBLE);
                // Browse rows store the record on the row view; ItemClickListener and
                // ItemLongClickListener cast that tag back to NewWordStore.WordRecord.
                convertView.setTag(item);
                convertView.setClickable(true);
                convertView.setOnClickListener(new ItemClickListener());

                deleteAllButton.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.drawable.button_default_selector);
                convertView.setLongClickable(true);
                convertView.setOnLongClickListener(new ItemLongClickListener());
            }
            wordView.setText(item.word);
            FontHelper.applyFont(NewWordActivity.this, wordView);
            dateText.setText(HashUtils.formatRelativeDate(item.recordTime, NewWordActivity.this));

            // Only records whose recordType is 4 get a pinyin line; the text is filled before the
            // view is made visible.
            if (item.recordType == 4) {
                String pinyinFormat = getResources().getString(R.string.vocabulary_item_pinyin);
                // Missing pinyin is written back onto the record as the placeholder text, so the
                // record itself changes and every later bind shows the placeholder.
                if(TextUtils.isEmpty(item.pinyin)){
                    item.pinyin = getResources().getString(R.string.without_content);
                }
                pinyinView.setText(String.format(pinyinFormat, HashUtils.formatPinyinDetail(item.pinyin)));
                pinyinView.setVisibility(View.VISIBLE);
            } else {
                pinyinView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Sends the tagged record to deleteNewWordItem. The outcome comes back through onReply with
     * ON_DELETE_WORD_ITEM.
     */
    private class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final NewWordStore.WordRecord record = (NewWordStore.WordRecord) v.getTag();
            AsyncDictDatabase.getInstance(NewWordActivity.this).deleteNewWordItem(Tokens.ON_DELETE_WORD_ITEM, NewWordActivity.this, record, NewWordActivity.this);
        }
    }

    /**
     * Starts WordDetailActivity with the word in the "zi" extra, only for records whose recordType
     * is 4; other rows do nothing on click.
     */
    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final NewWordStore.WordRecord item = (NewWordStore.WordRecord) v.getTag();
            if (item.recordType == 4) {
                Intent intent = new Intent(NewWordActivity.this, WordDetailActivity.class);
                intent.putExtra("zi", item.word);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows a yes/no dialog. The row's tag is read inside the confirm handler, so the record
     * deleted is whatever the row carries at the moment of confirmation.
     */
    private class ItemLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(final View view) {
            final CustomAlertDialog dialog = new CustomAlertDialog(NewWordActivity.this);
            dialog.setMessageRes(R.string.delete_new_word_item_longclick);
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
                    final NewWordStore.WordRecord item = (NewWordStore.WordRecord) view.getTag();
                    AsyncDictDatabase.getInstance(NewWordActivity.this).deleteNewWordItem(Tokens.ON_DELETE_WORD_ITEM, NewWordActivity.this, item, NewWordActivity.this);
                    dialog.dismiss();
                }
            });
            dialog.show();
            // True marks the long press as handled, so no click follows it.
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only on the first creation, so returning to this screen always
        // reloads the records.
        AsyncDictDatabase.getInstance(this).queryNewWords(Tokens.ON_QUERY_ALL_WORDS, this, this);
        UmengReporter.onEvent(this, "new_word_resume");
    }

    /**
     * The token identifies which request produced the reply, and each case relies on the result
     * type that request returns.
     */
    @Override
    public void onReply(int token, Object result) {
        switch (token) {
            case Tokens.ON_QUERY_ALL_WORDS:
                // The new list replaces both words and the adapter's items before updateCountText
                // and refreshDeleteState read its size.
                words = (List<NewWordStore.WordRecord>) result;
                adapter.setItems(words);
                adapter.notifyDataSetChanged();
                updateCountText();
                refreshDeleteState();
                break;
            case Tokens.ON_DELETE_WORD:
                // A null result here would fail on unboxing. True clears the list, shows a toast
                // and closes the screen; false leaves everything as it was.
                boolean success = (Boolean) result;
                if (success) {
                    words.clear();
                    Toast.makeText(this, R.string.new_word_deleteall_toast_text, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case Tokens.ON_DELETE_WORD_ITEM:
                NewWordStore.WordRecord wordRecord = (NewWordStore.WordRecord) result;
                // When the reply carries the deleted record, the first equal entry, compared by
                // equals, is removed; a null reply is ignored.
                if (wordRecord != null) {
                    words.remove(wordRecord);
                    // With two records left, one deletion leaves one and only the count changes.
                    // Deleting that last one reaches 0, shows the toast and finishes the activity.
                    if (words.size() == 0) {
                        Toast.makeText(this, R.string.new_word_deleteall_toast_text, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    adapter.notifyDataSetChanged();
                    updateCountText();
                }
                break;
            default:
                // Unexpected tokens are handed to DebugGuard.assertNotDebugWithCode with the token
                // value.
                DebugGuard.assertNotDebugWithCode(token);
                break;
        }
    }


    /**
     * Formats new_word_count_text with the current size, so five records give the format the
     * argument 5. words must be non-null.
     */
    private void updateCountText() {
        String text = String.format(getResources().getString(R.string.new_word_count_text), words.size());
        countText.setText(text);
    }

    /**
     * Called after each query. It hides delete-all, then either makes the checkbox INVISIBLE for
     * an empty list, which keeps the layout's space, or shows it unchecked.
     */
    private void refreshDeleteState() {
        deleteAllButton.setVisibility(View.GONE);
        if (words.size() == 0) {
            deleteCheckBox.setVisibility(View.INVISIBLE);
        } else {
            deleteCheckBox.setVisibility(View.VISIBLE);
            // This fires CheckedChangeListener only when the box was checked, which returns the
            // rows to browse mode.
            deleteCheckBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The title button finishes the activity. The delete-all button first confirms and then
        // calls deleteAllNewWords, whose reply arrives as ON_DELETE_WORD.
        if (v.equals(titleButton)) {
            finish();
        } else if (v.equals(deleteAllButton)) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setMessageRes(R.string.delete_all_new_word);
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
                    AsyncDictDatabase.getInstance(NewWordActivity.this).deleteAllNewWords(Tokens.ON_DELETE_WORD, NewWordActivity.this, NewWordActivity.this);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Forwards any token it receives to DebugGuard.assertNotDebugWithCode.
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
         * Distinct values let onReply route the query, bulk-delete and single-delete replies to
         * their own cases.
         */
        public static final int ON_QUERY_ALL_WORDS = 0x000E;
        public static final int ON_DELETE_WORD = 0x000F;
        public static final int ON_DELETE_WORD_ITEM = 0x0010;
    }
}
