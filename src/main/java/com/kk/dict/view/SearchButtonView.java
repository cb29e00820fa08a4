/*
 * Lays out labelled buttons as a grid of four equal-width columns. setButtons rebuilds the whole
 * view: createButtons makes one Button per label, and layoutRows places them into horizontal rows
 * stacked vertically. Slots past the last label are filled with invisible placeholder buttons, so
 * a short final row keeps the same column widths. Clicks on real buttons go to the single listener
 * passed to setOnClickListener, with the label stored as the button's tag.
 */
package com.kk.dict.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.kk.dict.dictsw.R;

public class SearchButtonView extends LinearLayout implements View.OnClickListener{

	/**
	 * layoutRows fills exactly four slots per row, so this value and that slot code must match.
	 */
	private static final int BUTTONS_PER_ROW = 4;
	
	private Context context;	
	private String[] buttons;
	private Button[] buttonViews;
	private OnClickListener clickListener;
	private LinearLayout[] rows;
	
	public SearchButtonView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public SearchButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView(){		
		setOrientation(VERTICAL);		
	}
	
	/**
	 * Replaces any earlier grid. texts must not be null because its length is read at once. An
	 * empty array yields no rows.
	 */
	public void setButtons(String[] texts){
		removeAllViews();
		buttons = texts;
		createButtons();
		layoutRows();
	}
	
	private void createButtons(){
		buttonViews = new Button[buttons.length];
		// getDimension already returns pixels, hence COMPLEX_UNIT_PX below; passing the value as
		// sp would scale it a second time.
		float textSize = getResources().getDimension(R.dimen.text_size_17sp);
		int textColor = getResources().getColor(R.color.text_gray_333333);
		for(int i = 0; i < buttons.length; i++){
			buttonViews[i] = new Button(context);
			buttonViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			buttonViews[i].setTextColor(textColor);
			buttonViews[i].setGravity(Gravity.CENTER_HORIZONTAL);
			buttonViews[i].setBackgroundResource(R.drawable.expand_lookup_background_selector);
			buttonViews[i].setText(buttons[i]);
			// The tag carries the label so the shared click listener can tell which button was
			// pressed.
			buttonViews[i].setTag(buttons[i]);
			buttonViews[i].setOnClickListener(this);						
		}
	}
	
	private void layoutRows(){
		Resources res = getResources();
		
		// One LayoutParams object is shared by every button. Width 0 with weight 1 splits each row
		// into four equal columns.
		LayoutParams params = new LayoutParams(
				0, 
				LayoutParams.WRAP_CONTENT,
				1);
		
		LinearLayout row;
		int rowCount = rowCount(buttons.length);
		rows = new LinearLayout[rowCount];
		int paddingTop = 0;
		int paddingBottom = 0;
		// Example: 6 labels give 2 rows. Row 0 holds labels 0 to 3, and row 1 holds labels 4 and 5
		// plus two invisible placeholders.
		for(int i = 0; i < rowCount; i++){
			rows[i] = new LinearLayout(context);
			rows[i].setOrientation(HORIZONTAL);
			// Only the first row gets top padding and only the last row gets bottom padding.
			// paddingBottom stays 0 until the final pass, and a single row gets both.
			if(i==0){
				paddingTop = res.getDimensionPixelSize(R.dimen.dimens_lookup_expand_line_padding);
			}else{
				paddingTop = 0;
			}
			if(i==rowCount-1){
				paddingBottom = res.getDimensionPixelSize(R.dimen.dimens_lookup_expand_line_padding);
			}
			rows[i].setPadding(0, paddingTop, 0, paddingBottom);
			addView(rows[i]);
			int firstButtonIndex = i*BUTTONS_PER_ROW;
			row = rows[i];
			//左边
			Button firstButton = buttonViews[firstButtonIndex];			
			firstButton.setLayoutParams(params);
			row.addView(firstButton);
			//中间
			int secondButtonIndex = firstButtonIndex + 1;
			if(secondButtonIndex < buttons.length){
				Button secondButton = buttonViews[secondButtonIndex];
				secondButton.setLayoutParams(params);
				row.addView(secondButton);	
			}else{
				// The placeholder keeps the column width and background but is invisible. It has
				// no click listener and is not held in buttonViews.
				Button secondButton = new Button(context);
				secondButton.setLayoutParams(params);
				secondButton.setVisibility(View.INVISIBLE);
				secondButton.setBackgroundResource(R.drawable.expand_lookup_background_selector);
				row.addView(secondButton);	
			}		
	        int thirdButtonIndex = firstButtonIndex + 2;
			if(thirdButtonIndex < buttons.length){
				Button thirdButton = buttonViews[thirdButtonIndex];
				thirdButton.setLayoutParams(params);
				row.addView(thirdButton);
			}else{
				Button thirdButton = new Button(context);
				thirdButton.setLayoutParams(params);
				thirdButton.setVisibility(View.INVISIBLE);
				thirdButton.setBackgroundResource(R.drawable.expand_lookup_background_selector);
				row.addView(thirdButton);	
			}
			//四个的情况
	        int fourthButtonIndex = firstButtonIndex + 3;
			if(fourthButtonIndex < buttons.length){
				Button fourthButton = buttonViews[fourthButtonIndex];
				fourthButton.setLayoutParams(params);
				row.addView(fourthButton);
			}else{
				Button fourthButton = new Button(context);
				fourthButton.setLayoutParams(params);
				fourthButton.setVisibility(View.INVISIBLE);
				fourthButton.setBackgroundResource(R.drawable.expand_lookup_background_selector);
				row.addView(fourthButton);	
			}
		}
	}
	
	/**
	 * Ceiling division: 8 labels give 2 rows, and 9 give 3.
	 */
	private int rowCount(int buttonCount){
		if(buttonCount % BUTTONS_PER_ROW == 0){
			return buttonCount / BUTTONS_PER_ROW; 
		}
		return buttonCount / BUTTONS_PER_ROW + 1;
	}

	@Override
	public void onClick(View v) {
		if(clickListener != null){
			clickListener.onClick(v);
		}		
	}
	
	/**
	 * Overrides the View method, so the listener is never attached to this layout itself and only
	 * receives clicks forwarded from the grid buttons.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener){
		this.clickListener = listener;
	}
}
