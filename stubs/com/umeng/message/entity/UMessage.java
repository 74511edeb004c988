/*
 * Stand-in for the Umeng push SDK's UMessage (the SDK is not served here): a push message parsed
 * from the message JSON that the push channel delivers, in this shape:
 * {
 *   "msg_id": "..",
 *   "display_type": "notification" | "custom",
 *   "body": {
 *     "ticker": "..", "title": "..", "text": "..",
 *     "after_open": "go_app" | "go_url" | "go_activity" | "go_custom",
 *     "url": "..", "activity": "<class name>", "custom": "<string or JSON object>",
 *     "builder_id": 0
 *   },
 *   "extra": { "key": "value", .. }
 * }
 * display_type and body are required; a missing text field reads as "", a missing builder_id as 0.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String display_type;
    public String ticker;
    public String title;
    public String text;
    public String after_open;
    public String url;
    public String activity;
    /**
     * The body's "custom" value as a string; a JSON object there comes out as its JSON text.
     */
    public String custom;
    public int builder_id;
    public Map<String, String> extra = new HashMap<>();

    private final JSONObject mRaw;

    public UMessage(JSONObject json) throws JSONException {
        mRaw = json;
        msg_id = json.optString("msg_id");
        display_type = json.getString("display_type");
        JSONObject body = json.getJSONObject("body");
        ticker = body.optString("ticker");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        url = body.optString("url");
        activity = body.optString("activity");
        custom = body.optString("custom");
        builder_id = body.optInt("builder_id", 0);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }

    /**
     * The JSON this message was parsed from.
     */
    public JSONObject getRaw() {
        return mRaw;
    }
}
