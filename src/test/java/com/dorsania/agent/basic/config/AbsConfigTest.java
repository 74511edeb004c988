package com.dorsania.agent.basic.config;

import static org.junit.Assert.assertEquals;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.db.entity.KConfig;
import com.dorsania.agent.db.service.KConfigDbService;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The config store's load chain (KPromise): the database row first, the assets file only when the
 * row is empty, then the map swap, each step after the one before it has finished on its thread.
 */
@RunWith(AppRun.Runner.class)
public class AbsConfigTest {

    private static class TestConfig extends AbsConfig {
        TestConfig(String key) {
            super(key, "KGlobalConfig.json");
        }
    }

    @Test
    public void emptyRowLoadsTheAssetsFile() throws Exception {
        TestConfig config = new TestConfig("FromAssets");
        AppRun.runUntil("the assets file", () -> config.get("servicePhone", null) != null, 2_000);
        assertEquals("400-800-1234", config.get("servicePhone", null));
    }

    @Test
    public void storedRowWinsOverTheAssetsFile() throws Exception {
        KConfig row = new KConfig();
        row.setKey("FromDb");
        row.setValue("{\"servicePhone\":\"021-5555\"}");
        KConfigDbService.getInstance(AppRun.app()).insertOrReplace(row);

        TestConfig config = new TestConfig("FromDb");
        AppRun.runUntil("the row", () -> config.get("servicePhone", null) != null, 2_000);
        assertEquals("021-5555", config.get("servicePhone", null));
    }

    @Test
    public void refreshWithAnEmptyStringLeavesAnEmptyMap() {
        TestConfig config = new TestConfig("Emptied");
        config.refresh("");
        assertEquals("none", config.get("servicePhone", "none"));
    }
}
