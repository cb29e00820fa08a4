/*
 * Shows the app's stored preferences, lets the user change them and opens related screens.
 * onCreate loads the layout and initViews makes this activity the one click listener for every
 * row, toggle and button, while onResume reloads the toggles from SettingDao each time the screen
 * comes back to the front. onClick matches the clicked view against the stored fields and either
 * writes the new value to SettingDao or starts another screen. The font size radio group has its
 * own FontSizeListener. Account erasure runs from the log-off row through a confirmation dialog to
 * requestLogout, which calls the server and clears the local session when it succeeds.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.CommonResp;
import com.kk.dict.service.ServiceLauncher;
import com.kk.dict.user.UserManager;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.utils.RxSchedulers;
import com.kk.dict.utils.UiUtils;
import com.kk.dict.view.CustomAlertDialog;
import com.kk.dict.view.WxFollowDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import app.analytics.UmengReporter;
import io.reactivex.functions.Consumer;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	private Button closeButton;
	/**
	 * Clickable rows, not buttons; onClick tells them apart only by reference equality with these
	 * fields.
	 */
	private RelativeLayout downloadButton, feedbackButton, aboutButton,
						   wxButton, privacyButton, privacySettingButton, userCollectSettingButton,
						   sdkSettingButton, logoffButton;
	private Button guliButton;
	/**
	 * Their checked state is loaded from SettingDao in refreshToggles and written back in onClick.
	 */
	private ToggleButton commonlyAllWordToggle, recordHistoryToggle, notificationToggle;


	private void initViews() {
		downloadButton = findViewById(R.id.setting_functionpackagedownload_button_id);
		downloadButton.setOnClickListener(this);

		wxButton = findViewById(R.id.setting_wx_button_id);
		wxButton.setOnClickListener(this);

		guliButton = findViewById(R.id.setting_guli_button_id);
		guliButton.setOnClickListener(this);

		feedbackButton = findViewById(R.id.setting_feedback_button_id);
		feedbackButton.setOnClickListener(this);

		aboutButton = findViewById(R.id.setting_about_button_id);
		aboutButton.setOnClickListener(this);
		recordHistoryToggle = findViewById(R.id.setting_record_history_togglebutton_id);
		recordHistoryToggle.setOnClickListener(this);

		notificationToggle = findViewById(R.id.setting_notification_togglebutton_id);
		notificationToggle.setOnClickListener(this);

		commonlyAllWordToggle = findViewById(R.id.setting_commonlyallword_togglebutton_id);
		commonlyAllWordToggle.setOnClickListener(this);

		privacyButton = findViewById(R.id.setting_privacy_button_id);
		privacyButton.setOnClickListener(this);

		privacySettingButton = findViewById(R.id.setting_privacy_setting_button_id);
		privacySettingButton.setOnClickListener(this);

		userCollectSettingButton = findViewById(R.id.setting_user_collect_setting_button_id);
		userCollectSettingButton.setOnClickListener(this);

		sdkSettingButton = findViewById(R.id.setting_sdk_setting_button_id);
		sdkSettingButton.setOnClickListener(this);

		logoffButton = findViewById(R.id.setting_logoff_button_id);
		logoffButton.setOnClickListener(this);

		closeButton = findViewById(R.id.setting_close_button_id);
		closeButton.setOnClickListener(this);

		RadioGroup fontSizeRadioGroup = (RadioGroup)findViewById(R.id.fontsize_radiogroup_id);
		// The stored size is 1-based and the child index is 0-based, so a stored size of 2 selects
		// child index 1.
		RadioButton fontSizeRadioButton = (RadioButton)fontSizeRadioGroup.getChildAt(SettingDao.getTextSize(this) - 1);
		fontSizeRadioButton.setChecked(true);
		// The listener is attached only after the stored size is checked, so that initial
		// selection does not store the size again, show a toast or report an event.
		fontSizeRadioGroup.setOnCheckedChangeListener(new FontSizeListener());
	}


	/**
	 * The OK handler starts the asynchronous erase request and closes the dialog at once, so the
	 * result toast appears later, after the dialog is gone.
	 */
	private void showLogoutDialog() {
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setMessageRes(R.string.logout_user_erase_desc);
		dialog.setMessageColor(getResources().getColor(R.color.red_fe5b54));
		dialog.setOkTextRes(R.string.logout_user_erase_ok);
		dialog.setCancelTextRes(R.string.logout_user_erase_cancel);
		dialog.setOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogout(SettingActivity.this);
				dialog.dismiss();
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * Static entry point used by the dialog's OK listener; it only forwards to the instance's
	 * requestLogout.
	 */
	static void doLogout(SettingActivity activity) {
		activity.requestLogout();
	}


	/**
	 * Sends the erase request and branches on the returned status code. bindUntilEvent(DESTROY)
	 * drops the result if the activity is destroyed first, so no callback runs against a dead
	 * screen.
	 */
	private void requestLogout() {
		ApiService api = ApiClient.getInstance(this).create(ApiService.class);
		api.eraseUser("dictsw")
				.compose(RxSchedulers.applySchedulers())
				.compose(this.<CommonResp>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new Consumer<CommonResp>() {
					@Override
					public void accept(CommonResp commResp) throws Exception {
						// On success the local session is cleared and other listeners are told,
						// then the screen closes.
						if (commResp.getStatus() == 200) {
							UiUtils.showShortToast(SettingActivity.this, R.string.logout_user_erase_success);
							UserManager.getInstance(SettingActivity.this).logout();
							// Receivers must register for exactly this action string, and the
							// broadcast stays inside the app process.
							LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(new Intent("com.kk.dict.dictsw.action_broadcast_logout"));
							finish();
						} else if (commResp.getStatus() == -597) {
							// login session has expired
							UiUtils.showLongToast(SettingActivity.this, R.string.login_expired);
							// The session is cleared the same way as on success, but the screen
							// stays open.
							UserManager.getInstance(SettingActivity.this).logout();
							LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(new Intent("com.kk.dict.dictsw.action_broadcast_logout"));
						} else {
							// Any other status shows the server's message. If the message is
							// empty, the fallback text gets the code added, so status 500 shows
							// the failure text followed by " code:500".
							if (!TextUtils.isEmpty(commResp.getMessage())) {
								UiUtils.showShortToast(SettingActivity.this, commResp.getMessage());
							} else {
								String msg = getResources().getString(R.string.logout_user_erase_fail);
								UiUtils.showShortToast(SettingActivity.this, msg + " code:" + commResp.getStatus());
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Every error from the request, not only a lost connection, ends up here
						// and shows the network message. The local session is left as it was.
						UiUtils.showShortToast(SettingActivity.this, R.string.network_disabled);
					}
				});
	}


	private void refreshToggles() {
		// Any mode other than COMMON_WORD_2 leaves the all-words toggle unchecked.
		int mode = SettingDao.getCommonWord(this);
		// 2: all words, 1: commonly used words only
		if (mode == SettingDao.COMMON_WORD_2) {
			commonlyAllWordToggle.setChecked(true);
		} else {
			commonlyAllWordToggle.setChecked(false);
		}
		if (SettingDao.isRecordHistory(this)) {
			recordHistoryToggle.setChecked(true);
		} else {
			recordHistoryToggle.setChecked(false);
		}
		if (SettingDao.isOpenNotificationBar(this)) {
			notificationToggle.setChecked(true);
		} else {
			notificationToggle.setChecked(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Closes the screen directly, the same as the close button.
		finish();
	}

	@Override
	public void onClick(View view) {
		if (view.equals(closeButton)) {
			finish();
		} else if (view.equals(commonlyAllWordToggle)) {
			// Checked means all words (COMMON_WORD_2); unchecked means commonly used words only
			// (COMMON_WORD_1).
			if (commonlyAllWordToggle.isChecked()) {
				commonlyAllWordToggle.setChecked(true);
				SettingDao.setCommonWord(this, SettingDao.COMMON_WORD_2);
			} else {
				commonlyAllWordToggle.setChecked(false);
				SettingDao.setCommonWord(this, SettingDao.COMMON_WORD_1);
			}
			UmengReporter.onEvent(this, "setting_word_common_all");
		} else if (view.equals(recordHistoryToggle)) {
			SettingDao.setRecordHistory(this, recordHistoryToggle.isChecked());
			UmengReporter.onEvent(this, "setting_save_history");
		} else if (view.equals(downloadButton)) {
			Intent intent = new Intent(this, DownloadActivity.class);
			startActivity(intent);
		} else if (view.equals(feedbackButton)) {
			Intent intent = new Intent(this, TCFeedbackActivity.class);
			startActivity(intent);
		} else if (view.equals(aboutButton)) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		} else if (view.equals(guliButton)) {
			HashUtils.openMarketForSelf(this);
		} else if (view.equals(notificationToggle)) {
			SettingDao.setOpenNotificationBar(this, notificationToggle.isChecked());
			// Runs after the new value is stored.
			ServiceLauncher.updateNotification(this);
			UmengReporter.onEventWithParam(this, "setting_show_notification_click", "setting_show_notification_result", String.valueOf(notificationToggle.isChecked()));
		} else if (view.equals(wxButton)) {
			WxFollowDialog dialog = new WxFollowDialog(this);
			dialog.show();
			UmengReporter.onEventWithParam(this, "wx_account_report", "wx_account_channel", HashUtils.getChannelName(this));
		} else if (view.equals(privacyButton)) {
			Intent intent = new Intent(this, UserProtocolActivity.class);
			intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_PRIVACY);
			startActivity(intent);
		} else if (view.equals(privacySettingButton)) {
			Intent intent = new Intent(this, PrivacySettingActivity.class);
			startActivity(intent);
		} else if (view.equals(userCollectSettingButton)) {
			// Without a login the user gets the expired-login toast and the login screen, and the
			// collection screen does not open.
			if (!UserManager.getInstance(this).isLogined()) {
				UiUtils.showShortToast(this, R.string.login_expired);
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			Intent intent = new Intent(this, UserCollectActivity.class);
			startActivity(intent);
		} else if (view.equals(sdkSettingButton)) {
			Intent intent = new Intent(this, UserProtocolActivity.class);
			intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_SDK);
			startActivity(intent);
		} else if (view.equals(logoffButton)) {
			// Erasing needs a logged-in account. Unlike the collection row, this shows only a
			// toast and opens no login screen.
			if (!UserManager.getInstance(this).isLogined()) {
				UiUtils.showShortToast(this, R.string.sync_need_login);
				return;
			}
			showLogoutDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_mainpage);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Reloading on every resume keeps the toggles in step with values that may have changed
		// while another screen was in front.
		super.onResume();
		refreshToggles();
		UmengReporter.onEvent(this, "setting_resume");
	}

	/**
	 * Maps each radio button id to a stored size from 1 to 3. The change toast appears only when
	 * setTextSize returns true, but the analytics event is reported in every case.
	 */
	private class FontSizeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup radiogroup, int checkedid) {
			switch (checkedid) {
			case R.id.fontsize_radiobutton_small_id:
				if (SettingDao.setTextSize(SettingActivity.this, SettingDao.TEXT_SIZE_1)) {
					Toast.makeText(SettingActivity.this, R.string.fontsize_change_small, Toast.LENGTH_SHORT).show();
				}
				UmengReporter.onEvent(SettingActivity.this, "setting_fontsize_small");
				break;
			case R.id.fontsize_radiobutton_medium_id:
				if (SettingDao.setTextSize(SettingActivity.this, SettingDao.TEXT_SIZE_2)) {
					Toast.makeText(SettingActivity.this, R.string.fontsize_change_medium, Toast.LENGTH_SHORT).show();
				}
				UmengReporter.onEvent(SettingActivity.this, "setting_fontsize_middle");
				break;
			case R.id.fontsize_radiobutton_big_id:
				if (SettingDao.setTextSize(SettingActivity.this, SettingDao.TEXT_SIZE_3)) {
					Toast.makeText(SettingActivity.this, R.string.fontsize_change_big, Toast.LENGTH_SHORT).show();
				}
				UmengReporter.onEvent(SettingActivity.this, "setting_fontsize_large");
				break;
			default:
				// An id matching none of the three buttons is passed to DebugGuard with the id,
				// and nothing is stored.
				DebugGuard.assertNotDebugWithCode(checkedid);
				break;
			}
		}

	}

}
