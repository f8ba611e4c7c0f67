/*
 * Keeps one shared list of conversations that both the row adapter and the click handler read.
 * onRefresh asks the IM kit for the conversations and the total unread count of the three TYPES,
 * and each callback updates its own view. showList redraws and switches between the list and the
 * empty text. Row names are resolved at bind time from the kit's cached group and user info, so
 * the UserInfo and Group events only need a redraw, not a reload. EventBus registration starts in
 * initView and ends in onDestroy, and a second tab lazily adds a child fragment beside the chat
 * page.
 */
package com.zalriza.houeoa.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.HasMessageShowView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 消息 tab of HomeActivity (logged-in users only): the IM conversations of the user (groups,
 * private chats, system), newest first, each with its name, latest message and unread count, and
 * the total unread count on top; a tap opens the conversation. Reloaded whenever the tab shows,
 * after a login (onRefresh) and when HomeActivity reports a change of the unread count
 * (HasMessageShowView, posted when a message arrives or is read).
 */
public class MessageFragment extends BaseFragment {

    /**
     * Used for both the list query and the unread query, so the total on top counts the same
     * conversation types as the rows.
     */
    private static final Conversation.ConversationType[] TYPES = {
            Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.SYSTEM};

    private ListView mListView;
    private TextView mUnreadView;
    private TextView mEmptyView;
    /**
     * Final, and only cleared and refilled in place, because the adapter and the click listener
     * read this same instance.
     */
    private final List<Conversation> mList = new ArrayList<>();
    private ConversationAdapter mAdapter;

    @Override
    public int initContentView() {
        return R.layout.fragment_message;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.message_list);
        mUnreadView = (TextView) view.findViewById(R.id.message_unread_count);
        mEmptyView = (TextView) view.findViewById(R.id.message_empty);
        // 人脉 (MineNewFragment's grid switches to this tab for it): the friends page HaoYouFragment
        // beside the conversations
        final View chatPage = view.findViewById(R.id.message_chat_page);
        final View friendsPage = view.findViewById(R.id.message_friends_page);
        final TextView chatTab = (TextView) view.findViewById(R.id.message_tab_chat);
        final TextView friendsTab = (TextView) view.findViewById(R.id.message_tab_friends);
        View.OnClickListener switchPage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean friends = v == friendsTab;
                // The friends fragment is added on the first switch only. commitNow makes it
                // findable at once, so repeated taps do not add a second copy.
                if (friends && getChildFragmentManager().findFragmentById(R.id.message_friends_page) == null) {
                    getChildFragmentManager().beginTransaction().add(R.id.message_friends_page, new HaoYouFragment()).commitNow();
                }
                friendsPage.setVisibility(friends ? View.VISIBLE : View.GONE);
                chatPage.setVisibility(friends ? View.GONE : View.VISIBLE);
                friendsTab.setSelected(friends);
                chatTab.setSelected(!friends);
            }
        };
        chatTab.setOnClickListener(switchPage);
        friendsTab.setOnClickListener(switchPage);
        // Only the chat tab is marked selected here; the two pages keep the visibility the layout
        // gives them until a tab is tapped.
        chatTab.setSelected(true);
        mAdapter = new ConversationAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mList because the adapter indexes the same list.
                Conversation conversation = mList.get(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), titleOf(conversation));
            }
        });
        // Starts the first load. Both result callbacks arrive later and replace whatever is shown
        // at that time.
        onRefresh();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HasMessageShowView event) {
        onRefresh();
    }

    /** UserConn posts the user info it put in the kit's cache: the rows show the name now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfo userInfo) {
        showList();
    }

    /** EApplication.getGroupData posts the group info it put in the kit's cache: the rows show the group's name now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Group group) {
        showList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    /** Reloads the conversations and the unread count. */
    public void onRefresh() {
        // This is null until initView has run, so refresh requests from onResume, onHiddenChanged
        // or events that arrive earlier are ignored.
        if (mListView == null) {
            return;
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Each successful result replaces the whole list, so when refreshes overlap, the
                // last answer to arrive stays shown.
                mList.clear();
                if (conversations != null) {
                    mList.addAll(conversations);
                }
                showList();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error the list is emptied, so the empty text shows instead of stale rows.
                mList.clear();
                showList();
            }
        }, TYPES);
        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // A null count is treated as 0. A zero count hides the banner and clears its text.
                int unread = count == null ? 0 : count;
                mUnreadView.setText(unread > 0 ? "未读消息 " + unread + " 条" : "");
                mUnreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mUnreadView.setVisibility(View.GONE);
            }
        }, TYPES);
    }

    private void showList() {
        // Also reached from the UserInfo and Group events, which can arrive before the views
        // exist.
        if (mListView == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        // The empty text and the list are mutually exclusive: exactly one of them is visible.
        mEmptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mListView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The group's or user's name, else the conversation's title, else the target id. */
    private static String titleOf(Conversation conversation) {
        String name = null;
        // Example: a private chat whose user is not yet in the kit's cache and that has no
        // conversation title shows its target id until the UserInfo event redraws the row.
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(conversation.getTargetId());
            name = group == null ? null : group.getName();
        } else if (conversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
            name = "系统消息";
        } else {
            UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            name = user == null ? null : user.getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = conversation.getConversationTitle();
        }
        return TextUtils.isEmpty(name) ? conversation.getTargetId() : name;
    }

    private static String latestText(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        if (latest == null || latest.getContent() == null) {
            return "";
        }
        // Only plain text messages show their content. Any other message type shows the
        // placeholder, and a conversation with no latest message shows nothing.
        if (latest.getContent() instanceof TextMessage) {
            return ((TextMessage) latest.getContent()).getContent();
        }
        return "[消息]";
    }

    @Override
    public void initData() {
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    /**
     * Reads mList directly instead of holding its own copy, so showList only has to call
     * notifyDataSetChanged.
     */
    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
            }
            Conversation conversation = mList.get(position);
            ((TextView) convertView.findViewById(R.id.conversation_title)).setText(titleOf(conversation));
            ((TextView) convertView.findViewById(R.id.conversation_content)).setText(latestText(conversation));
            TextView unread = (TextView) convertView.findViewById(R.id.conversation_unread);
            int count = conversation.getUnreadMessageCount();
            // Counts above 99 show as an ellipsis to fit the badge. Example: 150 shows ..., 7
            // shows 7, and 0 hides the badge.
            unread.setText(count > 99 ? "..." : String.valueOf(count));
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
