// Stand-in for Umeng push: one push message read from its JSON (title, text, ticker and the extra key-value pairs).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads {"msg_id", "body": {"title", "text", "ticker", "custom", "after_open", "url"}, "extra": {...}};
 * fields found at the top level are read as well.
 */
public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public String after_open;
    public String url;
    public Map<String, String> extra = new HashMap<String, String>();
    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        msg_id = json.optString("msg_id", null);
        title = body.optString("title", "");
        text = body.optString("text", "");
        ticker = body.optString("ticker", "");
        custom = body.optString("custom", "");
        after_open = body.optString("after_open", "");
        url = body.optString("url", "");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            Iterator<String> keys = ex.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                extra.put(k, ex.getString(k));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
