/*
 * Shows a group chat's settings screen: the group's name, creation date and description, a switch
 * for the group's do-not-disturb status, and a five-column grid of members. On start it first
 * requests the current user's groups to find the one whose id matches the targetId extra. It then
 * always requests that group's members, whether or not the first request succeeded. The member
 * list decides whether the user is a manager, which sets how many members the grid shows and
 * whether add and delete tiles are appended. Grid taps and the show-more button open
 * GroupWebMangerActivity or a user's home page, and a GroupMemberOperateEvent reloads the members.
 */
package com.zalriza.houeoa.ui.home.group;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.customview.SwitchView;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.common.utils.GsonUtil;
import com.zalriza.common.utils.LogUtil;
import com.zalriza.common.utils.TimeUtil;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.GroupInfo;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.event.GroupMemberOperateEvent;
import com.zalriza.houeoa.ui.user.UserHomePageActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class GroupManagerActivity extends BaseActivity implements View.OnClickListener{

    private TextView headerTitle;
    private View headerLeftView;
    private RecyclerView groupUsersList;
    private GroupMemberAdapter groupMemberAdapter;
    /**
     * Backs the grid adapter, which is built with this very list, so it must be changed in place
     * (clear and add) and never replaced, or the grid stops seeing updates.
     */
    private List<UserInfo> showUserInfos = new ArrayList<>();
    /**
     * Every member from the last parsed member response, in the order the server's JSON object
     * listed them; the grid shows only a prefix of it.
     */
    private List<UserInfo> allUserInfos = new ArrayList<>();
    private View showMoreButton;
    private List<GroupInfo> groupInfos;
    private GroupInfo currentGroupInfo;
    private TextView group_name_text;
    private TextView group_create_time_text;
    private TextView group_short_message_text;
    private SwitchView notify_switch_view;
    /**
     * Set by updateGroupMember when the signed-in user's own member entry has state "1" or "2".
     */
    private Boolean isManager = false;


    /**
     * Pending requests are kept in these fields so onDestroy can cancel them.
     */
    private Subscription getGroups;
    private Subscription getGroupMember;
    private String groupId;

    @Override
    protected int initContentView() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    /**
     * Group id from the targetId extra; stays empty when there is no intent.
     */
    private String mTargetId = "";
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTargetId = intent.getStringExtra("targetId");
        }
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected void initInjector() {

    }

    /**
     * Grid limits: a manager sees 8 members plus the add and delete tiles, 10 tiles, exactly two
     * rows of five; other users see 10 members, also two rows.
     */
    private final int MANAGER_DEFAULT_SHOW_COUNT = 8;
    private final int MEMBER_DEFAULT_SHOW_COUNT = 10;

    @Override
    protected void initView() {
        headerTitle = findViewById(R.id.header_title);
        headerLeftView = findViewById(R.id.header_left_layout);
        groupUsersList = findViewById(R.id.group_users_list);
        showMoreButton = findViewById(R.id.show_more_button);
        showMoreButton.setOnClickListener(this);
        group_name_text = findViewById(R.id.group_name_text);
        group_create_time_text = findViewById(R.id.group_create_time_text);
        group_short_message_text = findViewById(R.id.group_short_message_text);
        notify_switch_view = findViewById(R.id.notify_switch_view);


        // initGroupInfo reads mTargetId, so it relies on initData having run before this method.
        initHeader();
        initGroupInfo();
        initGroupMemberList();
        initEventBus();
    }

    private void initEventBus(){
        EventBus.getDefault().register(this);
    }

    /**
     * Posted by GroupWebManagerJs after a successful operation in the web page. Both lists are
     * emptied in place before reloading because updateGroupMember appends to showUserInfos rather
     * than rebuilding it; without the clear, the old tiles would stay ahead of the new ones.
     */
    @Subscribe
    public void onEvent(GroupMemberOperateEvent event) {
        showProgressBar();
        if(allUserInfos!= null){
            allUserInfos.clear();
        }else {
            allUserInfos = new ArrayList<>();
        }
        if(showUserInfos!=null){
            showUserInfos.clear();
        }else {
            showUserInfos = new ArrayList<>();
        }
        getGroupMember();
    }


    private void initGroupInfo() {

        // The switch's on position means do-not-disturb: turning it on asks the IM client for
        // DO_NOT_DISTURB, and turning it off asks for NOTIFY.
        notify_switch_view.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                setIfNotifyGroupInfo(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                setIfNotifyGroupInfo(false);
            }
        });
        // The initial switch state comes from the IM client and is only ever turned on here, so
        // any other status or an error leaves the switch as laid out.
        if (!TextUtils.isEmpty(mTargetId)) {
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, mTargetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        notify_switch_view.setOpened(true);
                    }

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }

            });
        }
    }

    /**
     * Changes the IM conversation's notification status and moves the switch only after the client
     * reports success; errors are ignored. Without a group id, nothing is sent and a toast is
     * shown instead.
     */
    private void setIfNotifyGroupInfo(Boolean isNotify) {
        if (!TextUtils.isEmpty(mTargetId)) {
            if(isNotify){
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mTargetId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        notify_switch_view.setOpened(true);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }else{
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mTargetId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        notify_switch_view.setOpened(false);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

        }else{
            ToastUtil.showToast(this,"群信息有误",Toast.LENGTH_SHORT);

        }
    }

    private void initHeader() {
        headerTitle.setText(getString(R.string.group_manager_title));
        headerLeftView.setOnClickListener(this);
    }

    private void initGroupMemberList() {
        // Five columns; focus, over-scroll and nested scrolling are off, so the grid neither takes
        // focus nor scrolls on its own.
        groupUsersList.setLayoutManager(new GridLayoutManager(this, 5));
        groupUsersList.setFocusable(false);
        groupUsersList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        groupUsersList.setNestedScrollingEnabled(false);
        groupMemberAdapter = new GroupMemberAdapter(R.layout.item_group_member, showUserInfos, this, groupUsersList);

        groupMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tiles are told apart by itemFlag: "1" and "2" open the web manager with that
                // managerType, any other non-empty flag opens the member's home page, and an entry
                // with an empty flag does nothing on tap.
                if(showUserInfos!= null && showUserInfos.size()>position){
                    String itemFlag =    showUserInfos.get(position).getItemFlag();
                    UserInfo user = showUserInfos.get(position);
                    if(!TextUtils.isEmpty(itemFlag)){
                        if(itemFlag.equals("1")){
                            Intent intent = new Intent(GroupManagerActivity.this,GroupWebMangerActivity.class);
                            intent.putExtra("groupId",mTargetId);
                            intent.putExtra("managerType","1");
                            startActivity(intent);
                        }else if(itemFlag.equals("2")){
                            Intent intent = new Intent(GroupManagerActivity.this,GroupWebMangerActivity.class);
                            intent.putExtra("groupId",mTargetId);
                            intent.putExtra("managerType","2");
                            startActivity(intent);
                        }else {//handle group member
                            Intent intent = new Intent(GroupManagerActivity.this, UserHomePageActivity.class);
                            intent.putExtra("userTargetId", user.getUid());
                            intent.putExtra("userTargetName", user.getNickname());
                            startActivity(intent);
                        }
                    }
                }

            }
        });

        groupUsersList.setAdapter(groupMemberAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void start() {

        // Starts the request chain: getGroupInfo, then getGroupMember.
        getGroupInfo();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_layout:
                onBackPressed();
                break;
            case R.id.show_more_button:
                showMoreMember();
                break;
        }
    }

    /**
     * Opens the web manager with managerType "0", alongside the "1" and "2" that the grid's action
     * tiles send.
     */
    private void showMoreMember() {
        Intent intent = new Intent(GroupManagerActivity.this, GroupWebMangerActivity.class);
        intent.putExtra("groupId", mTargetId);
        intent.putExtra("managerType", "0");
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Cancelling pending requests stops their callbacks from updating this screen's views
        // after it is destroyed; unregistering pairs with the register in initEventBus.
        if (getGroups != null && !getGroups.isUnsubscribed()) getGroups.unsubscribe();
        if (getGroupMember != null && !getGroupMember.isUnsubscribed()) getGroupMember.unsubscribe();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loads the members of mTargetId into allUserInfos and rebuilds the grid. Every outcome,
     * including a missing group id, a failure and an expired cookie, ends with updateGroupMember
     * and showNone, so each path that called showProgressBar reaches showNone.
     */
    private void getGroupMember() {
        if (TextUtils.isEmpty(mTargetId)) {
            updateGroupMember();
            showNone();
            return;
        }
        Map<String, String> params = new ArrayMap<>();


        params.put("gid", mTargetId);

        HttpManager httpManager = HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null);

        getGroupMember = httpManager.request(this, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            // The body is parsed as a JSON object whose values are members, and
                            // LinkedHashMap keeps their order. A parse error or an empty object
                            // leaves allUserInfos as it was, so the grid is rebuilt from the
                            // earlier list, which is empty after onEvent.
                            LinkedHashMap userMaps = null;
                            try {
                                userMaps = GsonUtil.getInstance().fromJson(s, new TypeToken<LinkedHashMap<String, UserInfo>>() {
                                }.getType());
                            } catch (Exception e) {

                            }
                            if (userMaps != null && userMaps.size() > 0) {
                                allUserInfos = new ArrayList<>(userMaps.values());
                            }
                        }
                        updateGroupMember();
                        showNone();

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtil.i("失败" + errorMsg);
                        updateGroupMember();
                        showNone();
                    }

                    @Override
                    public void onCookieInvalid(String cookie) {

                        LogUtil.i("失败");
                        updateGroupMember();
                        showNone();
                    }
                },
                String.class, ServerConstant.GET_GROUP_MEMBER_PATH,
                params);

    }

    /**
     * Decides manager status, then appends to showUserInfos, so callers must have emptied that
     * list first. The user counts as a manager only if their own entry in allUserInfos has state
     * "1" or "2". No user id, no members or no matching entry means not a manager.
     */
    private void updateGroupMember() {
        String userId = AccountUtil.getUserId(this);
        if (!TextUtils.isEmpty(userId) && allUserInfos != null && allUserInfos.size() > 0) {
            String state = null;
            for (UserInfo userInfo : allUserInfos) {
                if (userInfo != null && userId.equals(userInfo.getUid())) {
                    state = userInfo.getState();
                    break;
                }
            }
            if (!TextUtils.isEmpty(state) && (state.equals("1") || state.equals("2"))) {
                isManager = true;
            } else {
                isManager = false;
            }
        } else {
            isManager = false;
        }


        // Example: a manager in a 12-member group gets members 0 to 7 plus the add and delete
        // tiles, 10 tiles in all; in a 5-member group, all 5 plus the two tiles, 7 tiles. A
        // non-manager with 12 members gets members 0 to 9.
        if (isManager) {
            if (allUserInfos != null && allUserInfos.size() > MANAGER_DEFAULT_SHOW_COUNT) {
                for (int i = 0; i < MANAGER_DEFAULT_SHOW_COUNT; i++) {
                    showUserInfos.add(allUserInfos.get(i));
                }
            } else if (allUserInfos != null) {
                showUserInfos.addAll(allUserInfos);
            }

            // GroupMemberAdapter draws flag "1" as the add icon and "2" as the delete icon, and
            // the click listener maps them to managerType "1" and "2".
            showUserInfos.add(new UserInfo("1"));
            showUserInfos.add(new UserInfo("2"));

        } else {
            if (allUserInfos != null && allUserInfos.size() > MEMBER_DEFAULT_SHOW_COUNT) {
                for (int i = 0; i < MEMBER_DEFAULT_SHOW_COUNT; i++) {
                    showUserInfos.add(allUserInfos.get(i));
                }
            } else if (allUserInfos != null) {
                showUserInfos.addAll(allUserInfos);
            }
        }
        groupMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the current user's groups to find the one matching mTargetId for the header fields.
     * It hands over to getGroupMember on every path, including a missing user id, an empty body, a
     * failure and an expired cookie.
     */
    private void getGroupInfo() {

        showProgressBar();

        String userId = AccountUtil.getUserId(this);
        if (TextUtils.isEmpty(userId)) {
            getGroupMember();
            return;
        }

        Map<String, String> params = new ArrayMap<>();

        params.put("uid", userId);

        HttpManager httpManager = HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null);

        getGroups = httpManager.request(this, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                groupInfos = GsonUtil.getInstance().fromJson(s, new TypeToken<List<GroupInfo>>() {
                                }.getType());
                            } catch (Exception e) {

                            }
                            // If no group in the list has the target id, currentGroupInfo stays
                            // null and updateGroupInfo leaves the text fields unchanged.
                            if (!TextUtils.isEmpty(mTargetId) && groupInfos != null && groupInfos.size() > 0) {
                                for (GroupInfo info : groupInfos) {
                                    if (info != null && mTargetId.equals(info.getId())) {
                                        currentGroupInfo = info;
                                        break;
                                    }
                                }
                            }
                            updateGroupInfo();
                            getGroupMember();
                        } else {
                            getGroupMember();
                        }

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtil.i("失败" + errorMsg);
                        getGroupMember();
                    }

                    @Override
                    public void onCookieInvalid(String cookie) {

                        LogUtil.i("失败");
                        getGroupMember();
                    }

                },
                String.class, ServerConstant.GET_GROUPS_PATH,
                params);

    }

    /**
     * Fills the name, creation date and description from currentGroupInfo. add_time must be a
     * number string and is formatted as yyyy-MM-dd; a value that does not parse leaves the date
     * text unset, while the name and description are still filled.
     */
    private void updateGroupInfo() {
        if (currentGroupInfo != null) {
            group_name_text.setText(currentGroupInfo.getGroup_name());

            if (!TextUtils.isEmpty(currentGroupInfo.getAdd_time())) {
                try {
                    long currentTime = Long.parseLong(currentGroupInfo.getAdd_time());
                    group_create_time_text.setText(TimeUtil.transferLongToDate("yyyy-MM-dd", currentTime));
                } catch (Exception e) {

                }
            }
            group_short_message_text.setText(currentGroupInfo.getGroup_dis());

        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
