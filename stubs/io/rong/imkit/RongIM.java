/**
 * Stand-in for RongCloud IMKit's RongIM: the kit facade over the in-process RongIMClient. It asks the app's
 * user/group info providers and caches their answers (refreshUserInfoCache / refreshGroupInfoCache fill the
 * cache later), reports unread counts to the OnReceiveUnreadCountChangedListener, and opens the kit's screens
 * (ConversationActivity, ConversationListActivity).
 * Hooks for the host and tests: see RongIMClient (registerToken, sendAs, simulateKickedOffline, ...);
 * RongIM.simulateKickedOffline() is the same as RongIMClient's.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM INSTANCE = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheGroupInfo;
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    private boolean messageAttachedUserInfo;
    private boolean newComingMessageIcon;
    private boolean unreadMessageIcon;
    private OnReceiveUnreadCountChangedListener unreadListener;
    private Conversation.ConversationType[] unreadTypes;
    private int lastUnreadCount = -1;

    private final Runnable unreadWatcher = new Runnable() {
        @Override
        public void run() {
            reportUnreadCount(false);
        }
    };

    public static void init(Context context) {
        RongIMClient.init(context);
        RongContext.init(context);
        RongIMClient.addStoreListener(INSTANCE.unreadWatcher);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /** For the host and tests: another client took over the connected account. */
    public static void simulateKickedOffline() {
        RongIMClient.simulateKickedOffline();
    }

    /** For tests: forgets providers, caches, the unread listener and (RongIMClient.reset) the whole store. */
    public static void reset() {
        RongIMClient.reset();
        userInfoProvider = null;
        groupInfoProvider = null;
        synchronized (INSTANCE.userCache) {
            INSTANCE.userCache.clear();
        }
        synchronized (INSTANCE.groupCache) {
            INSTANCE.groupCache.clear();
        }
        INSTANCE.unreadListener = null;
        INSTANCE.lastUnreadCount = -1;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void enableNewComingMessageIcon(boolean enable) {
        newComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        unreadMessageIcon = enable;
    }

    boolean isNewComingMessageIconEnabled() {
        return newComingMessageIcon;
    }

    boolean isUnreadMessageIconEnabled() {
        return unreadMessageIcon;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIMClient.getInstance().setCurrentUserInfo(userInfo);
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) return;
        synchronized (userCache) {
            userCache.put(userInfo.getUserId(), userInfo);
        }
        RongIMClient.changed();
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null || group.getId() == null) return;
        synchronized (groupCache) {
            groupCache.put(group.getId(), group);
        }
        RongIMClient.changed();
    }

    /** The cached info, else the provider's answer (cached when the provider was set to cache), else null. */
    public UserInfo getUserInfo(String userId) {
        synchronized (userCache) {
            if (userCache.containsKey(userId)) return userCache.get(userId);
        }
        UserInfo info = userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            synchronized (userCache) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        synchronized (groupCache) {
            if (groupCache.containsKey(groupId)) return groupCache.get(groupId);
        }
        Group group = groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(groupId);
        if (group != null && cacheGroupInfo) {
            synchronized (groupCache) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    /** Display name of a conversation target: its group or user name, else its id. */
    String titleOf(Conversation.ConversationType type, String targetId) {
        String name = null;
        if (type == Conversation.ConversationType.GROUP) {
            Group group = getGroupInfo(targetId);
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = getUserInfo(targetId);
            name = user == null ? null : user.getName();
        }
        return name == null || name.isEmpty() ? targetId : name;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    /** Opens ConversationActivity with rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || targetId == null || targetId.isEmpty()) {
            throw new IllegalArgumentException();
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClass(context, ConversationActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startConversationList(Context context) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        if (messageAttachedUserInfo && message != null && message.getContent() != null
                && message.getContent().getUserInfo() == null) {
            message.getContent().setUserInfo(RongIMClient.getInstance().getCurrentUserInfo());
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    /** Calls the listener now with the connected user's unread count over types, then at each change of it. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        unreadListener = listener;
        unreadTypes = types;
        reportUnreadCount(true);
    }

    private void reportUnreadCount(boolean always) {
        OnReceiveUnreadCountChangedListener listener = unreadListener;
        if (listener == null) return;
        int count = RongIMClient.getInstance().unreadCount(unreadTypes);
        if (always || count != lastUnreadCount) {
            lastUnreadCount = count;
            listener.onMessageIncreased(count);
        }
    }

    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getUnreadCount(callback, types);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    @SuppressWarnings("rawtypes")
    public void clearConversations(RongIMClient.ResultCallback callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().clearConversations(callback, types);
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

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }
}
