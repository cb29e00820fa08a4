/*
 * Shows the about screen: a version label from AppGlobals.versionName, a back button, and two
 * links that open UserProtocolActivity. onCreate registers this activity as the click and
 * long-click listener for every view, so onClick and onLongClick tell the sources apart by
 * comparing views. A long press on the channel view toasts build details, and in non-debuggable
 * builds it also compares a hash of the app's first signature with a fixed value.
 */
package com.kk.dict.activity;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.dict.dictsw.R;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.DebugGuard;
import com.kk.dict.service.SignatureReporter;

import app.analytics.UmengReporter;

public class AboutActivity extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "AboutActivity";
    private View backButton;
    private Button checkUpdateButton;

    private View channelView;

    private TextView privacyProtocolView;
    private TextView userProtocolView;

    public AboutActivity() {
    }

    /**
     * Hashes the bytes of the first signature with HashUtils.md5Hex. It returns an empty string
     * when SignatureReporter gives null or no signatures, so callers can compare the result
     * without a null check.
     */
    private String getSignatureHash() {
        Signature[] signatures = SignatureReporter.getSignatures(this, getPackageName());
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        Signature signature = signatures[0];
        byte[] signatureBytes = signature.toByteArray();
        String signatureHash = HashUtils.md5Hex(signatureBytes);
        return signatureHash;
    }

    /**
     * Both protocol links open the same activity and differ only in the EXTRA_URL_TYPE value they
     * pass.
     */
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(checkUpdateButton)) {
            // The update button has no action on this screen.
        } else if (view.equals(userProtocolView)) {
            Intent intent = new Intent(this, UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_NORMAL);
            startActivity(intent);
        } else if (view.equals(privacyProtocolView)) {
            Intent intent = new Intent(this, UserProtocolActivity.class);
            intent.putExtra(UserProtocolActivity.EXTRA_URL_TYPE, UserProtocolActivity.TYPE_PRIVACY);
            startActivity(intent);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_about);
        backButton = findViewById(R.id.button_back);
        TextView versionNameTextView = (TextView) findViewById(R.id.version_tv_id);
        checkUpdateButton = (Button) findViewById(R.id.button_check_update);
        channelView = findViewById(R.id.view_channel);
        userProtocolView = (TextView) findViewById(R.id.text_user_protocol);
        privacyProtocolView = (TextView) findViewById(R.id.text_user_privacy_protocol);

        // A versionName of 2.1 is shown as v2.1.
        String versionName = "v" + AppGlobals.versionName;
        versionNameTextView.setText(versionName);

        backButton.setOnClickListener(this);
        checkUpdateButton.setOnClickListener(this);
        channelView.setOnLongClickListener(this);
        userProtocolView.setOnClickListener(this);
        privacyProtocolView.setOnClickListener(this);
    }

    /**
     * Builds the text by appending to the channel_id string: the channel name, then in parentheses
     * the build type, an optional Piracy mark and the version code. For example, a release build
     * on channel abc with versionCode 12 and a matching hash gives abc(Release 12) after the
     * resource text, and a mismatching hash gives abc(Release Piracy 12). Returning false reports
     * the long press as not consumed.
     */
    public boolean onLongClick(View view) {
        if (view.equals(channelView)) {
            String channelInfo = getResources().getString(R.string.channel_id);
            channelInfo += HashUtils.getChannelName(this) + "(";
            if (DebugGuard.isDebuggable()) {
                channelInfo += "Debug";
            } else {
                channelInfo += "Release";
                // The signature check runs only for non-debuggable builds. An empty result from
                // getSignatureHash cannot equal the fixed value, so it counts as a mismatch.
                String signatureHash = getSignatureHash();
                if (!signatureHash.equals("29456c3896bddb65f3f5ee967caf084d")) {
                    channelInfo += " Piracy";
                }
            }
            channelInfo += " ";
            channelInfo += AppGlobals.versionCode;
            channelInfo += ")";
            Toast.makeText(this, channelInfo, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs about_resume every time the screen returns to the foreground, not only when it
        // first opens.
        UmengReporter.onEvent(this, "about_resume");
    }
}
