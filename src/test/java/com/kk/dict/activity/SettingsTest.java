/*
 * Builds SettingActivity with Robolectric and checks that its switches and font choice are written
 * through SettingDao, that its rows start the expected screens or dialogs, and that erasing the
 * account signs the user out and closes the screen. The saved cookie is cleared before each test,
 * so the first two tests run without a session; only the erase test starts a stub server and signs
 * in through Screens.signInWithWeChat.
 */
package com.kk.dict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.user.CookieManager;
import com.kk.dict.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The settings screen: its stored choices, its rows and erasing the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test starts without a saved session cookie, which the row test relies on when it
        // expects the login screen and a refusal to erase.
        CookieManager.clearCookie(app);
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call sees only the screen
     * its own click asked for.
     */
    private static Intent clickFor(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void togglesAndFontSizeAreStored() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The toggle is compared with the stored value read first, so the test holds whatever the
        // default is.
        boolean recording = SettingDao.isRecordHistory(app);
        activity.findViewById(R.id.setting_record_history_togglebutton_id).performClick();
        assertEquals(!recording, SettingDao.isRecordHistory(app));

        ((RadioButton) activity.findViewById(R.id.fontsize_radiobutton_big_id)).performClick();
        // The big-font choice is stored as 3 and confirmed with its toast.
        assertEquals(3, SettingDao.getTextSize(app));
        assertEquals(app.getString(R.string.fontsize_change_big), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTheirPagesAndLoggedOutOnesTheLogin() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(AboutActivity.class.getName(), clickFor(activity, R.id.setting_about_button_id).getComponent().getClassName());
        assertEquals(TCFeedbackActivity.class.getName(), clickFor(activity, R.id.setting_feedback_button_id).getComponent().getClassName());
        assertEquals(PrivacySettingActivity.class.getName(), clickFor(activity, R.id.setting_privacy_setting_button_id).getComponent().getClassName());
        // The SDK row is checked by the url-type extra it sends, 13, not by the screen it targets.
        assertEquals(13, clickFor(activity, R.id.setting_sdk_setting_button_id).getIntExtra("param_url_type", 0));
        assertEquals(LoginActivity.class.getName(), clickFor(activity, R.id.setting_user_collect_setting_button_id).getComponent().getClassName());
        assertEquals("market://details?id=com.kk.dict.dictsw", clickFor(activity, R.id.setting_guli_button_id).getDataString());

        activity.findViewById(R.id.setting_wx_button_id).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.guide_bg).performClick();
        // The WeChat row's dialog closes when its background is tapped.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // erasing needs a login: no confirmation without one
        activity.findViewById(R.id.setting_logoff_button_id).performClick();
        assertEquals(app.getString(R.string.sync_need_login), ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the WeChat one dismissed above, so isShowing false shows that
        // no confirmation dialog was opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void erasingTheAccountLogsOutAndCloses() throws Exception {
        // Port 0 lets the stub server pick a free port; the finally block stops it even when an
        // assertion fails.
        StubServer server = StubServer.start(0);
        try {
            Screens.signInWithWeChat("openid-erase");
            assertTrue(UserManager.getInstance(app).isLogined());

            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            activity.findViewById(R.id.setting_logoff_button_id).performClick();
            // Confirming the dialog runs the erase against the stub server; the screen finishes
            // only after the reply, so the wait comes before the logout checks.
            ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
            Screens.waitFor(activity::isFinishing);
            assertFalse(UserManager.getInstance(app).isLogined());
            assertNull(UserManager.getInstance(app).getCurrentLoginUserInfo());
            assertEquals(app.getString(R.string.logout_user_erase_success), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
