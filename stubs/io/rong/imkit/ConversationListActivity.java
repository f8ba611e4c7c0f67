/** Stand-in for RongCloud IMKit's conversation list screen: one TextView per conversation; a tap opens it. */
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationListActivity extends Activity {
    private LinearLayout list;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            render();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        setContentView(scrollView);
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

    private void render() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                list.removeAllViews();
                for (final Conversation c : conversations) {
                    Message latest = c.getLatestMessage();
                    String title = RongIM.getInstance().titleOf(c.getConversationType(), c.getTargetId());
                    TextView row = new TextView(ConversationListActivity.this);
                    row.setPadding(24, 16, 24, 16);
                    // Each row is plain text: the title with the unread count in parentheses, over
                    // the latest message's text, without the portraits, times and badges of
                    // IMKit's list.
                    row.setText(title + (c.getUnreadMessageCount() > 0 ? " (" + c.getUnreadMessageCount() + ")" : "")
                            + "\n" + (latest == null ? "" : latest.getContent().toDisplayText()));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RongIM.getInstance().startConversation(ConversationListActivity.this,
                                    c.getConversationType(), c.getTargetId(), null);
                        }
                    });
                    list.addView(row);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                list.removeAllViews();
            }
        });
    }
}
