/*
 * Footer for a detail page that shows one prompt panel at a time, chosen by an integer state, with
 * a line above it and an optional watermark. The caller configures it through setPromptTexts,
 * setNeedDownloadFunctionPackage and, as needed, setSearchPrompt and setDownloadStep, then
 * switches panels with setState; both constructors start in STATE_DEFAULT. Tapping the download or
 * upgrade button runs startDownloadOrPrompt for the stored package with that button's dialog text:
 * on a non-mobile connection a new download starts at once, while on a mobile connection it waits
 * for the user to confirm in a dialog. The context must be an Activity, because both inflation and
 * the space check cast it.
 */
package com.kk.dict.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.dict.dictsw.R;
import com.kk.dict.download.ResourceDownloads;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.NetworkUtils;

public class FooterViewOfDetail extends LinearLayout implements OnClickListener {

	private Context context;
	
	//下载（搜索）相关
	private LinearLayout lineLayout;
	
	/**
	 * Messages for the mobile-network confirmation dialog; 0, their value until setPromptTexts
	 * sets them, makes startDownloadOrPrompt return without doing anything.
	 */
	private int downloadDialogTextResId;
	private int upgradeDialogTextResId;
	
	private String searchWord;
	/**
	 * Package passed to every download call from both buttons; null until
	 * setNeedDownloadFunctionPackage is called.
	 */
	private String downloadPackage;
	
	/**
	 * State codes for setState; each WATERMARK state differs from its base state only in showing
	 * the watermark view.
	 */
	public static final int STATE_NONE = 1;
	
	public static final int STATE_DEFAULT = 2;
	public static final int STATE_DOWNLOAD = 3;
	public static final int STATE_DOWNLOAD_NO_BUTTON = 4;
	public static final int STATE_DOWNLOAD_WATERMARK = 5;
	public static final int STATE_UPGRADE = 6;
	public static final int STATE_UPGRADE_NO_BUTTON = 7;
	public static final int STATE_UPGRADE_WATERMARK = 8;
	public static final int STATE_NULL_CONTENT = 9;
	public static final int STATE_NULL_CONTENT_WATERMARK = 10;
	public static final int STATE_DOWNLOADING = 11;
	public static final int STATE_DOWNLOADING_NO_STEP = 12;
	public static final int STATE_DOWNLOADING_WATERMARK = 13;
	
	private LinearLayout downloadPromptLayout;
	private TextView downloadText;
	private Button downloadButton;
	
	private LinearLayout upgradePromptLayout;
	private TextView upgradeText;
	private Button upgradeButton;
	
	private LinearLayout downloadingPromptLayout;
	private TextView downloadingText;
	private TextView downloadStepText;
	
	private LinearLayout nullContentLayout;
	private TextView nullContentText;
	
	private View watermarkView;
	
	public static interface FooterActionListener {

		void onConfirm();

		void onCancel();
	}
	
	public FooterViewOfDetail(Context context) {
		super(context);
		this.context = context;
		initViews();
		setState(STATE_DEFAULT);
	}
	
