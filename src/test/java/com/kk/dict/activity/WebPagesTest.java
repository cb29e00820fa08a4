/*
 * Drives the app's web-backed screens under Robolectric and checks what each one loads, starts,
 * broadcasts or stores. Each test builds an activity with Robolectric.buildActivity(...).setup().
 * It then reads either the WebView's shadow, found through the web helper, or the intents the
 * activity shadow recorded, to see where a tap or a page call led. The event test reaches the
 * page's JavaScript interface by reflection through call. Results that come after the triggering
 * call returns are awaited with Screens.waitFor rather than asserted at once.
 */
package com.kk.dict.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.kk.dict.dictsw.BuildConfig;
import com.kk.dict.dictsw.R;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.GuidePrivacyPrefs;
import com.kk.dict.utils.HashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;

/** The agreement, about, collection, event, feedback, privacy and anchor-test screens. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The Robolectric application; intents are built against it, and its shadow records
     * broadcasts, grants permissions and controls whether unresolvable activity starts throw.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every web screen here is looked up by the same R.id.web_content id, and the cast assumes
     * that view is a WebView.
     */
    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_content));
    }

    /**
     * Puts the type into the "param_url_type" extra and returns the last URL the agreement page's
     * WebView loaded during setup, so one call gives the URL chosen for one type.
     */
    private String protocolUrl(int type) {
        Intent intent = new Intent(app, UserProtocolActivity.class).putExtra("param_url_type", type);
        return web(Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get()).getLastLoadedUrl();
    }

    @Test
    public void agreementPagesLoadTheirTypesUrlAndAnUnknownTypeTheNormalOne() {
        // Shadows the application field on purpose: it is the query suffix that every agreement
        // URL in this test ends with.
        String app = "?app=com.kk.dict.dictsw";
        assertEquals("https://api.vendor.example/lisence/secret/index.html" + app, protocolUrl(11));
        assertEquals("https://api.vendor.example/lisence/sdk/index.html" + app, protocolUrl(13));
        assertEquals("https://api.vendor.example/lisence/member/index.html" + app, protocolUrl(14));
        assertEquals("https://api.vendor.example/lisence/autorenew/index.html" + app, protocolUrl(15));
        assertEquals("https://api.vendor.example/lisence/normal/index.html" + app, protocolUrl(12));
    }

    @Test
    public void aboutShowsTheVersionTheChannelAndTheAgreements() {
        // setup() runs create, start and resume, so the version text and the click listeners are
        // in place before the checks.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v" + BuildConfig.VERSION_NAME, ((TextView) activity.findViewById(R.id.version_tv_id)).getText().toString());
        // A long press on the channel view shows a toast; only its prefix is checked, since the
        // rest of the text is not fixed by this test.
        activity.findViewById(R.id.view_channel).performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("渠道：official("));
        activity.findViewById(R.id.text_user_privacy_protocol).performClick();
        // The privacy link starts the agreement screen with type 11, the same type that the first
        // test maps to the secret page.
        assertEquals(11, shadowOf(activity).getNextStartedActivity().getIntExtra("param_url_type", 0));
    }

    @Test
    public void collectionRowsOpenTheEventPageWithTheirUrls() {
        UserCollectActivity activity = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        activity.findViewById(R.id.setting_user_collect).performClick();
        // getNextStartedActivity pops the recorded intent, so the later call sees only the intent
        // started by the second click.
        Intent index = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), index.getComponent().getClassName());
        assertEquals("https://static.dictionary.example/user/#/index?app=dictsw", index.getStringExtra("url"));
        activity.findViewById(R.id.setting_service_content).performClick();
        assertEquals("https://static.dictionary.example/user/#/order?app=dictsw", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    /** Calls the page's JavaScript bridge as a script would. */
    private static void call(Object bridge, String name, String... args) throws Exception {
        // Builds one String parameter type per argument, so getMethod finds the public method
        // taking exactly that many strings; any other count or parameter type throws
        // NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        // getMethod finds only public methods, but the bridge's class may itself be non-public, so
        // access is forced before invoking.
        method.setAccessible(true);
        // The cast passes the strings as the argument array itself rather than as one array
        // argument.
        method.invoke(bridge, (Object[]) args);
    }

    @Test
    public void eventPageBridgeAndSchemes() throws Exception {
        String url = "https://static.dictionary.example/event/";
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, new Intent(app, EventActivity.class).putExtra("url", url)).setup().get();
        ShadowWebView web = web(activity);
        assertEquals(url, web.getLastLoadedUrl());

        // "kkdict" is the name under which the page exposes the bridge; if none were registered,
        // the bridge would be null and call would fail.
        Object bridge = web.getJavascriptInterface("kkdict");
        call(bridge, "startApkDownload", "http://updates.example/a.apk");
        // The download broadcast arrives after the bridge call returns, so it is awaited before
        // the first recorded broadcast is read.
        Screens.waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.kk.dict.dictsw.action_broadcast_download_file", broadcast.getAction());
        assertEquals("http://updates.example/a.apk", broadcast.getStringExtra("param_download_url"));

        WebView view = activity.findViewById(R.id.web_content);
        // A weixin: link is claimed by the client (true) and started as an activity with the same
        // URI, while a link of the page's own site returns false so the WebView loads it itself.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/business/?t=1"));
        assertEquals(Uri.parse("weixin://dl/business/?t=1"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://static.dictionary.example/next"));

        // no WeChat on the device: the goods page opens instead of the mini program
        call(bridge, "openMiniProgram", "gh_goods", "pages/index", "https://static.dictionary.example/goods");
        // Peeks rather than pops, so the wait leaves the intent in place for the assertion that
        // follows.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://static.dictionary.example/goods", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // openMiniProgramNow gets no fallback URL, so with no weixin app installed the only
        // visible result is the install-prompt toast.
        call(bridge, "openMiniProgramNow", "gh_goods", "pages/index");
        Screens.waitFor(() -> app.getString(R.string.pls_install_wx).equals(ShadowToast.getTextOfLatestToast()));

        // a page of another site, reached inside the view, gets no bridge
        view.loadUrl("https://other.example/");
        // After the foreign load, the main looper is idled so that any broadcast would be
        // delivered; the count staying at 1 shows the second download call was dropped.
        call(bridge, "startApkDownload", "http://other.example/b.apk");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        // Loading the event URL again brings back the bridge that the close call needs.
        view.loadUrl(url);

        call(bridge, "close");
        // The activity finishes after close returns, hence the wait on isFinishing.
        Screens.waitFor(activity::isFinishing);

        // without a URL there is nothing to show
        assertTrue(Robolectric.buildActivity(EventActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aShopLinkWithoutItsAppLeavesTheEventPageOpen() {
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, new Intent(app, EventActivity.class)
                .putExtra("url", "https://static.dictionary.example/event/")).setup().get();
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, as on
        // a device without the shop app; the link is still claimed and the page stays open.
        shadowOf(app).checkActivities(true);
        WebView view = activity.findViewById(R.id.web_content);
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "openapp.jdmobile://virtual?params=1"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void feedbackCopiesThePickedImageAndAnswersConfirmThroughTheDialog() {
        // Mounted external storage and the app directories must exist before the picked image can
        // be copied into the picturetemp folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HashUtils.createAppDirectories();
        TCFeedbackActivity activity = Robolectric.buildActivity(TCFeedbackActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.web_content);
        Uri picked = Uri.parse("content://media/external/images/1");
        // The resolver serves these three bytes for the picked URI, so a temp file length of 3
        // shows the copy came from it.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        Uri[][] answer = new Uri[1][];
        // The callback keeps the Uris handed back to the page's file input; the chooser params
        // passed are null.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> answer[0] = value, null);

        // Answering the chooser's request with RESULT_OK and the picked URI makes the screen copy
        // the image and call back with the temp file's URI.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        File temp = new File(AppGlobals.storagePath + "picturetemp/uploadImageTemp.png");
        assertEquals(Uri.fromFile(temp), answer[0][0]);
        assertEquals(3, temp.length());

        // the page's confirm() answers what the user taps in the app's dialog
        boolean[] confirmed = {false};
        // The JsResult's listener records the confirm outcome; tapping OK in the app's dialog
        // resolves it with true.
        shadowOf(view).getWebChromeClient().onJsConfirm(view, null, "提交反馈？", new JsResult(r -> confirmed[0] = r.getResult()));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertTrue(confirmed[0]);
    }

    @Test
    public void privacySettingShowsThePermissionsAndWithdrawingTurnsBaseModeOn() {
        // The privacy guide is marked shown and the camera permission granted, so the setting
        // screen shows camera as enabled and the withdrawal has a consent to undo.
        GuidePrivacyPrefs.setPrivacyGuideShown(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        assertEquals(app.getString(R.string.permission_setting_enable), ((TextView) activity.findViewById(R.id.camera_text)).getText().toString());
        // Withdrawal takes effect only after OK in the dialog. It clears the guide flag, sets base
        // mode in the prefs and in AppGlobals, and restarts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP while this screen finishes.
        activity.findViewById(R.id.button_privacy_withdraw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertFalse(GuidePrivacyPrefs.isPrivacyGuideShown(app));
        assertTrue(GuidePrivacyPrefs.isUserBaseMode(app));
        assertTrue(AppGlobals.isBaseMode);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anchorTestScreenSetsTwoAnchorsAndWrites24Tiles() {
        TestAnchorImageViewActivity activity = Robolectric.buildActivity(TestAnchorImageViewActivity.class).setup().get();
        // The anchors and the tiles are checked straight after setup with no waiting, so both are
        // expected to be done when setup returns.
        assertEquals(2, ((com.kk.dict.view.AnchorImageView) activity.findViewById(R.id.test_image)).getAnchorSize());
        // list() returns null if the directory does not exist, hence the null check before the
        // length of 24 is read.
        String[] tiles = new File(AppGlobals.storagePath + "download/dir0/").list();
        assertNotNull(tiles);
        assertEquals(24, tiles.length);
    }
}
