/**
 * Stand-in for RongCloud IMKit's conversation screen, opened by rong://<package>/conversation/<type>?targetId=..&title=..
 * Shows the messages as TextViews ("name: text"), marks them read while shown, and sends typed text as a TextMessage.
 */
package io.rong.imkit;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationActivity extends Activity {
    private Conversation.ConversationType type;
    private String targetId;
    private String title;
    private TextView titleView;
    private TextView bannerView;
    private LinearLayout messageList;
    private ScrollView scrollView;
    private EditText inputView;
    private int shownMessages = -1;
    private int newMessages;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            render();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            type = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            targetId = uri.getQueryParameter("targetId");
            title = uri.getQueryParameter("title");
        }
        if (type == null) type = Conversation.ConversationType.PRIVATE;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        root.addView(titleView);
        bannerView = new TextView(this);
        bannerView.setVisibility(View.GONE);
        root.addView(bannerView);
        scrollView = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(this);
        inputView = new EditText(this);
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        inputRow.addView(sendButton);
        root.addView(inputRow);
        setContentView(root);

        if (RongIM.getInstance().isUnreadMessageIconEnabled() && targetId != null) {
            int unread = RongIMClient.unreadCountOf(RongIMClient.getInstance().getCurrentUserId(), type, targetId);
            // IMKit shows this count as a button that jumps to the first unread message; here it
            // is only a text line above the list, with no tap action.
            if (unread > 0) showBanner(unread + "条未读消息");
        }
    }

    public Conversation.ConversationType getConversationType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongIMClient.addStoreListener(refresh);
        render();
    }

    @Override
    protected void onPause() {
        RongIMClient.removeStoreListener(refresh);
        super.onPause();
    }

    private void send() {
        String text = inputView.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || targetId == null) return;
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // The input is cleared only after a successful send, and a failure just
                        // shows a toast; IMKit instead lists the message at once and marks a
                        // failed one for resending.
                        inputView.setText("");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(ConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void render() {
        if (targetId == null) return;
        titleView.setText(TextUtils.isEmpty(title) ? RongIM.getInstance().titleOf(type, targetId) : title);
        // Every stored message is loaded at once, and the list is rebuilt as plain "name: text"
        // rows on each store change, whereas IMKit's screen loads older history in pages as the
        // user scrolls up and draws bubbles with portraits.
        RongIMClient.getInstance().getLatestMessages(type, targetId, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        show(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        messageList.removeAllViews();
                    }
                });
    }

    private void show(List<Message> messages) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        if (shownMessages >= 0 && RongIM.getInstance().isNewComingMessageIconEnabled()) {
            for (int i = shownMessages; i < messages.size(); i++) {
                if (!messages.get(i).getSenderUserId().equals(me)) newMessages++;
            }
            if (newMessages > 0) showBanner(newMessages + "条新消息");
        }
        shownMessages = messages.size();
        messageList.removeAllViews();
        for (Message message : messages) {
            UserInfo sender = message.getContent().getUserInfo();
            if (sender == null) sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            String name = sender == null || TextUtils.isEmpty(sender.getName()) ? message.getSenderUserId() : sender.getName();
            TextView row = new TextView(this);
            row.setPadding(24, 8, 24, 8);
            row.setText(name + ": " + message.getContent().toDisplayText());
            messageList.addView(row);
        }
        if (RongIMClient.unreadCountOf(me, type, targetId) > 0) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        }
    }

    private void showBanner(String text) {
        bannerView.setText(text);
        bannerView.setVisibility(View.VISIBLE);
    }
}
