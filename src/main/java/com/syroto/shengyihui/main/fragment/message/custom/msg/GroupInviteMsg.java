/*
 * Defines a custom chat message that carries a group invitation: the group's id, name, icon and
 * notice, and the inviter's id and name, plus the sender UserInfo and @-mention info held by
 * MessageContent. The byte[] constructor and encode() form a JSON pair over UTF-8 that use the
 * same keys, so a field added to one side must be added to the other. writeToParcel and the Parcel
 * constructor form a second pair that must write and read the eight values in the same order.
 * CREATOR sends Parcel unmarshalling to that constructor.
 */
package com.syroto.shengyihui.main.fragment.message.custom.msg;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name that both ends must agree on for this class to be picked when a
 * message is decoded.
 */
@MessageTag(value = "SYH:GroupInvite", flag = MessageTag.ISCOUNTED)
public class GroupInviteMsg extends MessageContent {

    private String TAG = GroupInviteMsg.class.getName();

    public String groupId;
    public String groupName;
    public String groupIcon;
    public String groupNotice;
    public String inviterId;
    public String inviterName;

    /**
     * Decodes a received payload. Only keys present in the JSON are copied, so absent keys leave
     * their fields null. A JSONException is logged rather than thrown, so fields parsed before the
     * bad key keep their values.
     */
    public GroupInviteMsg(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("groupId")) {
                groupId = jsonObj.optString("groupId");
            }
            if (jsonObj.has("groupName")) {
                groupName = jsonObj.optString("groupName");
            }
            if (jsonObj.has("groupIcon")) {
                groupIcon = jsonObj.optString("groupIcon");
            }
            if (jsonObj.has("groupNotice")) {
                groupNotice = jsonObj.optString("groupNotice");
            }
            if (jsonObj.has("inviterId")) {
                inviterId = jsonObj.optString("inviterId");
            }
            if (jsonObj.has("inviterName")) {
                inviterName = jsonObj.optString("inviterName");
            }
            // The nested user and mentionedInfo objects are rebuilt by MessageContent's parse
            // helpers, mirroring getJSONUserInfo and getJsonMentionInfo in encode().
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }//如果有 @ 消息需要设置
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * 将对象转换为 byte 数组
     *
     * @return 对象数据 byte 数组
     */
    @Override
    public byte[] encode() {
        // groupId is put unconditionally, while the other strings are written only when non-empty.
        // For example, a groupName of "" is left out of the JSON and decodes as null on the
        // receiving side, not "".
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("groupId", groupId);
            if (!TextUtils.isEmpty(groupName)) {
                jsonObj.put("groupName", groupName);
            }
            if (!TextUtils.isEmpty(groupIcon)) {
                jsonObj.put("groupIcon", groupIcon);
            }
            if (!TextUtils.isEmpty(groupNotice)) {
                jsonObj.put("groupNotice", groupNotice);
            }
            if (!TextUtils.isEmpty(inviterId)) {
                jsonObj.put("inviterId", inviterId);
            }
            if (!TextUtils.isEmpty(inviterName)) {
                jsonObj.put("inviterName", inviterName);
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }

        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // UTF-8 matches the charset the byte[] constructor decodes with.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no content flags are reported.
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor one for one; swapping two
        // lines would silently swap the fields on the reading side.
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, groupName);
        ParcelUtils.writeToParcel(dest, groupIcon);
        ParcelUtils.writeToParcel(dest, groupNotice);
        ParcelUtils.writeToParcel(dest, inviterId);
        ParcelUtils.writeToParcel(dest, inviterName);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());//保存 @消息属性
    }

    /**
     * Required by the Parcelable contract; createFromParcel hands the Parcel to the matching
     * constructor below.
     */
    public static final Creator<GroupInviteMsg> CREATOR = new Creator<GroupInviteMsg>() {
        /**
         * 通过 Parcel 创建 Model 子类。
         *
         * @return 返回Model的新实例。
         */
        @Override
        public GroupInviteMsg createFromParcel(Parcel source) {
            return new GroupInviteMsg(source);
        }

        @Override
        public GroupInviteMsg[] newArray(int size) {
            return new GroupInviteMsg[size];
        }
    };

    /**
     * 构造函数。
     */
    public GroupInviteMsg(Parcel in) {

        // Reads the values in exactly the order writeToParcel wrote them; UserInfo and
        // MentionedInfo need their class passed in to be rebuilt.
        groupId = ParcelUtils.readFromParcel(in);
        groupName = ParcelUtils.readFromParcel(in);
        groupIcon = ParcelUtils.readFromParcel(in);
        groupNotice = ParcelUtils.readFromParcel(in);
        inviterId = ParcelUtils.readFromParcel(in);
        inviterName = ParcelUtils.readFromParcel(in);
        setUserInfo((UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo((MentionedInfo) ParcelUtils.readFromParcel(in, MentionedInfo.class));//保存 @消息属性

    }

}