	public FooterViewOfDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		setState(STATE_DEFAULT);
	}

	
	/**
	 * dialogContentTextResId is only used as the dialog message, so on a non-mobile connection it
	 * merely has to be non-zero for anything to happen.
	 */
	private void startDownloadOrPrompt(int dialogContentTextResId, final String functionPackage) {
		if (dialogContentTextResId == 0) {
			// error occur.
			return;
		}
		// When isMobile is false, isNetworkConnected tells a usable non-mobile connection apart
		// from having no connection at all.
		if (!NetworkUtils.isMobile(context)) {
			if (NetworkUtils.isNetworkConnected(context)) { // wifi
				// In both branches a package already queued is moved to the foreground and not
				// started a second time.
				if (ResourceDownloads.isResourceQueued(functionPackage)) {
					ResourceDownloads.promoteToForeground(functionPackage);
					Toast.makeText(context, R.string.package_downloading, Toast.LENGTH_SHORT).show();
				} else if(HashUtils.checkSpaceBeforeDownload((Activity)context, functionPackage)){
					ResourceDownloads.startDownload(context, functionPackage, false);
					Toast.makeText(context, R.string.package_download_start, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, R.string.without_network_to_download, Toast.LENGTH_SHORT).show();
			}

		} else {
			if (ResourceDownloads.isResourceQueued(functionPackage)) {
				ResourceDownloads.promoteToForeground(functionPackage);
				Toast.makeText(context, R.string.package_downloading, Toast.LENGTH_SHORT).show();
			} else {
				// On a mobile connection a new download needs the user's yes; no just dismisses
				// the dialog.
				final CustomAlertDialog dialog = new CustomAlertDialog(context);
				dialog.setMessageRes(dialogContentTextResId);
				dialog.setCancelTextRes(R.string.no);
				dialog.setOkTextRes(R.string.yes);
				dialog.setCancelClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setOkClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Pressing yes re-checks only the free space, not the queue.
						if(HashUtils.checkSpaceBeforeDownload((Activity)context, functionPackage)){
							ResourceDownloads.startDownload(context, functionPackage, false);
							Toast.makeText(context, R.string.package_download_start, Toast.LENGTH_SHORT).show();
						}
						// Dismissed whether or not the space check passed.
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	}
	
	private void initViews() {
		// The cast requires an Activity context; any other context throws ClassCastException here.
		Activity activity = (Activity) context;
		// Inflating with this view as root attaches the layout to it and returns it, so the
		// lookups below search its new children.
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.footer_detail, this);
		lineLayout = (LinearLayout) layout.findViewById(R.id.footer_detail_line_id);
		downloadPromptLayout = (LinearLayout) layout.findViewById(R.id.linear_download_prompt);
		downloadText = (TextView) layout.findViewById(R.id.text_download);
		downloadButton = (Button) layout.findViewById(R.id.button_download);
		upgradePromptLayout = (LinearLayout) layout.findViewById(R.id.linear_upgrade_prompt);
		upgradeText = (TextView) layout.findViewById(R.id.text_upgrade);
		upgradeButton = (Button) layout.findViewById(R.id.button_upgrade);
		downloadingPromptLayout = (LinearLayout) layout.findViewById(R.id.linear_downloading_prompt);
		downloadingText = (TextView) layout.findViewById(R.id.text_downloading);
		downloadStepText = (TextView) layout.findViewById(R.id.text_download_step);
		nullContentLayout = (LinearLayout) layout.findViewById(R.id.linear_nullcontent_prompt);
		nullContentText = (TextView) layout.findViewById(R.id.text_nullcontent);
		watermarkView = layout.findViewById(R.id.watermark_id);
		
		// setPaintFlags replaces the whole flag set, so anti-aliasing is listed next to the
		// underline.
		downloadButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		upgradeButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		downloadButton.setOnClickListener(this);
		upgradeButton.setOnClickListener(this);
	}
	
	/**
	 * Dialog ids are stored as given, zero included, while a text id of 0 leaves that TextView's
	 * current text; downloadPromptTextResId goes to the downloading panel's text, not the download
	 * panel's.
	 */
	public void setPromptTexts(int dialogContentDownloadTextResId, int dialogContentUpdateTextResId, int downloadPromptTextResId, int downloadTextResId, int upgradeTextResId, int nullContentPromptTextResId) {
		downloadDialogTextResId = dialogContentDownloadTextResId;
		upgradeDialogTextResId = dialogContentUpdateTextResId;
		if (downloadPromptTextResId != 0) {
			downloadingText.setText(downloadPromptTextResId);
		}
		if (downloadTextResId != 0) {
			downloadText.setText(downloadTextResId);
		}
		if (upgradeTextResId != 0) {
			upgradeText.setText(upgradeTextResId);
		}
		if (nullContentPromptTextResId != 0) {
			nullContentText.setText(nullContentPromptTextResId);
		}
	}
	
	/**
	 * Reuses the download panel: its text and the download button's label change, but a click
	 * still goes to startDownloadOrPrompt with the download dialog text.
	 */
	public void setSearchPrompt(String yuwenSearch, String word) {
		downloadText.setText(yuwenSearch);
		downloadButton.setText("搜索");
		searchWord = word;
	}
	
	/**
	 * The text is the prompt prefix followed by the percentage when displayStep is 0 or more, e.g.
	 * 42 gives the prefix then 42%; a negative step shows the prefix alone, and visibility is left
	 * to setState.
	 */
	public void setDownloadStep(int displayStep) {
		String downloadStepString = "";
		downloadStepString += getResources().getString(R.string.download_step_text_before_prompt);
		if(displayStep >= 0) {
			downloadStepString += (displayStep + "%");
		}
		downloadStepText.setText(downloadStepString);
	}
	
	/**
	 * Every state sets all panel visibilities. The download button, the upgrade button and the
	 * step text are hidden by the NO_BUTTON and NO_STEP states and shown again by the other
	 * states that show their panel.
	 */
	public void setState(int stateType) {
		switch (stateType) {
		// The buttons and the step text are not touched here and keep their last visibility.
		case STATE_NONE:
			lineLayout.setVisibility(View.GONE);
			downloadPromptLayout.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.GONE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.GONE);
			break;

		// Only the line and the watermark are visible.
		case STATE_DEFAULT:
			lineLayout.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.GONE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.VISIBLE);
			break;
			
		case STATE_DOWNLOAD:
			lineLayout.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.VISIBLE);
			upgradePromptLayout.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.GONE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.GONE);
			break;			
			
		case STATE_DOWNLOAD_NO_BUTTON:
			lineLayout.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.GONE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.GONE);
			break;			

		case STATE_DOWNLOAD_WATERMARK:
			lineLayout.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.VISIBLE);
			upgradePromptLayout.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.GONE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.VISIBLE);
			break;			
			
		case STATE_UPGRADE:
			lineLayout.setVisibility(View.VISIBLE);
			upgradeButton.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.VISIBLE);
			downloadingPromptLayout.setVisibility(View.GONE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.GONE);
			break;			
			
		case STATE_UPGRADE_NO_BUTTON:
			lineLayout.setVisibility(View.VISIBLE); 
			downloadPromptLayout.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.VISIBLE);
			upgradeButton.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.GONE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.GONE);
			break;			
			
		case STATE_UPGRADE_WATERMARK: 
			lineLayout.setVisibility(View.VISIBLE);
			upgradeButton.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.VISIBLE);
			downloadingPromptLayout.setVisibility(View.GONE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.VISIBLE);
			break;			
			
		case STATE_NULL_CONTENT:
			lineLayout.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.GONE);
			nullContentLayout.setVisibility(View.VISIBLE);
			watermarkView.setVisibility(View.GONE);
			break;			

		case STATE_NULL_CONTENT_WATERMARK:
			lineLayout.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.GONE);
			// Shows the line, the null-content prompt and the watermark.
			nullContentLayout.setVisibility(View.VISIBLE);
			watermarkView.setVisibility(View.VISIBLE);
			break;			
			
		case STATE_DOWNLOADING:
			lineLayout.setVisibility(View.VISIBLE);
			downloadStepText.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.VISIBLE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.GONE);
			break;			
			
		case STATE_DOWNLOADING_NO_STEP: 
			lineLayout.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.VISIBLE);
			downloadStepText.setVisibility(View.GONE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.GONE);
			break;		
			
		case STATE_DOWNLOADING_WATERMARK:
			lineLayout.setVisibility(View.VISIBLE);
			downloadStepText.setVisibility(View.VISIBLE);
			downloadPromptLayout.setVisibility(View.GONE);
			upgradePromptLayout.setVisibility(View.GONE);
			downloadingPromptLayout.setVisibility(View.VISIBLE);
			nullContentLayout.setVisibility(View.GONE);
			watermarkView.setVisibility(View.VISIBLE);
			break;		
			
		// Unknown codes are reported through DebugGuard and leave every view as it was.
		default:
			DebugGuard.assertNotDebugWithCode(stateType);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons use the same downloadPackage and differ only in the dialog message; clicks
		// from any other view are ignored.
		if (v.equals(upgradeButton)) {
			startDownloadOrPrompt(upgradeDialogTextResId, downloadPackage);
		} else if (v.equals(downloadButton)) {
			startDownloadOrPrompt(downloadDialogTextResId, downloadPackage);
		}
	}

	/**
	 * Needs to be set before a button is tapped, otherwise null is passed as the package.
	 */
	public void setNeedDownloadFunctionPackage(String needDownloadFunctionPackageName) {
		downloadPackage = needDownloadFunctionPackageName;
	}
}
