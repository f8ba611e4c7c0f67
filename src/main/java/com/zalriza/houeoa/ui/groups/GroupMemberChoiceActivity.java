/*
 * Lets the user pick friends from a fetched friend list, then acts on the picks in a way chosen by
 * the sharePage extra. initView wires the views and calls getDataList, whose callback fills mList
 * and calls setAdapterList to key each entry by the first letter of its pinyin and sort it for the
 * list adapter. Taps toggle the selected flag on shared UserInfo objects and add or remove them in
 * gridList, which drives the completion button and the thumbnail strip sized by setGridWith. The
 * completion button then sends an invitation, sends share messages through RongIM, opens a private
 * chat, or passes the selection to GroupEstablishActivity, whose result this activity relays.
 */
package com.zalriza.houeoa.ui.groups;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.FirstPageConn;
import com.zalriza.houeoa.event.MobileContactEvent;
import com.zalriza.houeoa.ui.groups.adapter.GroupMemberChoiceAdapter;
import com.zalriza.houeoa.ui.groups.adapter.GroupMemberChoiceGridAdapter;
import com.zalriza.houeoa.ui.home.contact.view.LetterSideBar;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.web.WebUrl;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.DensityUtil;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.PinYinUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择群成员
 */
public class GroupMemberChoiceActivity extends BaseActivity {

    private GridView group_choice_grid;
    private ListView contactsList;
    private ImageView moblie_back;
    private TextView moblie_yes;//完成
    private GroupMemberChoiceAdapter moblieAdapter;
    private GroupMemberChoiceGridAdapter gridAdapter;
    /**
     * Holds only friends with a non-empty pinyin, each keyed by a single uppercase letter or "#",
     * in Collator order; list positions and search results are taken from this list.
     */
    private ArrayList<UserInfo> adapterList = new ArrayList<>();//排序好的列表
    /**
     * Raw parse result of the friend request, cleared at the start of each response;
     * setAdapterList reads from it.
     */
    private ArrayList<UserInfo> mList = new ArrayList<>();//未排序的数据列表
    /**
     * Current selection, shared with the grid adapter; its size sets the completion button label
     * and the strip width, and it is what the completion button acts on.
     */
    private ArrayList<UserInfo> gridList = new ArrayList<>();//点击的列表
    private LetterSideBar letter_bar;//索引搜索
    private EditText moblie_et;
    /**
     * Subset of adapterList holding the same UserInfo objects, so a selection made while searching
     * still shows after the search text is cleared.
     */
    private ArrayList<UserInfo> searchList = new ArrayList<>();
    /**
     * Chooses whether tapped positions index searchList or adapterList; set by the text watcher.
     */
    private boolean isSearch = false;// 判断是否搜索状态
    private int pageIndex = 1;//获取好友信息分页
    private int allFriend = 1;//获取好友方式 1全部
    /**
     * Mode switch read by the completion button: "0" sends an invitation, "1" and "2" send share
     * messages, and any other value, including null, opens a chat or starts group creation.
     */
    private String sharePage = "";
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareWebUrl = "";
    /**
     * When false, the tap handler refuses to add a second selection, so the group creation branch
     * of the completion button can only run when this is true.
     */
    private boolean mMyGroups;

    /**
     * Uid of the most recently selected friend; it is set on each selection, deselection leaves it
     * unchanged, and InvitationFriends sends it.
     */
    private String mInvitingFriendsId;


