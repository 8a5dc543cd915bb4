// Stand-in for RongCloud IM (io.rong.message.TextMessage): a plain text message.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private String content;

    protected TextMessage() {
    }

    public static TextMessage obtain(String text) {
        TextMessage m = new TextMessage();
        m.content = text;
        return m;
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            content = json.optString("content");
            if (json.has("user")) setUserInfo(parseJsonToUserInfo(json.optJSONObject("user")));
            if (json.has("mentionedInfo")) setMentionedInfo(parseJsonToMentionInfo(json.optJSONObject("mentionedInfo")));
        } catch (JSONException e) {
            content = "";
        }
    }

    public TextMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    @Override
    public byte[] encode() {
        // Unlike RongCloud's TextMessage, this stub has no extra field, so encode writes and the
        // byte[] constructor reads only content, user and mentionedInfo.
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.putOpt("user", getJSONUserInfo());
            json.putOpt("mentionedInfo", getJsonMentionInfo());
        } catch (JSONException ignored) {
            // only strings and JSON objects are put
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) { return new TextMessage(source); }

        @Override
        public TextMessage[] newArray(int size) { return new TextMessage[size]; }
    };
}
