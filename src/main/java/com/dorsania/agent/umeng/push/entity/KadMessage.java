/*
 * Holds the title, content, link and pic parsed from a push message's custom JSON.
 */
package com.dorsania.agent.umeng.push.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 推送消息内容
 */
public class KadMessage {
    private String title;
    private String content;
    private String link;
    private String pic;

    /**
     * All four keys must be present, since getString throws JSONException for a missing key; pic
     * is required even though no getter exposes it.
     */
    public KadMessage(JSONObject json) throws JSONException {
        this.title = json.getString("title");
        this.content = json.getString("content");
        this.link = json.getString("link");
        this.pic = json.getString("pic");
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return "KMessage{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", link='" + link + '\'' +
                ", pic='" + pic;
    }

}
