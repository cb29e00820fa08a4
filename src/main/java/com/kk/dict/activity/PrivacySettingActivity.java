/*
 * Shows the state of the storage, camera and notification permissions and sends the user to grant
 * or manage each one. Status texts are recomputed in onResume, so they update after the user
 * returns from system settings or answers a permission prompt. A withdraw row confirms through a
 * dialog, then resets the privacy-guide flag, switches the app into base mode and returns to
 * MainActivity.
 */
package com.kk.dict.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.view.CustomAlertDialog;

import pub.devrel.easypermissions.EasyPermissions;

public class PrivacySettingActivity extends BaseActivity implements View.OnClickListener {

    private View closeButton;

    private LinearLayout storageButton;
    private LinearLayout cameraButton;

    private LinearLayout notificationButton;
    private LinearLayout withdrawButton;

    private TextView storageText;
    private TextView cameraText;

    private TextView notificationText;

    @Override
    public void onClick(View v) {
        if(v.equals(closeButton)) {
            finish();
        }else if(v.equals(storageButton)) {
            HashUtils.openPermissionSettings(this);
        }else if(v.equals(cameraButton)) {
            // With camera access already granted, this opens the app's page in system settings,
            // addressed by a "package:" URI, where the user can revoke it.
            if(HashUtils.hasCameraPermission()) {
                String pkg = this.getPackageName();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + pkg);
                intent.setData(uri);
                startActivity(intent);
            }else {
                // From Android 13 (TIRAMISU) the camera permission is requested in the app through
                // EasyPermissions with a rationale. Older versions go to
                // HashUtils.openPermissionSettings instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String rationale = getString(R.string.rationale_permissions_camera);
                    EasyPermissions.requestPermissions(this, rationale, 0, Manifest.permission.CAMERA);
                } else {
                    HashUtils.openPermissionSettings(this);
                }
            }

        }else if(v.equals(notificationButton)) {
            // Notifications need the runtime POST_NOTIFICATIONS permission only from Android 13
            // on. If they are already enabled there, or on older versions, this goes to the
            // notification settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                boolean isNotificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
                if (isNotificationEnabled) {
                    HashUtils.openNotificationSettings(this);
                } else {
                    String rationale = getString(R.string.rationale_permissions_notification);
                    EasyPermissions.requestPermissions(this, rationale, 0, Manifest.permission.POST_NOTIFICATIONS);
                }
            }else {
                HashUtils.openNotificationSettings(this);
            }
        }else if(v.equals(withdrawButton)) {
            showWithdrawDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        bindViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermissions so it can match them to the requests made with
        // code 0 in onClick.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just at creation, so the labels reflect
        // changes made in system settings.
        refreshPermissionStatus();
    }

    private void refreshPermissionStatus() {
        if (HashUtils.hasWriteStoragePermission()) {
            storageText.setText(R.string.permission_setting_enable);
        } else {
            storageText.setText(R.string.permission_setting_disable);
        }
        if (HashUtils.hasCameraPermission()) {
            cameraText.setText(R.string.permission_setting_enable);
        } else {
            cameraText.setText(R.string.permission_setting_disable);
        }
        // Notifications are checked through NotificationManagerCompat rather than a permission
        // check, so they also show as closed when turned off in system settings.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            notificationText.setText(R.string.permission_setting_notification_open);
        } else {
            notificationText.setText(R.string.permission_setting_notification_close);
        }
    }

    private void bindViews() {
        closeButton = findViewById(R.id.setting_close_button_id);
        closeButton.setOnClickListener(this);

        storageButton = (LinearLayout) findViewById(R.id.button_storage_setting);
        storageButton.setOnClickListener(this);
        // From Android 13 on, the storage row and its divider are hidden. refreshPermissionStatus
        // still sets the hidden storage label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storageButton.setVisibility(View.GONE);
            findViewById(R.id.line_storage_setting).setVisibility(View.GONE);
        }

        cameraButton = (LinearLayout) findViewById(R.id.button_camera_setting);
        cameraButton.setOnClickListener(this);

        notificationButton = (LinearLayout) findViewById(R.id.button_notification_setting);
        notificationButton.setOnClickListener(this);

        withdrawButton = (LinearLayout) findViewById(R.id.button_privacy_withdraw);
        withdrawButton.setOnClickListener(this);

        storageText = (TextView) findViewById(R.id.storage_text);
        cameraText = (TextView) findViewById(R.id.camera_text);

        notificationText = (TextView) findViewById(R.id.notification_text);
    }

    /**
     * Asks for confirmation before withdrawing privacy consent; cancel only dismisses the dialog.
     */
    private void showWithdrawDialog() {
        final CustomAlertDialog confirmDialog = new CustomAlertDialog(this);
        confirmDialog.setMessageRes(R.string.privacy_agreement_withdraw_desc_2);

        confirmDialog.setCancelTextRes(R.string.privacy_agreement_withdraw_close);
        confirmDialog.setOkTextRes(R.string.privacy_agreement_withdraw_confirm);

        confirmDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the privacy guide as not shown and turns on base mode, both in preferences
                // and in the in-memory AppGlobals flag, so the running process and later launches
                // agree.
                GuidePrivacyPrefs.setPrivacyGuideShown(PrivacySettingActivity.this, false);

                GuidePrivacyPrefs.setUserBaseMode(PrivacySettingActivity.this, true);
                AppGlobals.isBaseMode = true;

                Intent intent = new Intent(PrivacySettingActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP drops the activities above an existing MainActivity
                // and hands it this intent instead of creating a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.show();
    }
}
