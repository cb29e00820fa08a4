/*
 * Builds a vertical strip that is either collapsed, a toggle line over a gray dotted line, or
 * expanded into a grid of text buttons four to a row. expandWithButtons and
 * expandWithButtonsAnimated both rebuild the whole view: they store the texts, create one Button
 * per text, add a top line whose arrow image is shifted under an anchor view, add the rows and
 * close with a red dotted line. collapse rebuilds the collapsed look, and the expanded flag
 * records which of the two is showing. Every button forwards its click to the one listener set
 * through setOnClickListener, passing the button, whose tag holds its text.
 */
package com.kk.dict.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kk.dict.dictsw.R;

public class ExpandButtonView extends LinearLayout implements OnClickListener {

	/**
	 * Set by each expand call before createButtons and addRows read it; buttons[i] shows
	 * buttonTexts[i].
	 */
	private String[] buttonTexts;

	private boolean expanded;

	private Context context;

	private Button[] buttons;

	/**
	 * Receives clicks from the row buttons, not from this layout; while it is null those clicks
	 * are dropped.
	 */
	private OnClickListener clickListener;

	/**
	 * addRows fills the slots index to index + 3 one by one, so changing this value alone does not
	 * change how many slots a row has.
	 */
	private static final int BUTTONS_PER_ROW = 4;

	private LinearLayout[] rowLayouts;

