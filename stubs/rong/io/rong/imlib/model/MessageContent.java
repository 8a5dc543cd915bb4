// Stand-in for RongCloud IM (io.rong.imlib.model.MessageContent): base of every message body.
// Subclasses carry @MessageTag, encode() to JSON bytes and have (byte[]) and (Parcel) constructors.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    protected MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfo info) { this.userInfo = info; }
    public MentionedInfo getMentionedInfo() { return mentionedInfo; }
    public void setMentionedInfo(MentionedInfo info) { this.mentionedInfo = info; }

    /** {"id", "name", "portrait"} of the attached user, or null when there is none. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            if (!TextUtils.isEmpty(userInfo.getName())) json.put("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) json.put("portrait", userInfo.getPortraitUri().toString());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        if (json == null) return null;
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) return null;
        String portrait = json.optString("portrait");
        return new UserInfo(id, json.optString("name"), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }

    /** {"type": ordinal, "userIdList": [...], "mentionedContent"} or null when nothing is mentioned. */
    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("type", mentionedInfo.getType().ordinal());
            JSONArray ids = new JSONArray();
            for (String id : mentionedInfo.getMentionedUserIdList()) ids.put(id);
            json.put("userIdList", ids);
            json.putOpt("mentionedContent", mentionedInfo.getMentionedContent());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject json) {
        if (json == null) return null;
        MentionedInfo.MentionedType[] types = MentionedInfo.MentionedType.values();
        int t = json.optInt("type", 0);
        List<String> ids = new ArrayList<String>();
        JSONArray array = json.optJSONArray("userIdList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) ids.add(array.optString(i));
        }
        return new MentionedInfo(t >= 0 && t < types.length ? types[t] : MentionedInfo.MentionedType.NONE,
                ids, json.has("mentionedContent") ? json.optString("mentionedContent") : null);
    }
}
