/*
 * Persists cookies in one SQLite table keyed by request host, name, domain and path. saveCookie
 * inserts or replaces a row for each live cookie and deletes the row for an expired one.
 * loadCookie reads the host's rows, parses each one back and keeps those still live that match the
 * URL. Both methods are synchronized on the store, so a save and a load never interleave.
 */
package com.dorsania.khttp.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in the app's SQLite database (khttp.db), one row per host and cookie, so they
 * outlive the process. Expired cookies are dropped.
 */
public class DBCookieStore implements CookieStore {

    private static final String TABLE = "cookie";

    private final SQLiteOpenHelper helper;

    public DBCookieStore(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "khttp.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The composite primary key lets a later cookie with the same name, domain and
                // path replace the earlier row instead of adding a second one.
                db.execSQL("CREATE TABLE " + TABLE + " (host TEXT, name TEXT, domain TEXT, path TEXT, cookie TEXT,"
                        + " PRIMARY KEY (host, name, domain, path))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Cookie cookie : cookies) {
            // A cookie sent with a past expiry deletes the stored row instead of being saved.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                db.delete(TABLE, "host=? AND name=? AND domain=? AND path=?",
                        new String[]{url.host(), cookie.name(), cookie.domain(), cookie.path()});
            } else {
                ContentValues values = new ContentValues();
                values.put("host", url.host());
                values.put("name", cookie.name());
                values.put("domain", cookie.domain());
                values.put("path", cookie.path());
                // The cookie is stored in its Set-Cookie text form, which loadCookie parses back
                // with Cookie.parse.
                values.put("cookie", cookie.toString());
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor cursor = db.query(TABLE, new String[]{"cookie"}, "host=?", new String[]{url.host()},
                null, null, null)) {
            while (cursor.moveToNext()) {
                Cookie cookie = Cookie.parse(url, cursor.getString(0));
                if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                    continue;
                }
                // Rows are chosen by host only, so matches rechecks domain, path and the secure
                // flag against the URL.
                if (cookie.matches(url)) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }
}