	public ExpandButtonView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ExpandButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);

		addToggleTopLine();

		addGrayLine();
	}

	private void addRows() {
		Resources res = getResources();
		int rowBgColor = res.getColor(R.color.gray_f6f6f6);
		// The shared zero-width, weight-1 params give each of the four slots a quarter of the row,
		// placeholders included.
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		int rowCount = rowCountFor(buttonTexts.length);
		rowLayouts = new LinearLayout[rowCount];

		for (int i = 0; i < rowCount; i++) {
			rowLayouts[i] = new LinearLayout(context);
			rowLayouts[i].setOrientation(HORIZONTAL);
			rowLayouts[i].setBackgroundColor(rowBgColor);
			int topPadding;
			// The first row gets the first-row top padding and the last row gets the same
			// dimension as bottom padding; a single row gets both.
			if (i == 0) {
				topPadding = res.getDimensionPixelSize(R.dimen.dimens_lookup_expand_line_first_padding);
			} else {
				topPadding = res.getDimensionPixelSize(R.dimen.dimens_lookup_expand_line_padding);
			}
			int bottomPadding;
			if (i == (rowCount - 1)) {
				bottomPadding = res.getDimensionPixelSize(R.dimen.dimens_lookup_expand_line_first_padding);
			} else {
				bottomPadding = 0;
			}

			rowLayouts[i].setPadding(0, topPadding, 0, bottomPadding);
			addView(rowLayouts[i]);

			// index is always inside buttons because i < rowCount means i * 4 < length; with 10
			// texts the rows start at 0, 4 and 8, and the last row holds buttons 8 and 9 plus two
			// placeholders.
			int index = i * BUTTONS_PER_ROW;
			buttons[index].setLayoutParams(lp);
			rowLayouts[i].addView(buttons[index]);
			if (index + 1 < buttonTexts.length) {
				buttons[index + 1].setLayoutParams(lp);
				rowLayouts[i].addView(buttons[index + 1]);
			} else {
				// Missing slots get INVISIBLE buttons, which keep their layout space without being
				// drawn, so the real buttons in a short last row stay as wide as in full rows.
				Button anothorButton = new Button(context);
				anothorButton.setLayoutParams(lp);
				anothorButton.setGravity(Gravity.CENTER);
				anothorButton.setVisibility(View.INVISIBLE);
				anothorButton.setBackgroundResource(R.drawable.expand_lookup_background_selector);
				rowLayouts[i].addView(anothorButton);
			}
			if (index + 2 < buttonTexts.length) {
				buttons[index + 2].setLayoutParams(lp);
				rowLayouts[i].addView(buttons[index + 2]);
			} else {
				View anothorButton = new Button(context);
				anothorButton.setLayoutParams(lp);
				anothorButton.setVisibility(View.INVISIBLE);
				anothorButton.setBackgroundResource(R.drawable.expand_lookup_background_selector);
				rowLayouts[i].addView(anothorButton);
			}
			if (index + 3 < buttonTexts.length) {
				buttons[index + 3].setLayoutParams(lp);
				rowLayouts[i].addView(buttons[index + 3]);
			} else {
				View anothorButton = new Button(context);
				anothorButton.setLayoutParams(lp);
				anothorButton.setVisibility(View.INVISIBLE);
				anothorButton.setBackgroundResource(R.drawable.expand_lookup_background_selector);
				rowLayouts[i].addView(anothorButton);
			}
		}
	}

	private void addBottomLine() {
		ImageView bottomLine = new ImageView(context);
		LinearLayout.LayoutParams topLineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomLine.setLayoutParams(topLineLayoutParams);
		bottomLine.setBackgroundResource(R.drawable.red_line_dot);
		addView(bottomLine);
	}

	/**
	 * The arrow's left padding is the anchor's window x plus half the gap between the anchor's
	 * width and the arrow's minimum width, e.g. x 200, width 120 and arrow 20 give 250.
	 */
	private void addTopLine(View anchor) {
		FrameLayout frameLayout = new FrameLayout(context);
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		frameLayout.setLayoutParams(layoutParams);
		ImageView topLine = new ImageView(context);
		FrameLayout.LayoutParams topLineLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		topLine.setLayoutParams(topLineLayoutParams);
		topLine.setBackgroundResource(R.drawable.expand_top_line_bg);

		ImageView topLineLeft = new ImageView(context);
		FrameLayout.LayoutParams topLineLeftLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		topLineLeft.setLayoutParams(topLineLeftLayoutParams);
		Drawable drawable = getResources().getDrawable(R.drawable.expand_top_line);
		topLineLeft.setImageDrawable(drawable);

		int topLineLeftpadding[] = new int[2];
		// Read immediately, so the anchor must already be laid out; the value is in window
		// coordinates and lines up with the anchor when this view starts at window x 0.
		anchor.getLocationInWindow(topLineLeftpadding);
		topLineLeft.setPadding(topLineLeftpadding[0] + (anchor.getWidth() - drawable.getMinimumWidth()) / 2, 0, 0, 0);

		frameLayout.addView(topLine);
		frameLayout.addView(topLineLeft);
		addView(frameLayout);
	}

	/**
	 * Same structure as addTopLine, but the arrow starts without padding and is moved only when
	 * the Runnable posted to the anchor runs on the UI thread.
	 */
	private void addTopLineAnimated(final View anchor) {

		FrameLayout frameLayout = new FrameLayout(context);
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		frameLayout.setLayoutParams(layoutParams);
		final ImageView topLine = new ImageView(context);
		FrameLayout.LayoutParams topLineLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		topLine.setLayoutParams(topLineLayoutParams);
		topLine.setBackgroundResource(R.drawable.expand_top_line_bg);

		final ImageView topLineLeft = new ImageView(context);
		FrameLayout.LayoutParams topLineLeftLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		topLineLeft.setLayoutParams(topLineLeftLayoutParams);
		final Drawable drawable = getResources().getDrawable(R.drawable.expand_top_line);
		topLineLeft.setImageDrawable(drawable);

		int topLineLeftpadding[] = new int[2];
		anchor.getLocationInWindow(topLineLeftpadding);
		// The anchor's position is only reliable once it has been laid out.
		anchor.post(new Runnable() {

			@Override
			public void run() {
				int topLineLeftpadding[] = new int[2];
				anchor.getLocationInWindow(topLineLeftpadding);
				int pl = topLineLeftpadding[0] + (anchor.getWidth() - drawable.getMinimumWidth()) / 2;
				topLineLeft.setPadding(pl, 0, 0, 0);
			}
		});

		frameLayout.addView(topLine);
		frameLayout.addView(topLineLeft);
		addView(frameLayout);
	}

	private void addGrayLine() {
		ImageView grayLine = new ImageView(context);
		LinearLayout.LayoutParams grayLineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		grayLine.setLayoutParams(grayLineLayoutParams);
		grayLine.setBackgroundResource(R.drawable.gray_line_dot);
		addView(grayLine);
	}

	private void addToggleTopLine() {
		ImageView toggleTopLine = new ImageView(context);
		FrameLayout.LayoutParams toggleTopLineLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		toggleTopLine.setLayoutParams(toggleTopLineLayoutParams);
		toggleTopLine.setBackgroundResource(R.drawable.toggle_top_line);
		addView(toggleTopLine);
	}
	
	/**
	 * Ceiling division: 8 texts give 2 rows, 10 give 10 / 4 + 1 = 3, and an empty array gives 0,
	 * so addRows then adds no rows.
	 */
	private int rowCountFor(int bCount) {
		if(bCount%BUTTONS_PER_ROW ==0) {
			return bCount/BUTTONS_PER_ROW;
		}else {
			return bCount/BUTTONS_PER_ROW + 1;
		}
	}

	private void createButtons() {
		Button button;
		
		buttons = new Button[buttonTexts.length];
		// getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
		// avoid scaling it a second time.
		float textSize = getResources().getDimension(R.dimen.text_size_17sp);
		int textColor = getResources().getColor(R.color.text_gray_333333);

		int hight = getResources().getDimensionPixelSize(R.dimen.dimens_lookup_expand_line_height);
		android.widget.LinearLayout.LayoutParams buttonlp = new LinearLayout.LayoutParams(0, hight, 1);
		
		for (int i = 0; i < buttonTexts.length; i++) {

			button = new Button(context);
			buttons[i] = button;
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			button.setTextColor(textColor);
			button.setGravity(Gravity.CENTER);
			button.setLayoutParams(buttonlp);
			button.setBackgroundResource(R.drawable.expand_lookup_background_selector);
			button.setText(buttonTexts[i]);
			// The tag carries the text, so the forwarded listener can tell the buttons apart from
			// the view it receives.
			button.setTag(buttonTexts[i]);
			button.setOnClickListener(this);
		}
	}

	public void expandWithButtons(View anchor, String[] buttons) {
		// Everything, the collapsed lines or a previous expansion, is removed first, so repeated
		// calls replace the rows instead of stacking them.
		removeAllViews();
		this.buttonTexts = buttons;

		createButtons();

		addTopLine(anchor);

		addRows();

		addBottomLine();

		expanded = true;
	}

	public void expandWithButtonsAnimated(View anchor, String[] buttons) {
		removeAllViews();
		this.buttonTexts = buttons;

		createButtons();

		addTopLineAnimated(anchor);

		addRows();

		addBottomLine();

		expanded = true;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void collapse() {
		// Restores the same children initView adds, in the same order.
		removeAllViews();
		addToggleTopLine();
		addGrayLine();
		expanded = false;
	}

	@Override
	public void onClick(View v) {
		if (null != clickListener) {
			clickListener.onClick(v);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