    @Override
    protected int initContentView() {
        return R.layout.activity_moblie_contacts;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        sharePage = getIntent().getStringExtra("sharePage");
        shareTitle = getIntent().getStringExtra("title");
        shareDesc = getIntent().getStringExtra("desc");
        shareWebUrl = getIntent().getStringExtra("webUrl");
        mMyGroups = getIntent().getBooleanExtra("myGroups",false);

        group_choice_grid = (GridView) findViewById(R.id.group_choice_grid);
        group_choice_grid.setFocusable(false);
        contactsList = (ListView) findViewById(R.id.moblie_contacts_list);
        moblie_back = (ImageView) findViewById(R.id.moblie_back);
        moblie_yes = (TextView) findViewById(R.id.moblie_yes);
        // The completion button starts disabled and gray, and stays that way until the tap handler
        // sees a non-empty gridList.
        moblie_yes.setClickable(false);
        moblie_yes.setTextColor(getResources().getColor(R.color.gray_dfdfdf));
        letter_bar = (LetterSideBar) findViewById(R.id.letter_bar);
        moblie_et = (EditText) findViewById(R.id.moblie_et);
        moblieAdapter = new GroupMemberChoiceAdapter(this);
        contactsList.setAdapter(moblieAdapter);

        gridAdapter = new GroupMemberChoiceGridAdapter(this);
        group_choice_grid.setAdapter(gridAdapter);

        //返回
        moblie_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择联系人
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position belongs to whichever list the adapter currently shows, so
                // the same isSearch flag that switched the adapter must choose the list here.
                if (isSearch) {
                    UserInfo userInfo = searchList.get(position);
                    boolean selected = userInfo.isSelected();
                    if (!selected) {
                        // A new selection is accepted if multiple selection is allowed or nothing
                        // is selected yet; otherwise the tap is ignored and the return skips the
                        // button and strip refresh below.
                        if(mMyGroups || gridList.size() < 1) {
                            userInfo.setSelected(!selected);
                            gridList.add(userInfo);
                            mInvitingFriendsId = userInfo.getUid();
                        }else
                            return;
                    } else {
                        // 已经选择过该item
                        userInfo.setSelected(!selected);
                        // Deselection removes the item through List.remove(Object) and leaves
                        // mInvitingFriendsId as it was.
                        gridList.remove(userInfo);
                    }
                    moblieAdapter.setListItem(searchList);
                } else {
                    UserInfo userInfo = adapterList.get(position);
                    boolean selected1 = userInfo.isSelected();
                    if (!selected1) {
                        if(mMyGroups || gridList.size() < 1) {
                            userInfo.setSelected(!selected1);
                            gridList.add(userInfo);
                            mInvitingFriendsId = userInfo.getUid();
                            moblieAdapter.setListItem(adapterList);
                        }else
                            return;
                    } else {
                        userInfo.setSelected(!selected1);
                        gridList.remove(userInfo);
                        moblieAdapter.setListItem(adapterList);

                    }
                }
                // Relabels the button with the count, for example two selections give "完成(2)", and
                // enables it only while at least one item is selected.
                if (gridList.size() > 0) {
                    moblie_yes.setText("完成(" + gridList.size() + ")");
                    moblie_yes.setClickable(true);
                    moblie_yes.setTextColor(getResources().getColor(R.color.red_a63030));
                } else {
                    moblie_yes.setText("完成");
                    moblie_yes.setClickable(false);
                    moblie_yes.setTextColor(getResources().getColor(R.color.gray_dfdfdf));
                }
               // Runs after every accepted tap, including deselections, so the thumbnail strip
               // always matches gridList.
               setGridWith();
            }
        });


        moblie_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sharePage string picks the action. The last branch opens a private chat with
                // the single pick, or starts group creation with request code 20002 when two or
                // more are picked.
                if ("0".equals(sharePage)) {
                    InvitationFriends();
                }else if ("1".equals(sharePage) || "2".equals(sharePage)) {
                    // Sends one message per selected friend; each send callback finishes the
                    // activity, so the first reply that comes back closes the screen.
                    for (int i = 0; i < gridList.size(); i++) {
                        UserInfo friend = gridList.get(i);
                        sendShare(friend);
                    }
                } else {
                    if (gridList.size() < 2) {
                        // Guards the get(0) below: the button can be tapped while it is disabled
                        // only by code, and the list may hold null.
                        if (gridList == null || gridList.size() == 0 || gridList.get(0) == null) {
                            return;
                        }
                        RongIM.getInstance().startPrivateChat(mContext, gridList.get(0).getUid(), gridList
                                .get(0).getNickname());
                        // Posts an event with a null payload so that subscribers of
                        // MobileContactEvent are told a chat was opened from here.
                        EventBus.getDefault().post(new MobileContactEvent(null));
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, GroupEstablishActivity.class);
                        // Passes the whole selection list as an extra, so UserInfo must be
                        // serializable or parcelable for the intent to carry it.
                        intent.putExtra("userList", gridList);
                        startActivityForResult(intent, 20002);
                    }
                }

            }
        });


        letter_bar.setmOnTouchMoavLintener(new LetterSideBar.OnTouchMoavLintener() {
            @Override
            public void OnTouchMoav(String s) {
                // Only the first character of the touched letter is looked up; -1 means no entry
                // starts with it, and the list is left where it is.
                int position = moblieAdapter.getPositionForSelection(s.charAt(0));
                if (position != -1) {
                    contactsList.setSelection(position);
                }
            }
        });

        moblie_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moblie_et.requestFocus();
                moblie_et.setFocusable(true);
                moblie_et.setFocusableInTouchMode(true);
                // The keyboard is requested 500 ms after the click, once focus has moved to the
                // field.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard(moblie_et);
                    }
                }, 500);
            }
        });
        moblie_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty and restores the full sorted list.
                String input = moblie_et.getText().toString().trim();
                if (!"".equals(input)) {
                    searchName(input);
                    isSearch = true;
                } else {
                    moblieAdapter.setListItem(adapterList);
                    isSearch = false;
                }
            }
        });


        getDataList();
    }

    private void searchName(String input) {
        searchList.clear();
        // Matching is a case-sensitive substring test on the nickname against adapterList, so
        // friends left out by setAdapterList are never found.
        for (UserInfo member : adapterList) {
            if (member.getNickname().contains(input)) {
                searchList.add(member);
            }
        }
        moblieAdapter.setListItem(searchList);
    }

    /**
     * Sets the column count and strip width from the selection size, 34 dp per thumbnail with a
     * cap of six columns. For example, three selections give three columns and 102 dp, nine give
     * six columns and 204 dp, and zero gives width 0, which hides the strip.
     */
    private void setGridWith() {
        /**
         * 宽度是由（图片宽度 + 水平间隔） * 列数来设计
         */
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        switch (gridList.size()) {
            case 0:
                group_choice_grid.setNumColumns(0);
                layoutParams.width = 0;
                break;
            case 1:
                group_choice_grid.setNumColumns(1);
                layoutParams.width = (int) DensityUtil.dp2px(mContext, 34);
                break;
            case 2:
                // 列数。
                group_choice_grid.setNumColumns(2);
                // 像素单位。
                layoutParams.width = (int) DensityUtil.dp2px(mContext, 68);
                break;
            case 3:
                // 列数。
                group_choice_grid.setNumColumns(3);
                // 像素单位。
                layoutParams.width = (int) DensityUtil.dp2px(mContext, 102);
                break;
            case 4:
                group_choice_grid.setNumColumns(4);
                layoutParams.width = (int) DensityUtil.dp2px(mContext, 136);
                break;
            case 5:
                group_choice_grid.setNumColumns(5);
                layoutParams.width = (int) DensityUtil.dp2px(mContext, 170);
                break;
            case 6:
                group_choice_grid.setNumColumns(6);
                layoutParams.width = (int) DensityUtil.dp2px(mContext, 204);
                break;
            default:
                group_choice_grid.setNumColumns(6);
                layoutParams.width = (int) DensityUtil.dp2px(mContext, 204);
                break;
        }
        group_choice_grid.setLayoutParams(layoutParams);
        // Reverses gridList in place and gives that same list to the grid adapter, so this call
        // also changes the order that the completion button iterates.
        Collections.reverse(gridList);
        gridAdapter.setData(gridList);
    }

    /**
     * 数据处理排序
     */
    public void setAdapterList() {
        // The sorted list is rebuilt from mList on every call, so entries from an earlier response
        // are dropped.
        adapterList.clear();
        for (UserInfo userInfo : mList) {
            // Friends whose pinyin is null or empty are skipped entirely and so never appear in
            // the list or in search.
            if (userInfo.getPinyin() != null && !"".equals(userInfo.getPinyin())) {
                // Replaces the full pinyin with its first character as a section key. For example,
                // "zhangsan" becomes "Z", while a key that starts with a digit such as "1abc"
                // becomes "#".
                String pinyin = userInfo.getPinyin().substring(0, 1);
                Pattern p = Pattern.compile("[a-zA-Z]");
                if (p.matcher(pinyin).matches()) {
                    userInfo.setPinyin(pinyin.toUpperCase());
                } else {
                    userInfo.setPinyin("#");
                }
                adapterList.add(userInfo);
            }
        }

        Collections.sort(adapterList, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo o1, UserInfo o2) {
                // 调用系统自带的排序方法
                Collator instance = Collator.getInstance(Locale.CHINA);
                // Compares only the one-character keys, so friends under the same letter keep no
                // defined order among themselves beyond what the sort leaves.
                return instance.compare(o1.getPinyin(), o2.getPinyin());
            }
        });
        moblieAdapter.setListItem(adapterList);
    }


    /**
     * 获取好友信息
     */

    private void getDataList() {
        // Requests one page of friends, with pageIndex and allFriend sent as strings; both keep
        // their initial values of 1 because nothing in this class changes them.
        FirstPageConn.getFriends(mContext, "", pageIndex + "", String.valueOf(allFriend), new FirstPageConn.OnFisrtPageLintener() {
            @Override
            public void pageLintener(String result) {

                // Cleared before parsing, so a response that fails to parse leaves mList empty,
                // while adapterList and the screen keep their earlier contents.
                mList.clear();

                try {
                    JSONObject dataJson = new JSONObject(result);
                    String state = dataJson.getString("state");

                    // Read before the state check, so a response without friendsInfo throws even
                    // when the state is not "1".
                    JSONArray friendsInfo = dataJson.getJSONArray("friendsInfo");

                    if (!"".equals(state) && state.equals("1")) {

                        for (int i = 0; i < friendsInfo.length(); i++) {
                            // getString throws JSONException when a key is missing, so one
                            // incomplete friend object stops the loop and skips setAdapterList for
                            // the whole response.
                            JSONObject jsonObject = friendsInfo.getJSONObject(i);
                            String uid = jsonObject.getString("uid");
                            String nickname = jsonObject.getString("nickname");
                            String headimg = jsonObject.getString("headimg");
                            String sex = jsonObject.getString("sex");
                            String company = jsonObject.getString("company");
                            String position = jsonObject.getString("position");
                            String area = jsonObject.getString("area");
                            jsonObject.getString("name_spell");
                            String autograph = jsonObject.getString("autograph");

                            String type = jsonObject.getString("type");
                            UserInfo userInfo = new UserInfo();

                            // The pinyin is computed from the nickname and later cut to its first
                            // letter by setAdapterList.
                            userInfo.setPinyin(PinYinUtils.getPinyin(nickname));
                            userInfo.setUid(uid);
                            userInfo.setNickname(nickname);
                            userInfo.setHeadimg(headimg);
                            userInfo.setSex(sex);
                            userInfo.setCompany(company);
                            userInfo.setPosition(position);
                            userInfo.setArea(area);
                            userInfo.setAutograph(autograph);
                            userInfo.setType(type);

                            mList.add(userInfo);
                        }
                        setAdapterList();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void InvitationFriends() {
        Map<String, String> parameters = new HashMap<String, String>();
        // The request carries the current user id as uid and the chosen friend under the
        // array-style key fid[0].
        parameters.put("uid", AccountUtil.getUserId(mContext));
        // Only one friend id is sent, the last one selected.
        parameters.put("fid[0]",mInvitingFriendsId);

        HttpManager.getInstance(mContext, AppConfig.baseUrl+AppConfig.adminPath, null).request(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i("数据","邀请好友查看主页:"+data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int code = JsonUtils.getJsonInt(jsonObject, "code");

                        // Only code 1 gives feedback and closes the screen; other codes, empty
                        // bodies, failures and cookie errors leave the user on this screen without
                        // a message.
                        if (code == 1) {
                            ToastUtil.showToast(mContext, "发送成功", Toast.LENGTH_LONG);
                            finish();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onCookieInvalid(String msg) {

            }
        }, String.class,ServerConstant.USER_INVITATION_COMMENT, parameters);
    }


    /**
     * 发送分享信息
     *
     * @param friend friend
     */
    private void sendShare(UserInfo friend) {
        RichContentMessage richContentMessage = null;
        String userId = AccountUtil.getUserId(mContext);
        //1分享名片
        if ("1".equals(sharePage)) {
            // Card shares build their own link from the friend uid and the current user id and
            // write it into the shareWebUrl field, so every call overwrites the link left by the
            // previous one.
            shareWebUrl = ServerConstant.BUSINESS_CARD_PATH + friend.getUid() + "/fid/" + userId + "/type/app";
            richContentMessage = RichContentMessage.obtain(shareTitle, shareDesc, WebUrl.IC_LAUNCHER, shareWebUrl);
            richContentMessage.setExtra(shareWebUrl);
        } else if ("2".equals(sharePage)) {
            // Page shares reuse the link passed in through the webUrl extra without change.
            richContentMessage = RichContentMessage.obtain(shareTitle, shareDesc, WebUrl.IC_LAUNCHER, shareWebUrl);
            richContentMessage.setExtra(shareWebUrl);
        }

        // Each message is sent as a private conversation targeted at the friend uid.
        Message myMessage = Message.obtain(friend.getUid(), Conversation.ConversationType.PRIVATE, richContentMessage);

        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onSuccess(Message arg0) {
                ToastUtil.showToast(GroupMemberChoiceActivity.this, "分享成功", Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Every send error shows the same fixed text, whatever error code is returned.
                ToastUtil.showToast(GroupMemberChoiceActivity.this, "分享失败，您的账号在别处登陆了", Toast.LENGTH_LONG);
                finish();
            }

            @Override
            public void onAttached(Message message) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the group creation screen started with request code 20002
        // is handled; this screen then reports result code 10001 with the extra RESULT_OK set to 1
        // and closes.
        if (requestCode == 20002 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("RESULT_OK", 1);
            setResult(10001, intent);
            finish();
        }
    }

    /**
     * The et parameter receives the keyboard request, but focus is always requested on moblie_et.
     */
    private void showKeyboard(EditText et) {
        moblie_et.requestFocus();
        moblie_et.setFocusable(true);
        moblie_et.setFocusableInTouchMode(true);
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(et, 0);
    }

    /**
     * Creates a two-member group named after the first entry's nickname, with the current user and
     * that entry as members and the current user as creator; any further entries in data are not
     * sent.
     */
    public void goToGoup(final ArrayList<UserInfo> data) {
        final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "创建中...");
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("group_name", data.get(0).getNickname());
        parameters.put("creator_id", AccountUtil.getUserId(mContext));
        parameters.put("user_id[0]", AccountUtil.getUserId(mContext));
        parameters.put("user_id[1]", data.get(0).getUid());

        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).request(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog is closed before parsing, so it also closes when the response
                // later fails to parse.
                WeiboDialogUtils.closeDialog(loadingDialog);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jb = new JSONObject(result);
                        int code = JsonUtils.getJsonInt(jb, "code");
                        // group_id is read before the code check, so a response without a data
                        // object throws, and the empty catch swallows it without any feedback.
                        String group_id = jb.getJSONObject("data").getString("group_id");
                        if (code == 1) {
                            // Concatenating with an empty string turns a null headimg into the
                            // text "null" before Uri.parse.
                            String photo = data.get(0).getHeadimg() + "";

                            RongIM.getInstance().refreshGroupInfoCache(new Group(group_id, data.get(0).getNickname(), Uri.parse(photo)));
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                            // The chat is opened after finish has been called, which works because
                            // finish only schedules this activity's removal.
                            startGroupChat(GroupMemberChoiceActivity.this, group_id, data.get(0).getNickname(), "1", "0");
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(final String msg) {
                ToastUtil.showToast(mContext, msg, Toast.LENGTH_SHORT);
                WeiboDialogUtils.closeDialog(loadingDialog);
            }

            @Override
            public void onCookieInvalid(String msg) {
                WeiboDialogUtils.closeDialog(loadingDialog);
            }
        }, String.class, ServerConstant.ESTABLISH_GROUP, parameters);
    }
    public void startGroupChat(Context context, String targetId, String title, String myGroupIdentity, String type) {
        // A null context or an empty group id throws at once, before the SDK check runs.
        if (context == null || TextUtils.isEmpty(targetId))
            throw new IllegalArgumentException();

        // Throws an Error, not an exception, when the SDK context is missing, so ordinary catch
        // (Exception) blocks do not catch it.
        if (RongContext.getInstance() == null)
            throw new ExceptionInInitializerError("RongCloud SDK not init");

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title)
                .appendQueryParameter("myGroupIdentity", myGroupIdentity)
                .appendQueryParameter("type", type).build();

        context.startActivity(new Intent("android.intent.action.VIEW", uri));
        GroupMemberChoiceActivity.this.finish();
    }



    @Subscribe
    public void onEvent(MobileContactEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so that the bus no longer holds a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

}
