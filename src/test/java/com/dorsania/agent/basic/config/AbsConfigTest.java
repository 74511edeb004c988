package com.dorsania.agent.basic.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dorsania.agent.db.entity.KConfig;
import com.dorsania.agent.db.service.KConfigDbService;
import com.dorsania.utils.KUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The config store's load chain (KPromise): the database row first, the assets file only when the
 * row is empty, then the map swap, each step after the one before it has finished on its thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbsConfigTest {

    private static class TestConfig extends AbsConfig {
        TestConfig(String key) {
            super(key, "KGlobalConfig.json");
        }
    }

    @Before
    public void setUp() {
        KUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void emptyRowLoadsTheAssetsFile() throws Exception {
        TestConfig config = new TestConfig("FromAssets");
        assertEquals("400-800-1234", awaitValue(config, "servicePhone"));
    }

    @Test
    public void storedRowWinsOverTheAssetsFile() throws Exception {
        KConfig row = new KConfig();
        row.setKey("FromDb");
        row.setValue("{\"servicePhone\":\"021-5555\"}");
        KConfigDbService.getInstance(RuntimeEnvironment.getApplication()).insertOrReplace(row);

        TestConfig config = new TestConfig("FromDb");
        assertEquals("021-5555", awaitValue(config, "servicePhone"));
    }

    private static Object awaitValue(AbsConfig config, String key) throws InterruptedException {
        for (int i = 0; i < 200 && config.get(key, null) == null; i++) {
            Thread.sleep(10);
        }
        return config.get(key, null);
    }
}
