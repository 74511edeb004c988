/*
 * Keeps a string-keyed config map in memory and mirrors it to a single database row. The
 * constructor runs a three-step chain: read the row, fall back to the named assets file when the
 * row is empty, then parse the JSON into the map. Each set and each refresh changes the map and
 * then rewrites the row with the whole map as JSON under the same key.
 */
package com.dorsania.agent.basic.config;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorsania.agent.db.entity.KConfig;
import com.dorsania.agent.db.service.KConfigDbService;
import com.dorsania.log.KLog;
import com.dorsania.utils.KUtils;
import com.dorsania.utils.promise.KPromise;
import com.dorsania.utils.promise.Return;
import com.dorsania.utils.promise.Starter;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Config map persisted as one database row under CONFIG_KEY, seeded from an assets JSON file when
 * the row is empty. The map is loaded before the constructor returns, so the first reads and writes
 * see the stored values.
 */
public abstract class AbsConfig implements IConfig {
    /**
     * Gson builds these values as generic objects, so JSON numbers come back as Double; for
     * example, a stored 5 reads back as 5.0 after a reload.
     */
    private ArrayMap<String, Object> mConfigMap = new ArrayMap<>();
    private String CONFIG_KEY = "";
    private String mAssetsFileName = "";

    public AbsConfig(String key, String assetsFileName) {
        this.CONFIG_KEY = key;
        this.mAssetsFileName = assetsFileName;
        initConfigMap();
    }

    /**
     * 刷新config
     */
    public void refresh(String configJson) {
        // Clearing first also empties the previous map object, so a reference taken earlier from
        // getConfigMap loses its old entries.
        this.mConfigMap.clear();
        this.mConfigMap = new Gson().fromJson(configJson, new TypeToken<ArrayMap<String, Object>>() {
        }.getType());
        // Gson gives null for an empty string, which leaves the map empty.
        if (this.mConfigMap == null) {
            this.mConfigMap = new ArrayMap<>();
        }
        refreshConfig();
    }

    /**
     * 保存配置到数据库
     */
    private void refreshConfig() {
        try {
            KConfig config = new KConfig();
            config.setKey(CONFIG_KEY);
            // A failure while building the JSON or inserting the row is only logged, so the
            // in-memory change stays while the row keeps its old content.
            config.setValue(new JSONObject(getConfigMap()).toString());
            KConfigDbService.getInstance(KUtils.getApp()).insertOrReplace(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 先从数据库读取配置，没有时再读取assets文件
     */
    private void initConfigMap() {
        try {
            final KConfigDbService kConfigDbService = KConfigDbService.getInstance(KUtils.getApp());
            // Steps run in order on the calling thread: database, then assets, then the map swap.
            KPromise.start("check db", new Starter<String>() {
                @Override
                public void onStart(Return<String> r) {
                    KConfig config = kConfigDbService.loadByKey(CONFIG_KEY);
                    String tempJson = "";
                    if (config != null) {
                        tempJson = config.getValue();
                    }
                    r.next(tempJson);
                    KLog.d("====" + CONFIG_KEY + "=check db=" + tempJson);
                }
            }).then("get assets file", (value, r) -> {
                // Assets are tried only when the row is missing or holds an empty string, and only
                // if an asset name was given.
                if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(mAssetsFileName)) {
                    String assetsJson = getAssetsGlobalJson();
                    KLog.d("====" + CONFIG_KEY + "==get assets file=" + assetsJson);
                    r.next(assetsJson);
                } else {
                    r.next(value);
                }
            }).then("update", (value, r) -> {
                // When both sources are empty, the map stays the empty one created with the field.
                if (!TextUtils.isEmpty(value)) {
                    mConfigMap.clear();
                    mConfigMap = new Gson().fromJson(value, new TypeToken<ArrayMap<String, Object>>() {
                    }.getType());
                }
            }).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object get(String key, Object defaultValue) {
        // Using containsKey instead of a null check means a key stored with a null value returns
        // null, not the default.
        if (mConfigMap.containsKey(key)) {
            return mConfigMap.get(key);
        }
        return defaultValue;
    }

    @Override
    public void set(String key, Object value) {
        // Every set rewrites the whole row, so ten sets in a row cost ten database writes.
        mConfigMap.put(key, value);
        refreshConfig();
    }

    public ArrayMap<String, Object> getConfigMap() {
        return mConfigMap;
    }

    private String getAssetsGlobalJson() {
        StringBuilder _sb = new StringBuilder();
        try {
            if (isAssetsFileExists(mAssetsFileName)) {
                AssetManager assetManager = KUtils.getApp().getApplicationContext().getAssets();
                try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(mAssetsFileName)))) {
                    String line;
                    while ((line = bf.readLine()) != null) {
                        // Line breaks are dropped, which JSON does not need between tokens.
                        _sb.append(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing file or a read error gives an empty string, which the update step ignores.
        return _sb.toString();
    }

    private boolean isAssetsFileExists(String selectFileName) {
        try {
            AssetManager assetManager = KUtils.getApp().getApplicationContext().getAssets();
            // Only the assets root is listed, so a name with a subfolder such as conf/a.json never
            // matches and is treated as absent.
            String[] names = assetManager.list("");
            if (names != null) {
                for (String str : names) {
                    if (TextUtils.equals(str, selectFileName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String toString() {
        return "AbsConfig{" +
                "mConfigMap=" + mConfigMap +
                ", CONFIG_KEY='" + CONFIG_KEY + '\'' +
                ", mAssetsFileName='" + mAssetsFileName + '\'' +
                '}';
    }
}
