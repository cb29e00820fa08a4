package com.kk.dict.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.kk.dict.activity.Screens;
import com.kk.dict.utils.AppListConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The jobs that talk to the app's server with no screen of their own, each through the program's own caller,
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Screens.agreed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchAppListStoresTheConfigKeyFromTheServer() {
        AppListConfig.fetchAppList(app);
        Screens.waitFor(() -> AppListConfig.hasAppKey(app));
        assertEquals(1, app.getSharedPreferences("app_list_config_name", Context.MODE_PRIVATE).getInt("app_key", 0));
    }
}
