/*
 * Stores two capped search histories, one for stores and one for teaching, plus the time the store
 * search page was opened, all through the inherited get and set of one shared instance. addRecord
 * reads the current list, appends the new entry in oldest-to-newest order and writes the whole
 * list back. The public getters reverse a copy, so callers receive the newest first. Clearing
 * writes an empty list under the same key.
 */
package com.dorsania.agent.common.config;

import android.text.TextUtils;

import com.dorsania.agent.basic.config.AbsConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeDataConfig extends AbsConfig {
    private static class Holder {
        /**
         * Built when getInstance first touches the holder class.
         */
        private static final HomeDataConfig INSTANCE = new HomeDataConfig();
    }

    public static HomeDataConfig getInstance() {
        return HomeDataConfig.Holder.INSTANCE;
    }

    public void init() {
    }

    private HomeDataConfig() {
        super("HomeDataConfig", "");
    }

    /**
     * 最大数量
     */
    private static final int MAX_COUNT = 10;
    /**
     * 门店搜索历史
     */
    private static final String HOME_STORE_SEARCH_HISTORY = "HOME_STORE_SEARCH_HISTORY";
    /**
     * 教学搜索历史
     */
    private static final String HOME_TEACH_SEARCH_HISTORY = "HOME_TEACH_SEARCH_HISTORY";

    //历史记录
    public List<String> getRecords(String key) {
        try {
            // Copies the stored list so callers can reorder or edit the result without changing
            // what is stored; the unchecked cast does not check the element types.
            return new ArrayList<>((List<String>) get(key, new ArrayList<>()));
        } catch (Exception e) {
            // Any failure while reading or copying, such as a stored value that is not a List,
            // yields an empty history instead of an exception.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    //添加记录
    public void addRecord(String record, String key) {
        // Null or empty entries are never recorded.
        if (TextUtils.isEmpty(record)) {
            return;
        }
        List<String> records = new ArrayList<>(getRecords(key));
        // An entry already present is left where it is, so repeating a search does not move it to
        // the newest position.
        if (records.contains(record)) {
            return;
        }
        // Keeps at most MAX_COUNT entries by dropping the oldest at index 0: with ten stored
        // entries a..j, adding k removes a and stores b..k.
        if (records.size() >= MAX_COUNT) {
            records.remove(0);
        }
        records.add(record);
        set(key, records);
    }


    //门店搜索历史
    public List<String> getStoreSearchHistory() {
        List<String> records = getRecords(HOME_STORE_SEARCH_HISTORY);
        if (!records.isEmpty()) {
            // Stored order is oldest first, so reversing the fresh copy returns newest first:
            // stored [a, b, c] comes back as [c, b, a].
            Collections.reverse(records);
        }
        return records;
    }

    public void addStoreSearchHistory(String record) {
        addRecord(record, HOME_STORE_SEARCH_HISTORY);
    }

    public void clearStoreSearchHistory() {
        set(HOME_STORE_SEARCH_HISTORY, new ArrayList<String>());
    }

    /**
     * 各界搜索页面打开时间
     */
    private static final String OPEN_STORE_SEARCH_TIME = "OPEN_STORE_SEARCH_TIME";
    /**
     * 设置各界搜索页面打开时间
     */
    public void setOpenStoreSearchTime(long time) {
        // The time is stored as its decimal string and parsed back by getOpenStoreSearchTime.
        this.set(OPEN_STORE_SEARCH_TIME, String.valueOf(time));
    }

    /**
     * 获取各界搜索页面打开时间
     */
    public long getOpenStoreSearchTime() {
        String timeStr = (String) get(OPEN_STORE_SEARCH_TIME, "");
        if (!TextUtils.isEmpty(timeStr)) {
            // A stored string that is not a valid long makes parseLong throw
            // NumberFormatException; an absent or empty value reads as 0.
            return Long.parseLong(timeStr);
        }
        return 0;
    }

    //教学搜索历史
    public List<String> getTeachSearchHistory() {
        // Same newest-first reversal as the store history.
        List<String> records = getRecords(HOME_TEACH_SEARCH_HISTORY);
        if (!records.isEmpty()) {
            Collections.reverse(records);
        }
        return records;
    }

    public void clearTeachSearchHistory() {
        set(HOME_TEACH_SEARCH_HISTORY, new ArrayList<String>());
    }

    public void addTeachSearchHistory(String record) {
        addRecord(record, HOME_TEACH_SEARCH_HISTORY);
    }
}
