/*
 * Keeps a search-history list of at most 10 strings in an AbsConfig store under the key
 * "CUSTOMER_SEARCH_HISTORY", oldest first and newest last. One shared instance comes from a lazily
 * loaded holder. Reads return a copy, and each write replaces the whole stored list.
 */
package com.dorsania.agent.customer.config;

import android.text.TextUtils;

import com.dorsania.agent.basic.config.AbsConfig;

import java.util.ArrayList;
import java.util.List;

public class CustomerConfig extends AbsConfig {

    private static class Holder{
        /**
         * Created on the first getInstance call, when the JVM initialises Holder.
         */
        private static final CustomerConfig INSTANCE = new CustomerConfig();
    }

    public CustomerConfig() {
        super("CustomerConfig", "");
    }

    public static CustomerConfig getInstance(){
        return Holder.INSTANCE;
    }


    public List<String> getHistoryRecords(){
        try {
            // Any exception here, such as a stored value that is not a list, yields an empty list
            // instead.
            return new ArrayList<>((List<String>) get("CUSTOMER_SEARCH_HISTORY", new ArrayList<String>()));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void addHistoryRecord(String text){
        if(!TextUtils.isEmpty(text)){
            List<String> hList = new ArrayList<>(getHistoryRecords());
            if(hList.contains(text)){
                hList.remove(text);
            }

            // With 10 entries, the oldest at index 0 is removed before the append, so the size
            // stays at 10. A repeated term was already removed above, so it just moves to the end.
            if(hList.size() >= 10){
                hList.remove(0);
            }
            hList.add(text);
            set("CUSTOMER_SEARCH_HISTORY", hList);
        }
    }

    public void clearSearchHistory(){
        set("CUSTOMER_SEARCH_HISTORY", new ArrayList<String>());
    }
}
