// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient): an in-process message service.
// Every user that connects in this running app has its own conversations, kept in memory and keyed by
// conversation type + target id. A sent message is stored for the sender (SEND, SENT) and delivered to
// the receiver's copy of the conversation (RECEIVE, unread): the private peer, unless that peer has
// blacklisted the sender, or, in a group, every member that the app's backend holds for that group.
// Groups and blacklists come from the app's backend (its group detail and blacklist, asked off the main
// thread, as the real IM service learns them from the app's server): only a group's current members send
// into it, and a group the backend no longer has delivers nothing. When the backend can't be asked, a
// group message reaches every user who has opened or written in that group. Callbacks run on the main
// thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    /**
     * This stub knows six codes, and valueOf turns any other number into UNKNOWN; the real enum
     * lists many more codes.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        REJECTED_BY_BLACKLIST(405, "rejected: the receiver has blacklisted the sender"),
        NOT_IN_GROUP(22406, "not in the group"),
        RC_NET_UNAVAILABLE(30002, "not connected"),
        RC_CONN_TOKEN_INCORRECT(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() { return code; }

        public String getMessage() { return message; }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) return c;
            }
            return UNKNOWN;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST(0),
        NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    /** onSuccess gets the connected user id. A malformed token calls onTokenIncorrect (by default: onError). */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public void onTokenIncorrect() {
            onError(ErrorCode.RC_CONN_TOKEN_INCORRECT);
        }
    }

    /** A token from the backend stand-in: "<userid>:<random hex>". */
    private static final Pattern TOKEN = Pattern.compile("[^:\\s]+:[0-9a-fA-F]+");

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static final class Record {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<Message>();
        int unread;
        boolean listed;
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;

        Record(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private Context context;
    private Handler handler;
    private String currentUserId;
    private int nextMessageId = 1;
    private final Map<String, Map<String, Record>> owners = new HashMap<String, Map<String, Record>>();
    private final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
    private final Map<String, Class<? extends MessageContent>> messageTypes =
            new HashMap<String, Class<? extends MessageContent>>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<Runnable>();
    private final ExecutorService delivery = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "im-delivery");
            t.setDaemon(true);
            return t;
        }
    });

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * This only keeps the context; the real init also reads the app key from the manifest.
     */
    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        // A class without @MessageTag throws IllegalArgumentException here, whereas the real
        // method declares the checked AnnotationNotFoundException.
        if (tag == null) throw new IllegalArgumentException(type + " has no @MessageTag");
        synchronized (INSTANCE) {
            INSTANCE.messageTypes.put(tag.value(), type);
        }
    }

    /** Checks the token and makes its user id the current user. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        // The token is only matched against a local pattern and no server is contacted; the real
        // client sends it to RongCloud's server, which rejects a bad token there.
        if (token == null || !TOKEN.matcher(token).matches()) {
            INSTANCE.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onTokenIncorrect();
                }
            });
            return INSTANCE;
        }
        final String userId = token.substring(0, token.indexOf(':'));
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = userId;
        }
        INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(userId);
            }
        });
        INSTANCE.notifyChanged();
        return INSTANCE;
    }

    public void disconnect() {
        synchronized (this) {
            currentUserId = null;
        }
        notifyChanged();
    }

    /**
     * Here logout is just disconnect, and both only forget the current user; in the real SDK
     * disconnect keeps push notifications coming while logout stops them.
     */
    public void logout() {
        disconnect();
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    // ---- messages ----------------------------------------------------------------------------

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here; the real client uses them for the push
        // notification that an offline receiver gets.
        ErrorCode error = null;
        final Message stored;
        boolean checked = false;
        synchronized (this) {
            if (message == null || message.getContent() == null || message.getTargetId() == null
                    || message.getConversationType() == null) {
                error = ErrorCode.PARAMETER_ERROR;
                stored = message;
            } else if (currentUserId == null) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
                message.setSentStatus(Message.SentStatus.FAILED);
                stored = message;
            } else {
                stored = message;
                message.setMessageId(nextMessageId++);
                message.setSenderUserId(currentUserId);
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSentTime(System.currentTimeMillis());
                message.setRead(true);
                message.setSentStatus(Message.SentStatus.SENDING);
                Record own = record(currentUserId, message.getConversationType(), message.getTargetId(), true);
                own.messages.add(message);
                own.listed = true;
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                        && isBlacklisted(message.getTargetId(), currentUserId)) {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    error = ErrorCode.REJECTED_BY_BLACKLIST;
                } else {
                    checked = true;
                }
            }
        }
        final ErrorCode result = error;
        final boolean later = checked;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (stored != null && stored.getMessageId() != 0) callback.onAttached(stored);
                if (later) return; // deliverChecked answers
                if (result == null) callback.onSuccess(stored);
                else callback.onError(stored, result);
            }
        });
        if (checked) deliverChecked(stored, callback);
        notifyChanged();
    }

    /**
     * Delivers a sent message, in sending order, once the backend has told who may have it: a group's
     * current members, when the sender is one of them; a private peer that has not blacklisted the sender.
     */
    private void deliverChecked(final Message sent, final IRongCallback.ISendMessageCallback callback) {
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                boolean group = sent.getConversationType() == Conversation.ConversationType.GROUP;
                List<String> members = group ? groupMembers(sent.getTargetId()) : null;
                final ErrorCode error = group ? (members != null && !members.contains(sent.getSenderUserId()) ? ErrorCode.NOT_IN_GROUP : null)
                        : blacklisted(sent.getTargetId(), sent.getSenderUserId()) ? ErrorCode.REJECTED_BY_BLACKLIST : null;
                synchronized (RongIMClient.this) {
                    sent.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
                    if (error == null) deliver(sent, members);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (error == null) callback.onSuccess(sent);
                        else callback.onError(sent, error);
                    }
                });
                notifyChanged();
            }
        });
    }

    /** The backend's answer for this path (stack A or B envelope), or null when it can't be asked. */
    private static JSONObject backend(String path) {
        String server = System.getProperty("syh.server");
        if (server == null || server.isEmpty()) return null;
        try {
            URL url = new URL(server.replaceAll("/+$", "") + path);
            String body;
            try (InputStream in = url.openStream()) {
                body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            return new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The user ids of the group's members, from the backend's group detail: none when the backend has no
     * such group (any more); null when it can't be asked.
     */
    private static List<String> groupMembers(String groupId) {
        try {
            JSONObject answer = backend("/app-api/chat/group/getGroupDetails?groupId=" + URLEncoder.encode(groupId, "UTF-8"));
            if (answer == null) return null;
            JSONObject data = answer.optJSONObject("data");
            JSONArray members = data == null ? null : data.optJSONArray("members");
            List<String> ids = new ArrayList<String>();
            for (int i = 0; members != null && i < members.length(); i++) ids.add(members.getJSONObject(i).optString("userId"));
            return ids;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether owner has blacklisted userId: in this IM (addToBlacklist) or on the app's backend (its user blacklist). */
    private boolean blacklisted(String owner, String userId) {
        synchronized (this) {
            if (isBlacklisted(owner, userId)) return true;
        }
        try {
            JSONObject answer = backend("/userBlacklist/queryBlacklistIds?userid=" + URLEncoder.encode(owner, "UTF-8"));
            JSONArray ids = answer == null ? null : answer.optJSONArray("data");
            for (int i = 0; ids != null && i < ids.length(); i++) if (ids.optString(i).equals(userId)) return true;
        } catch (Exception ignored) {
            // not asked: only this IM's own blacklist counts
        }
        return false;
    }

    /** Copies a sent message into the receivers' conversations (a group's: members, when known). Called with the lock held. */
    private void deliver(Message sent, List<String> members) {
        Conversation.ConversationType type = sent.getConversationType();
        String sender = sent.getSenderUserId();
        List<Record> targets = new ArrayList<Record>();
        if (members != null) {
            for (String m : members) if (!m.equals(sender)) targets.add(record(m, type, sent.getTargetId(), true));
        } else if (type == Conversation.ConversationType.PRIVATE) {
            if (!sent.getTargetId().equals(sender)) targets.add(record(sent.getTargetId(), type, sender, true));
        } else {
            for (Map.Entry<String, Map<String, Record>> e : owners.entrySet()) {
                Record r = e.getValue().get(key(type, sent.getTargetId()));
                if (r != null && !e.getKey().equals(sender)) targets.add(r);
            }
        }
        MessageTag tag = sent.getContent().getClass().getAnnotation(MessageTag.class);
        boolean counted = tag == null || (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
        for (Record r : targets) {
            Message copy = Message.obtain(r.targetId, type, transmit(sent.getContent()));
            copy.setMessageId(nextMessageId++);
            copy.setSenderUserId(sender);
            copy.setMessageDirection(Message.MessageDirection.RECEIVE);
            copy.setSentStatus(Message.SentStatus.RECEIVED);
            copy.setSentTime(sent.getSentTime());
            copy.setRead(!counted);
            r.messages.add(copy);
            r.listed = true;
            if (counted) r.unread++;
        }
    }

    /** The receiver's copy of a body: encoded and decoded again by its (byte[]) constructor when it has one. */
    private MessageContent transmit(MessageContent content) {
        try {
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            Class<? extends MessageContent> type = tag == null ? null : messageTypes.get(tag.value());
            if (type == null) type = content.getClass();
            Constructor<? extends MessageContent> c = type.getConstructor(byte[].class);
            byte[] data = content.encode();
            if (data != null) return c.newInstance((Object) data);
        } catch (Throwable ignored) {
            // no codec: the receiver shares the sender's object
        }
        // Without a byte[] constructor, or when encode fails or gives null, the receiver gets the
        // sender's very object; with the real service each side holds its own decoded copy.
        return content;
    }

    /** The current user's messages of a conversation, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        Record r = currentUserId == null ? null : record(currentUserId, type, targetId, false);
        return r == null ? new ArrayList<Message>() : new ArrayList<Message>(r.messages);
    }

    /** The current user's listed conversations of these types (all types when none is given), newest first. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<Conversation>();
        Map<String, Record> mine = currentUserId == null ? null : owners.get(currentUserId);
        if (mine == null) return list;
        List<Conversation.ConversationType> wanted =
                types == null || types.length == 0 ? null : Arrays.asList(types);
        for (Record r : mine.values()) {
            if (!r.listed || r.messages.isEmpty() || (wanted != null && !wanted.contains(r.type))) continue;
            Message last = r.messages.get(r.messages.size() - 1);
            Conversation c = Conversation.obtain(r.type, r.targetId, null);
            c.setLatestMessage(last.getContent());
            c.setLatestMessageId(last.getMessageId());
            c.setSenderUserId(last.getSenderUserId());
            c.setSentTime(last.getSentTime());
            c.setUnreadMessageCount(r.unread);
            c.setNotificationStatus(r.status);
            list.add(c);
        }
        // No conversation can be pinned here, so the list is ordered only by latest sent time; the
        // real list puts conversations set to top first.
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.getSentTime() != b.getSentTime()) return a.getSentTime() > b.getSentTime() ? -1 : 1;
                return b.getLatestMessageId() - a.getLatestMessageId();
            }
        });
        return list;
    }

    /**
     * The current user takes part in this conversation from now on (group messages reach it) and has
     * read everything in it.
     */
    public void openConversation(Conversation.ConversationType type, String targetId) {
        boolean changed = false;
        synchronized (this) {
            if (currentUserId == null || type == null || targetId == null) return;
            Record r = record(currentUserId, type, targetId, true);
            for (Message m : r.messages) m.setRead(true);
            changed = r.unread != 0;
            r.unread = 0;
        }
        if (changed) notifyChanged();
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        boolean removed;
        synchronized (this) {
            Record r = currentUserId == null ? null : record(currentUserId, type, targetId, false);
            removed = r != null && r.listed;
            if (r != null) {
                r.listed = false;
                r.unread = 0;
            }
        }
        notifyChanged();
        return removed;
    }

    public synchronized int getTotalUnreadCount() {
        int n = 0;
        Map<String, Record> mine = currentUserId == null ? null : owners.get(currentUserId);
        if (mine != null) for (Record r : mine.values()) if (r.listed) n += r.unread;
        return n;
    }

    // ---- notification status and blacklist ---------------------------------------------------

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        final Conversation.ConversationNotificationStatus status;
        synchronized (this) {
            Record r = currentUserId == null ? null : record(currentUserId, type, targetId, false);
            status = r == null ? Conversation.ConversationNotificationStatus.NOTIFY : r.status;
        }
        answer(callback, status, currentUserId == null ? ErrorCode.RC_NET_UNAVAILABLE : null);
    }

    /**
     * The status is kept only in this process's memory for the current user; the real client
     * stores it on RongCloud's server.
     */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        ErrorCode error = null;
        synchronized (this) {
            if (currentUserId == null) error = ErrorCode.RC_NET_UNAVAILABLE;
            else if (status == null || type == null || targetId == null) error = ErrorCode.PARAMETER_ERROR;
            else record(currentUserId, type, targetId, true).status = status;
        }
        answer(callback, status, error);
        notifyChanged();
    }

    /** Asked off the main thread, as the backend holds the blacklist too; answered on the main thread. */
    public void getBlacklistStatus(final String userId, final ResultCallback<BlacklistStatus> callback) {
        final String owner = getCurrentUserId();
        if (owner == null) {
            answer(callback, BlacklistStatus.NOT_IN_BLACK_LIST, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                answer(callback, blacklisted(owner, userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST, null);
            }
        });
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        changeBlacklist(userId, true, callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        changeBlacklist(userId, false, callback);
    }

    /**
     * This changes only a set held in this process's memory; the real client keeps each user's
     * blacklist on RongCloud's server.
     */
    private void changeBlacklist(String userId, boolean add, final OperationCallback callback) {
        final ErrorCode error;
        synchronized (this) {
            if (currentUserId == null) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            } else if (userId == null) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                error = null;
                Set<String> set = blacklists.get(currentUserId);
                if (set == null) blacklists.put(currentUserId, set = new HashSet<String>());
                if (add) set.add(userId);
                else set.remove(userId);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (error == null) callback.onSuccess();
                else callback.onError(error);
            }
        });
    }

    private boolean isBlacklisted(String owner, String userId) {
        Set<String> set = blacklists.get(owner);
        return set != null && set.contains(userId);
    }

    // ---- stand-in internals ------------------------------------------------------------------

    /** Runs after every change of the stored conversations or the connection, on the main thread. */
    public void addChangeListener(Runnable listener) {
        if (!changeListeners.contains(listener)) changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public void notifyChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable r : changeListeners) r.run();
            }
        });
    }

    public void post(Runnable r) {
        Handler h;
        synchronized (this) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            h = handler;
        }
        h.post(r);
    }

    private <T> void answer(final ResultCallback<T> callback, final T value, final ErrorCode error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (error == null) callback.onSuccess(value);
                else callback.onError(error);
            }
        });
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private Record record(String owner, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Record> mine = owners.get(owner);
        if (mine == null) {
            if (!create) return null;
            owners.put(owner, mine = new LinkedHashMap<String, Record>());
        }
        Record r = mine.get(key(type, targetId));
        if (r == null && create) mine.put(key(type, targetId), r = new Record(type, targetId));
        return r;
    }
}
