/**
 * Stand-in for RongCloud IMLib's RongIMClient: an in-process IM service. It keeps, per user, the conversations
 * with their messages, unread counts and do-not-disturb status; a message sent to a private target or a group is
 * stored for the sender and counted unread for every other member. Callbacks run on the main thread (at once
 * when called there). Connection status changes go to the ConnectionStatusListener and are posted on
 * io.rong.eventbus.EventBus.getDefault().
 *
 * Hooks for the host, the server stand-in and tests (the part RongCloud's server would do):
 * registerToken, createGroup/joinGroup/quitGroup/dismissGroup, sendAs (a message from another user's client),
 * simulateKickedOffline, unreadCountOf, reset.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1), IPC_DISCONNECT(-2), RC_CONN_USER_OR_PASSWD_ERROR(31004), NOT_IN_GROUP(22406),
        PARAMETER_ERROR(33003);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, SERVER_INVALID
        }
    }

    public interface OnReceiveMessageListener {
        /** A message for the connected user arrived; left = messages still to come in this batch. */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Object LOCK = new Object();

    private static Context context;
    private static final Map<String, String> tokens = new HashMap<>();
    /** userId -> "type:targetId" -> that user's conversation. */
    private static final Map<String, Map<String, Conversation>> store = new HashMap<>();
    /** Groups the server side created: groupId -> members. */
    private static final Map<String, Set<String>> groups = new HashMap<>();
    /** Groups nobody created here: groupId -> users who have sent to it. */
    private static final Map<String, Set<String>> groupSenders = new HashMap<>();
    private static int nextMessageId = 1;
    private static String currentUserId;
    private static UserInfo currentUserInfo;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;
    private static final List<Runnable> storeListeners = new ArrayList<>();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Connects the user the token was registered for (registerToken). A token nobody registered stands for the
     * user the app set as current (setCurrentUserInfo) just before connecting; with neither it is incorrect.
     */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        String userId;
        synchronized (LOCK) {
            userId = tokens.get(token);
            if (userId == null && token != null && !token.isEmpty() && currentUserInfo != null) {
                userId = currentUserInfo.getUserId();
            }
        }
        if (context == null) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(ErrorCode.IPC_DISCONNECT);
                }
            });
            return INSTANCE;
        }
        if (userId == null || userId.isEmpty()) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onTokenIncorrect();
                }
            });
            return INSTANCE;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        synchronized (LOCK) {
            currentUserId = userId;
            userStore(userId);
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        final String connected = userId;
        deliver(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(connected);
            }
        });
        changed();
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The connected user's id, or null. */
    public String getCurrentUserId() {
        synchronized (LOCK) {
            return currentUserId;
        }
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        synchronized (LOCK) {
            currentUserInfo = userInfo;
        }
    }

    public UserInfo getCurrentUserInfo() {
        synchronized (LOCK) {
            return currentUserInfo;
        }
    }

    public void disconnect() {
        synchronized (LOCK) {
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        changed();
    }

    public void logout() {
        synchronized (LOCK) {
            currentUserInfo = null;
        }
        disconnect();
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        String sender = getCurrentUserId();
        final ErrorCode error = sender == null ? ErrorCode.IPC_DISCONNECT : store(sender, message);
        deliver(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (error != null) {
                    callback.onError(message, error);
                    return;
                }
                callback.onAttached(message);
                callback.onSuccess(message);
            }
        });
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        final List<Conversation> list = new ArrayList<>();
        String user = getCurrentUserId();
        if (user != null) {
            synchronized (LOCK) {
                for (Conversation c : userStore(user).values()) {
                    if (matches(c, types)) list.add(c);
                }
            }
            java.util.Collections.sort(list, new java.util.Comparator<Conversation>() {
                @Override
                public int compare(Conversation a, Conversation b) {
                    return Long.compare(b.getSentTime(), a.getSentTime());
                }
            });
        }
        result(callback, user == null ? null : list);
    }

    /** The latest count messages of the connected user's conversation, oldest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        List<Message> list = null;
        String user = getCurrentUserId();
        if (user != null) {
            synchronized (LOCK) {
                Conversation c = userStore(user).get(key(type, targetId));
                List<Message> all = c == null ? new ArrayList<Message>() : c.getMessages();
                list = new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
            }
        }
        result(callback, list);
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        String user = getCurrentUserId();
        result(callback, user == null ? null : unreadCount(user, types));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    /** The connected user's unread count over the given types (all types when none given), or 0. */
    public int unreadCount(Conversation.ConversationType... types) {
        String user = getCurrentUserId();
        return user == null ? 0 : unreadCount(user, types);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        String user = getCurrentUserId();
        if (user != null) {
            synchronized (LOCK) {
                Conversation c = userStore(user).get(key(type, targetId));
                if (c != null) c.setUnreadMessageCount(0);
            }
            changed();
        }
        result(callback, user == null ? null : Boolean.TRUE);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String user = getCurrentUserId();
        if (user != null) {
            synchronized (LOCK) {
                Conversation c = userStore(user).get(key(type, targetId));
                if (c != null) {
                    c.getMessages().clear();
                    c.setUnreadMessageCount(0);
                }
            }
            changed();
        }
        result(callback, user == null ? null : Boolean.TRUE);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String user = getCurrentUserId();
        Boolean removed = null;
        if (user != null) {
            synchronized (LOCK) {
                removed = userStore(user).remove(key(type, targetId)) != null;
            }
            changed();
        }
        result(callback, removed);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void clearConversations(ResultCallback callback, Conversation.ConversationType... types) {
        String user = getCurrentUserId();
        if (user != null) {
            synchronized (LOCK) {
                java.util.Iterator<Conversation> it = userStore(user).values().iterator();
                while (it.hasNext()) {
                    if (matches(it.next(), types)) it.remove();
                }
            }
            changed();
        }
        result(callback, user == null ? null : Boolean.TRUE);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String user = getCurrentUserId();
        Conversation.ConversationNotificationStatus s = null;
        if (user != null) {
            synchronized (LOCK) {
                Conversation c = userStore(user).get(key(type, targetId));
                s = c == null ? Conversation.ConversationNotificationStatus.NOTIFY : c.getNotificationStatus();
            }
        }
        result(callback, s);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus notificationStatus,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String user = getCurrentUserId();
        if (user != null) {
            synchronized (LOCK) {
                conversation(user, type, targetId).setNotificationStatus(notificationStatus);
            }
            changed();
        }
        result(callback, user == null ? null : notificationStatus);
    }

    // ---- hooks for the host, the server stand-in and tests ----

    /** The token the server issued for a user; connect(token) then connects that user. */
    public static void registerToken(String token, String userId) {
        synchronized (LOCK) {
            tokens.put(token, userId);
        }
    }

    public static void createGroup(String groupId, Collection<String> memberIds) {
        synchronized (LOCK) {
            groups.put(groupId, new LinkedHashSet<>(memberIds));
        }
    }

    public static void joinGroup(String groupId, Collection<String> memberIds) {
        synchronized (LOCK) {
            Set<String> members = groups.get(groupId);
            if (members == null) {
                members = new LinkedHashSet<>();
                groups.put(groupId, members);
            }
            members.addAll(memberIds);
        }
    }

    public static void quitGroup(String groupId, Collection<String> memberIds) {
        synchronized (LOCK) {
            Set<String> members = groups.get(groupId);
            if (members != null) members.removeAll(memberIds);
        }
    }

    /** The group ends: nobody is a member any more (sending to it fails with NOT_IN_GROUP). */
    public static void dismissGroup(String groupId) {
        synchronized (LOCK) {
            groups.put(groupId, new LinkedHashSet<String>());
        }
    }

    public static Set<String> groupMembers(String groupId) {
        synchronized (LOCK) {
            Set<String> members = groups.containsKey(groupId) ? groups.get(groupId) : groupSenders.get(groupId);
            return members == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(members);
        }
    }

    /** A message sent by another user's client: stored and counted as sendMessage does; null if refused. */
    public static Message sendAs(String senderUserId, Message message) {
        return store(senderUserId, message) == null ? message : null;
    }

    /** Another client logged in with the connected user's account: the connection ends with that status. */
    public static void simulateKickedOffline() {
        synchronized (LOCK) {
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        changed();
    }

    /** A user's unread count in one conversation (0 when there is none), connected or not. */
    public static int unreadCountOf(String userId, Conversation.ConversationType type, String targetId) {
        synchronized (LOCK) {
            Map<String, Conversation> conversations = store.get(userId);
            Conversation c = conversations == null ? null : conversations.get(key(type, targetId));
            return c == null ? 0 : c.getUnreadMessageCount();
        }
    }

    /** A copy of a user's conversations, connected or not. */
    public static List<Conversation> conversationsOf(String userId) {
        synchronized (LOCK) {
            Map<String, Conversation> conversations = store.get(userId);
            return conversations == null ? new ArrayList<Conversation>() : new ArrayList<>(conversations.values());
        }
    }

    /** Forgets every user, message, group and token, and disconnects. */
    public static void reset() {
        synchronized (LOCK) {
            tokens.clear();
            store.clear();
            groups.clear();
            groupSenders.clear();
            currentUserId = null;
            currentUserInfo = null;
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            connectionStatusListener = null;
            receiveMessageListener = null;
        }
    }

    /** Runs after each change of the store or the connection (on the main thread); for the kit's screens. */
    public static void addStoreListener(Runnable listener) {
        synchronized (storeListeners) {
            if (!storeListeners.contains(listener)) storeListeners.add(listener);
        }
    }

    public static void removeStoreListener(Runnable listener) {
        synchronized (storeListeners) {
            storeListeners.remove(listener);
        }
    }

    // ---- internals ----

    /** Stores a message sent by sender for the sender and every other member; null when done, else the error. */
    private static ErrorCode store(String sender, Message message) {
        if (message == null || message.getTargetId() == null || message.getConversationType() == null
                || message.getContent() == null) {
            return ErrorCode.PARAMETER_ERROR;
        }
        final List<Message> received = new ArrayList<>();
        synchronized (LOCK) {
            Conversation.ConversationType type = message.getConversationType();
            String target = message.getTargetId();
            List<String> recipients = new ArrayList<>();
            if (type == Conversation.ConversationType.GROUP) {
                Set<String> members = groups.get(target);
                if (members != null && !members.contains(sender)) {
                    return ErrorCode.NOT_IN_GROUP;
                }
                if (members == null) {
                    members = groupSenders.get(target);
                    if (members == null) {
                        members = new LinkedHashSet<>();
                        groupSenders.put(target, members);
                    }
                    members.add(sender);
                }
                recipients.addAll(members);
            } else {
                recipients.add(target);
            }
            message.setMessageId(nextMessageId++);
            message.setSenderUserId(sender);
            message.setSentTime(System.currentTimeMillis());
            conversation(sender, type, target).getMessages().add(message);
            for (String recipient : recipients) {
                if (recipient.equals(sender)) continue;
                String theirTarget = type == Conversation.ConversationType.GROUP ? target : sender;
                Message copy = message.copyFor(theirTarget);
                Conversation c = conversation(recipient, type, theirTarget);
                c.getMessages().add(copy);
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
                if (recipient.equals(currentUserId)) received.add(copy);
            }
        }
        final OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null && !received.isEmpty()) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < received.size(); i++) {
                        listener.onReceived(received.get(i), received.size() - 1 - i);
                    }
                }
            });
        }
        changed();
        return null;
    }

    private static int unreadCount(String user, Conversation.ConversationType... types) {
        int count = 0;
        synchronized (LOCK) {
            for (Conversation c : userStore(user).values()) {
                if (matches(c, types)) count += c.getUnreadMessageCount();
            }
        }
        return count;
    }

    private static boolean matches(Conversation c, Conversation.ConversationType... types) {
        return types == null || types.length == 0 || Arrays.asList(types).contains(c.getConversationType());
    }

    private static Map<String, Conversation> userStore(String user) {
        Map<String, Conversation> conversations = store.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(user, conversations);
        }
        return conversations;
    }

    private static Conversation conversation(String user, Conversation.ConversationType type, String targetId) {
        Map<String, Conversation> conversations = userStore(user);
        Conversation c = conversations.get(key(type, targetId));
        if (c == null) {
            c = new Conversation(type, targetId);
            conversations.put(key(type, targetId), c);
        }
        return c;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        deliver(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = connectionStatusListener;
                if (listener != null) listener.onChanged(newStatus);
                EventBus.getDefault().post(newStatus);
            }
        });
    }

    /** Tells the store listeners that something they show changed (the kit calls it after an info refresh). */
    public static void changed() {
        final List<Runnable> listeners;
        synchronized (storeListeners) {
            listeners = new ArrayList<>(storeListeners);
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                for (Runnable listener : listeners) listener.run();
            }
        });
    }

    /** Success with value, or IPC_DISCONNECT when value is null (no user connected). */
    private static <T> void result(final ResultCallback<T> callback, final T value) {
        if (callback == null) return;
        deliver(new Runnable() {
            @Override
            public void run() {
                if (value == null) {
                    callback.onError(ErrorCode.IPC_DISCONNECT);
                } else {
                    callback.onSuccess(value);
                }
            }
        });
    }

    private static void deliver(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
