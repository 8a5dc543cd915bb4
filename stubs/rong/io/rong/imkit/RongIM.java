// Stand-in for RongCloud IM (io.rong.imkit.RongIM): the app's entry to the in-process IM of
// io.rong.imlib.RongIMClient, plus the UI side: user and group info caches and providers, message item
// providers, and opening the conversation screen.
//
// Start-up (what the app's Application / login code calls):
//   RongIM.init(app);                                   // once
//   RongIM.registerMessageType(OrderMessage.class) ...  // the six custom message classes
//   RongIM.registerMessageTemplate(new OrderMessageItemProvider()) ...  // their six providers
//   RongIM.setUserInfoProvider(provider, true); RongIM.setGroupInfoProvider(provider, true);  // optional
//   RongIM.connect(imToken, callback);                  // token "<userid>:<hex>" from the backend
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imkit.widget.provider.UnknownMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class RongIM {

    public interface UserInfoProvider {
        /** The user's info, or null while it is being fetched (then call refreshUserInfoCache). */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        /** The group's info, or null while it is being fetched (then call refreshGroupInfoCache). */
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(java.util.List<UserInfo> members);
    }

    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, UserInfo> userCache = new HashMap<String, UserInfo>();
    private final Map<String, Group> groupCache = new HashMap<String, Group>();
    private final Map<String, String> titles = new HashMap<String, String>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> providers =
            new HashMap<Class<?>, IContainerItemProvider.MessageProvider<?>>();
    private final IContainerItemProvider.MessageProvider<MessageContent> unknownProvider =
            new UnknownMessageItemProvider();
    private UserInfoProvider userInfoProvider;
    private GroupInfoProvider groupInfoProvider;
    private IGroupMembersProvider groupMembersProvider;
    private boolean cacheUserInfo = true;
    private boolean cacheGroupInfo = true;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    private RongIM() {
        RongIMClient.registerMessageType(TextMessage.class);
        providers.put(TextMessage.class, new TextMessageItemProvider());
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongIMClient.init(context);
    }

    /** The app key is not needed in-process. */
    public static void init(Context context, String appKey) {
        // The appKey argument is ignored in this stub, while RongCloud's init uses the app key to
        // identify the app to its servers.
        init(context);
    }

    /** Token "<userid>:<hex>"; onSuccess(userId) on the main thread, else onTokenIncorrect / onError. */
    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    // ---- message types and their views -------------------------------------------------------

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Registers a message item provider for the MessageContent class named by its @ProviderTag. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        synchronized (INSTANCE) {
            INSTANCE.providers.put(tag.messageContent(), provider);
        }
    }

    /** The provider drawing this content class (a "[name]" provider when none is registered). */
    public synchronized IContainerItemProvider.MessageProvider<?> getMessageProvider(Class<?> contentClass) {
        for (Class<?> c = contentClass; c != null; c = c.getSuperclass()) {
            IContainerItemProvider.MessageProvider<?> p = providers.get(c);
            if (p != null) return p;
        }
        return unknownProvider;
    }

    // ---- users and groups --------------------------------------------------------------------

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        synchronized (INSTANCE) {
            INSTANCE.userInfoProvider = provider;
            INSTANCE.cacheUserInfo = isCacheUserInfo;
        }
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        synchronized (INSTANCE) {
            INSTANCE.groupInfoProvider = provider;
            INSTANCE.cacheGroupInfo = isCacheGroupInfo;
        }
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public IGroupMembersProvider getGroupMembersProvider() {
        return groupMembersProvider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) return;
        synchronized (this) {
            userCache.put(userInfo.getUserId(), userInfo);
        }
        RongIMClient.getInstance().notifyChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null || group.getId() == null) return;
        synchronized (this) {
            groupCache.put(group.getId(), group);
        }
        RongIMClient.getInstance().notifyChanged();
    }

    /** From the cache, else from the UserInfoProvider; null when neither knows the user. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) return null;
        UserInfoProvider provider;
        synchronized (this) {
            UserInfo cached = userCache.get(userId);
            if (cached != null) return cached;
            provider = userInfoProvider;
        }
        UserInfo info = provider == null ? null : provider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            synchronized (this) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    /** From the cache, else from the GroupInfoProvider; null when neither knows the group. */
    public Group getGroupInfo(String groupId) {
        if (groupId == null) return null;
        GroupInfoProvider provider;
        synchronized (this) {
            Group cached = groupCache.get(groupId);
            if (cached != null) return cached;
            provider = groupInfoProvider;
        }
        Group group = provider == null ? null : provider.getGroupInfo(groupId);
        if (group != null && cacheGroupInfo) {
            synchronized (this) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        synchronized (this) {
            currentUserInfo = userInfo;
        }
        refreshUserInfoCache(userInfo);
    }

    /** The info set for the connected user, else the cached or provided one. */
    public UserInfo getCurrentUserInfo() {
        String id = getCurrentUserId();
        synchronized (this) {
            if (currentUserInfo != null && (id == null || id.equals(currentUserInfo.getUserId()))) {
                return currentUserInfo;
            }
        }
        return getUserInfo(id);
    }

    /** When true, sent messages carry the current user's info (MessageContent.setUserInfo). */
    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    // ---- conversations -----------------------------------------------------------------------

    /**
     * Opens the app's conversation screen: action VIEW on
     * rong://&lt;package&gt;/conversation/&lt;type name&gt;?targetId=&lt;id&gt;&amp;title=&lt;title&gt;.
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType,
                                  String targetId, String title) {
        if (context == null || conversationType == null || targetId == null || targetId.length() == 0) {
            throw new IllegalArgumentException("startConversation: context, type and targetId are needed");
        }
        String pkg = context.getApplicationInfo().packageName;
        Uri.Builder uri = new Uri.Builder().scheme("rong").authority(pkg)
                .appendPath("conversation").appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
            synchronized (this) {
                titles.put(conversationType.getName() + "/" + targetId, title);
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(pkg);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** What the conversation list shows as the conversation's name. */
    public String getConversationTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.PRIVATE) {
            UserInfo user = getUserInfo(targetId);
            if (user != null && user.getName() != null && user.getName().length() > 0) return user.getName();
        } else {
            Group group = getGroupInfo(targetId);
            if (group != null && group.getName() != null && group.getName().length() > 0) return group.getName();
        }
        synchronized (this) {
            String title = titles.get(type.getName() + "/" + targetId);
            return title != null ? title : targetId;
        }
    }

    /** The conversation's portrait: the user's or the group's. */
    public Uri getConversationPortrait(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.PRIVATE) {
            UserInfo user = getUserInfo(targetId);
            return user == null ? null : user.getPortraitUri();
        }
        Group group = getGroupInfo(targetId);
        return group == null ? null : group.getPortraitUri();
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return RongIMClient.getInstance().removeConversation(type, targetId);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    // ---- sending -----------------------------------------------------------------------------

    /** Stores the message as sent by the current user and delivers it; callbacks on the main thread. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        if (message != null && message.getContent() != null && messageAttachedUserInfo
                && message.getContent().getUserInfo() == null) {
            message.getContent().setUserInfo(getCurrentUserInfo());
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    /** resultCallback gets the stored message; callback the message id once it is sent. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final RongIMClient.SendMessageCallback callback,
                            final RongIMClient.ResultCallback<Message> resultCallback) {
        sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (resultCallback != null) resultCallback.onSuccess(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) callback.onSuccess(m.getMessageId());
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(m == null ? 0 : m.getMessageId(), errorCode);
                if (resultCallback != null && (m == null || m.getMessageId() == 0)) resultCallback.onError(errorCode);
            }
        });
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            RongIMClient.SendMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback, null);
    }

    // ---- blacklist ---------------------------------------------------------------------------

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        RongIMClient.getInstance().getBlacklistStatus(userId, callback);
    }

    /** Messages from this user to the current user fail with REJECTED_BY_BLACKLIST from now on. */
    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().addToBlacklist(userId, callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeFromBlacklist(userId, callback);
    }
}
