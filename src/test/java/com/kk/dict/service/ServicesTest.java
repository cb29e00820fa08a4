/*
 * Robolectric tests that start the app's services, receivers and notifications through the
 * screens, settings and broadcasts that start them in the program, then read the results from
 * Robolectric's shadows. Every test gets a fresh stub server from Screens.agreed() in setUp, and
 * tearDown stops it. The checks read started and stopped services, registered receivers, posted
 * notifications, DownloadManager requests, the JobScheduler and the latest toast. The two download
 * tests register the system downloads package, create the downloaded file themselves and then send
 * ACTION_DOWNLOAD_COMPLETE by hand, because the shadow DownloadManager neither fetches nor writes
 * anything.
 */
package com.kk.dict.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.dict.activity.MainActivity;
import com.kk.dict.activity.MemberVipActivity;
import com.kk.dict.activity.Screens;
import com.kk.dict.activity.SettingActivity;
import com.kk.dict.dictsw.R;
import com.kk.dict.dictsw.provider.SettingDao;
import com.kk.dict.user.UserManager;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The services, receivers and notifications, each started by what starts it in the program.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test builds its own server here, so tearDown must stop it or the next test's server
        // would start alongside it.
        server = Screens.agreed();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The shadow of this manager is what counts posted notifications; the count drops back to zero
     * once a notification is cancelled.
     */
    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void homeScreenStartsTheWorkServiceTheReceiversAndTheNotificationBarAndStopsThemWithIt() {
        // The bar setting is turned on before the screen is built, so the notification assertion
        // below can expect exactly one.
        SettingDao.setOpenNotificationBar(app, true);
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();

        // Robolectric records each startService call in order; the first one recorded after setup
        // must be the work service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WorkService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        // A receiver for this action exists only while the home screen is alive; the same check
        // after destroy must fail.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.kk.dict.dictsw.action_broadcast_download_file")));

        // the work service's daily tasks run once a day
        Robolectric.buildService(WorkService.class, started).create();
        // The first create stamps the current time under "time"; 0 is only the default for a
        // missing key, so a nonzero value proves the daily work ran.
        long ran = app.getSharedPreferences("daily_things", Context.MODE_PRIVATE).getLong("time", 0);
        assertNotEquals(0, ran);
        // A second create with the same intent must leave the stamp unchanged, which shows the
        // daily work did not run again.
        Robolectric.buildService(WorkService.class, started).create();
        assertEquals(ran, app.getSharedPreferences("daily_things", Context.MODE_PRIVATE).getLong("time", 0));

        // a pack downloaded in the foreground is announced
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.kk.dict.dictsw.action.broadcast_download_finished")
                .putExtra("param_download_result", true).putExtra("param_download_background", false)
                .putExtra("param_download_resname", "voice"));
        // The local broadcast is delivered through the main looper, so it has to be idled before
        // the toast can be read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.voice_download_finish), ShadowToast.getTextOfLatestToast());

        // Destroying the home screen must both stop the work service and unregister its download
        // receiver.
        main.pause().stop().destroy();
        assertEquals(WorkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("com.kk.dict.dictsw.action_broadcast_download_file")));
    }

    @Test
    public void downloadRequestIsEnqueuedAndTheFinishedApkInstalled() throws Exception {
        // the device's system downloads app
        PackageInfo downloadsApp = new PackageInfo();
        // A package with this name in the shadow package manager makes the system downloads app
        // appear installed.
        downloadsApp.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloadsApp);
        // the storage root in this test's own files, as the Application sets it (SettingDao keeps the
        // default of the run's first test: the installer may only be handed files it can share)
        SettingDao.setSdcardPath(app, app.getExternalFilesDir(null).getPath());
        // The path is built from the storage root plus "/kkdict_dictsw/", so a root of "/x/files"
        // gives "/x/files/kkdict_dictsw/".
        AppGlobals.storagePath = SettingDao.getSdcardPath(app) + "/kkdict_dictsw/";
        // The home screen must already be set up, since it registers the receiver that handles the
        // download broadcast sent next.
        Robolectric.buildActivity(MainActivity.class).setup();
        String url = server.baseUrl() + "apk/kkyuwen.apk";
        HashUtils.startDownloadBroadcast(app, url);
        ShadowLooper.idleMainLooper();

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // An empty Query returns every enqueued download, so a count of 1 means the broadcast led
        // to exactly one request.
        Cursor enqueued = manager.query(new DownloadManager.Query());
        assertEquals(1, enqueued.getCount());
        enqueued.moveToFirst();
        // The row id is the download id; the shadow hands back the Request made for it, including
        // its uri and destination.
        DownloadManager.Request request = shadowOf(manager).getRequest(enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(url, shadowOf(request).getUri().toString());

        // The shadow never writes the file, so the test creates it empty at the destination;
        // createNewFile returns false if the file already exists.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        // The completion handler queries the download, so its status must read successful before
        // the completion broadcast goes out.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // setPackage restricts delivery to this app's receivers; this broadcast carries no
        // download id.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        // The installer intent's data is a content uri whose authority is the app's file provider.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.kk.dict.dictsw.ShareFileProvider", install.getData().getAuthority());
    }

    /**
     * The home screen that enqueued the download is destroyed before the download finishes, and a
     * new one handles the completion.
     */
    @Test
    public void apkFinishedAfterTheHomeScreenWasClosedAndOpenedAgainIsInstalled() throws Exception {
        PackageInfo downloadsApp = new PackageInfo();
        downloadsApp.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloadsApp);
        SettingDao.setSdcardPath(app, app.getExternalFilesDir(null).getPath());
        AppGlobals.storagePath = SettingDao.getSdcardPath(app) + "/kkdict_dictsw/";
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        HashUtils.startDownloadBroadcast(app, server.baseUrl() + "apk/kkyuwen.apk");
        ShadowLooper.idleMainLooper();
        main.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor enqueued = manager.query(new DownloadManager.Query());
        enqueued.moveToFirst();
        long id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Unlike the first download test, the broadcast here carries the download id.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();

        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * The bar starts off, so the first click posts one notification and the second removes it.
     */
    @Test
    public void notificationToggleInSettingsShowsAndRemovesTheNotification() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_notification_togglebutton_id).performClick();
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        settings.findViewById(R.id.setting_notification_togglebutton_id).performClick();
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void loginSchedulesTheMemberJobWhichAsksTheServerAndEndsItself() throws Exception {
        // Registering logs the user in; waitFor polls until both the login and the scheduled
        // member job are visible.
        Screens.register(server, "13912345678", "secret1");
        Screens.waitFor(() -> UserManager.getInstance(app).isLogined() && MemberJobService.JobHelper.isJobPending(app));

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(MemberJobService.class.getName(), scheduler.getPendingJob(MemberJobService.JobHelper.JOB_ID).getService().getClassName());
        // The job is run by hand with null parameters; afterwards it must no longer be pending,
        // and a newly registered user is not a member.
        Robolectric.setupService(MemberJobService.class).onStartJob(null);
        Screens.waitFor(() -> !MemberJobService.JobHelper.isJobPending(app));
        assertFalse(MemberInfo.isMember());
    }

    @Test
    public void payScreenLeftForTheBackgroundStartsTheLeavePromptWhichStopsItself() {
        // Pausing and stopping the pay screen is the same as leaving it for the background, and
        // that starts the leave prompt service.
        Robolectric.buildActivity(MemberVipActivity.class).setup().pause().stop();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppLeaveAlarmService.class.getName(), started.getComponent().getClassName());

        ServiceController<AppLeaveAlarmService> service =
                Robolectric.buildService(AppLeaveAlarmService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.pay_page_leave), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service.get()).getLastForegroundNotification() != null);
        // Advancing the main looper by three seconds lets the service's delayed work run, after
        // which it has stopped itself.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
