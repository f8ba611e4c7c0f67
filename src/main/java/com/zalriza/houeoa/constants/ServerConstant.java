/*
 * Collects the request paths and page URLs the app uses as public static String fields, with no
 * methods and no state beyond them. Three forms appear. The OA and attendance services use paths
 * that start with '/' and end in '.do'. The live-streaming, group and content services use bare
 * controller/action paths with no '.do' suffix, most without a leading '/'. The remaining entries
 * are complete URLs built by prefixing AppConfig.baseUrl. Those prefixed values are concatenated
 * once, when the class is initialized, so they keep whatever AppConfig.baseUrl held at that
 * moment. Several page URLs end in a bare segment such as '/uid/' or '/name/' with nothing after
 * it, leaving the value to be appended.
 */
package com.zalriza.houeoa.constants;

import com.zalriza.common.config.AppConfig;

/**
 * The fields are not final, so none is a compile-time constant inlined into callers. Each read
 * sees the field's current value, and an assignment anywhere changes it for every later reader.
 */
public class ServerConstant {

    /**
     * 登录
     */
    public static String APP_LOGIN = "/appLogin.do";
    /**
     * 快捷登陆
     */
    public static String FAST_LOGIN = "/appLogin/fastLogin.do";
    /**
     * 手机号登录验证码
     */
    public static String GETPHONECODE = "/appLogin/getPhoneCode.do";
    /**
     * 退出登录
     */
    public static String LOGINOUT = "/appLogin/loginOut.do";
    /**
     * 登录页重置密码
     */
    public static String LOGINRESETPWD = "/appLogin/loginResetPwd.do";
    /**
     * 获取code
     */
    public static String GETCODE = "/app/weaver/getCode.do";
    /**
     * 获取app版本号
     */
    public static String GETNEWVERSION = "/app/version/getNewVersion.do";
    /**
     * 轮播图
     */
    public static String BANNERPLAY = "/app/bannerPlay.do";
    /**
     * 第一个请求(生成app首页icon)
     */
    public static String INFO = "/app/home/Info.do";
    /**
     * 获取用户信息
     */
    public static String GETUSERINFO = "/app/oauser/getUserInfo.do";
    /**
     * 获取用户信息（含加密后的UserPwd）
     */
    public static String GETUSERINFOS = "/app/weaver/getUserInfo.do";
    /**
     * 通知类
     */
    public static String SYSMSGLIST = "/app/sysMsgList.do";
    /**
     * OA通知
     */
    public static String NOTICELIST = "/app/noticeList.do";
    /**
     * 新通知
     */
    public static String NOTICELIST1 = "/app/noticeList.do";
    /**
     * 新版本获取用户信息
     */
    public static String GETUSERPWDBYPHONE = "/app/oauser/getUserPwdByPhone.do";
    /**
     * 重置密码
     */
    public static String RESETPASSWORD = "/app/oauser/resetPassword.do";
    /**
     * 请假
     */
    public static String LEAVEAPPLY = "/app/leave/leaveApply.do";
    /**
     * 出差
     */
    public static String BUSTRIPAPPLY = "/app/busTrip/busTripApply.do";
    /**
     * 外出
     */
    public static String GOOUTAPPLY = "/app/goOut/goOutApply.do";
    /**
     * 章
     */
    public static String CHAPTERAPPLY = "/app/chapter/chapterApply.do";
    /**
     * 公文
     */
    public static String GENERALAPPLY = "/app/general/generalApply.do";
    /**
     * 补卡
     */
    public static String PATCHCARDAPPLY = "/app/patchCard/patchCardApply.do";
    /**
     * 加班
     */
    public static String OVERTIMEAPPLY = "/app/overtime/overtimeApply.do";
    /**
     * 获取所有人员
     */
    public static String GETALLOAUSER = "/app/oauser/getAllOaUser.do";
    /**
     * 个人复印文件流转
     */
    public static String GETAPPROVERLIST = "/app/taskList/getApproverList.do";
    /**
     * 个人工作日记
     */
    public static String SAVEDIARY = "/app/userDiary/saveUserDiary.do";
    /**
     * 获取本月工作日报
     */
    public static String GETATTENDANCEMONTHDAY = "/app/attendance/getAttendanceMonthDay.do";
    /**
     * Attendance location path, in the same '/app/attendance/' group and '.do' form as the punch
     * and record paths around it.
     */
    public static String GETLOCATION = "/app/attendance/location.do";
    /**
     * 签到
     */
    public static String ATTENDANCEPUNCH = "/app/attendance/attendancePunch.do";
    /**
     * Off-work punch path, kept beside ATTENDANCEPUNCH and sharing its '/app/attendance/' prefix,
     * so both punch requests go to the same controller.
     */
    public static String PUNCHCARDOFFWORK = "/app/attendance/punchCardOffWork.do";
    /**
     * 查询员工外勤指定打卡记录
     */
    public static String STAFFRECORD = "/app/attendance/staffRecord.do";
    /**
     * 获取我的考勤排名
     */
    public static String ATTENDRANK = "/app/attendance/attendRank.do";
    /**
     * 获取个人本月考勤信息
     */
    public static String GETATTENDANCEMONTH = "/app/attendance/getAttendanceMonth.do";
    /**
     * 天数选择
     */
    public static String FINDATTENDBYDAY = "/app/attendance/findAttendByDay.do";
    /**
     * 领导查看日考勤
     */
    public static String LEADERDAY = "/app/attendance/leaderDay.do";
    /**
     * 领导查看月考勤
     */
    public static String LEADERMONTH = "/app/attendance/leaderMonth.do";
    /**
     * 花名册
     */
    public static String SEARCHUSERDEPARTMENTLIST = "/app/department/searchUserDepartmentList.do";
    /**
     * 部门信息
     */
    public static String SEARCHDEPARTMENTLIST = "/app/department/searchDepartmentList.do";
    /**
     * 部門信息人
     */
    public static String SEARCHDEPARTMENTUSER = "/app/department/searchDepartmentUser.do";
    /**
     * 获取年假
     */
    public static String ANNUALLEAVE = "/app/attendance/getAnnualWork.do";
    /**
     * 考勤打卡记录
     */
    public static String GETPUNCHRECORD = "/app/attendance/getPunchRecord.do";
    /**
     * 打卡外勤信息记录(安卓)
     */
    public static String SAVEFIELD = "/app/attendancefield/saveField.do";
    /**
     * OSS获取oss存储信息
     */
    public static String OSSAPPUPLOADFILE = "app/ossAppUpload/ossAppUploadFile.do";
    /**
     * 删除OSS存储信息
     */
    public static String DELOSSAPPUPLOADFILE = "/app/ossAppUpload/delOssAppUploadFile.do";
    /**
     * 修改手机号
     */
    public static String CHANGEPHONENUM = "/app/oauser/changePhoneNum.do";
    /**
     * 反馈意见
     */
    public static String FEEDBACK = "/app/feedback/save.do";

    /**
     * Like count under the HoueLiveIm controller, the same controller as CREATE_USER_SIG and
     * GETGROUPID below; like the live paths that follow, it has no leading '/' and no '.do'
     * suffix.
     */
    public static String LIVE_LIKE_COUNT = "HoueLiveIm/liveLikeCount";

    //-------->直播
    public static String HOULOGIN_SENDSMS = "HoueLogin/sendSms";

    /**
     * Register action on the HoueLogin controller, the same controller as HOULOGIN_SENDSMS above
     * and GET_HOUEAPP_LOGIN at the end of the class.
     */
    public static String HOULOGIN_REGISTER = "HoueLogin/register";

    /**
     * Live list on the HoueLiveApi controller, which also serves the advert, watch-list, replay,
     * history, add and rule paths below.
     */
    public static String HOUELIVE_GETLIVELIST = "HoueLiveApi/getLiveList";

    /**
     * HoueLiveApi getLiveAdv action, kept relative like the other live-list paths.
     */
    public static String HOUELIVE_GETLIVEADV = "HoueLiveApi/getLiveAdv";

    /**
     * HoueLiveApi watchLiveList action; the name differs from HOUELIVE_GETLIVELIST only in the
     * action segment.
     */
    public static String HOUELIVE_WATCHLIVELIST = "HoueLiveApi/watchLiveList";

    /**
     * HoueLiveApi getReplayLive action, relative and without '.do' like its neighbours.
     */
    public static String HOUELIVE_GETREPLAYLIVE = "HoueLiveApi/getReplayLive";
    /**
     * 历史直播
     */
    public static String GET_ALL_LIST = "HoueLiveApi/getAllList";

    /**
     * HoueLiveApi addLiveByAndroidOrIos action; a single path is used, with no separate entry for
     * each platform.
     */
    public static String ADD_LIVE_BY_ANDROID_OR_IOS = "HoueLiveApi/addLiveByAndroidOrIos";

    /**
     * HoueLiveIm createUserSig action, sharing the HoueLiveIm controller with LIVE_LIKE_COUNT and
     * GETGROUPID.
     */
    public static String CREATE_USER_SIG = "HoueLiveIm/createUserSig";

    /**
     * HoueLiveIm getGroupId action, relative like the other HoueLiveIm paths.
     */
    public static String GETGROUPID = "HoueLiveIm/getGroupId";
    /**
     * 获取直播开课规则说明
     */
    public static String GET_LIVE_RULE = "HoueLiveApi/getLiveRule";

    //我的直播
    public static String GET_MYLIVE_LIST = "/Admin/HoueLiveApi/getMyLiveList/";
    /**
     * 修改直播
     */
    public static String SET_ORDER_TYPE = "/Admin/HoueLiveApi/setOrderType";

    /**
     * Watch count on HoueLiveApi, relative. GET_MYLIVE_LIST and SET_ORDER_TYPE just above reach
     * the same controller through an absolute '/Admin/' prefix instead.
     */
    public static String GET_LIVEWATCH_COUNT = "HoueLiveApi/getLiveWatchCount";
    //--->极光推送
    public static String RECORDJPUSHALIAS = "HoueOnePushApi/recordJpushAlias";
    /**
     * 获取上课和下课信息
     */
    public static String GET_LIVE_JPUSHINFO = "HoueOnePushApi/getLiveJPushInfo";

    /**
     * 获取课程中用户已收藏
     */
    public static String COLLECTION_ACTIVITY = "HoueDynamic/getUserCollectCurriculum";
    //--->环信群操作

    /**
     * 扫描二维码入群
     */
    public static String GET_GROUPS_PATH = "HoueApp/group";
    /**
     * 查看群成员
     */
    public static String GET_GROUP_MEMBER_PATH = "HoueApp/groupUsers";
    /**
     * HoueApp applyInfo action. Despite the field name, the action segment is applyInfo rather
     * than a user-info action.
     */
    public static String GET_USER_INFO_PATH = "HoueApp/applyInfo";
    /**
     * 搜索环信好友
     */
    public static String SEARCH_FRIEND_PATH = "HoueApp/searchFriend";
    /**
     * 搜索环信好友后，申请好友
     */
    public static String APPLY_NEW_FRIEND_PATH = "HoueApp/applyFriend";
    /**
     * 同意好友申请
     */
    public static String AGREE_FRIEND_APPLY_PATH = "HoueApp/agreeFriend";
    /**
     * 不同意好友申请
     */
    public static String REFUSE_FRIEND_APPLY_PATH = "HoueApp/denyApply";
    /**
     * HoueApp updNewsStatus action, kept among the friend-application paths on the same
     * controller.
     */
    public static String UPDATE_NEWS_STATUS = "HoueApp/updNewsStatus";
    /**
     * 获取群成员信息
     */
    public static String GET_USER_DATA = "HoueApp/getUserContent";
    /**
     * 获取用户在群组中的身份
     */
    public static String GET_USER_GROUP_IDENTITY = "HoueApp/getUserInGroupIdentity";
    /**
     * 获取群成员
     */
    public static String GET_GROUP_DATA = "HoueApp/getGroupData";
    /**
     * 获取群列表信息
     */
    public static String GET_GROUP_MESSAGE = "HoueApp/getGroupListInfo";
    /**
     * 解散群 转让群 退出群 公用接口
     */
    public static String TRANSFER_GROUP = "HoueApp/transferGroup";
    /**
     * 修改群资料
     */
    public static String UPDATE_GROUP_INFO = "HoueApp/updGroupInfo";

    /**
     * 获取指定数量的群成员
     */
    public static String GROUPUSERSNEWLIMITNUM = "HoueApp/groupUsersNewLimitNum";
    /**
     * 获取群成员详情(查看群成员)
     */
    public static String SHOW_ALL_GROUP_MEMBER_PATH = AppConfig.baseUrl + "/Admin/HoueApp/groupUsersInfo";

    /**
     * Full page URL built from AppConfig.baseUrl and the HoueMy friendsListOne action, paired with
     * SHOW_DELETE_GROUP_MEMBER_PATH, which differs only in the final segment.
     */
    public static String SHOW_ADD_GROUP_MEMBER_PATH = AppConfig.baseUrl + "/Admin/HoueMy/friendsListOne";
    /**
     * 添加群成员
     */
    public static String ADD_GROUP_MEMBER = "HoueApp/addGroupUser";
    /**
     * Full page URL for the HoueMy friendsListTwo action. It is built from AppConfig.baseUrl at
     * class initialization, like SHOW_ADD_GROUP_MEMBER_PATH.
     */
    public static String SHOW_DELETE_GROUP_MEMBER_PATH = AppConfig.baseUrl + "/Admin/HoueMy/friendsListTwo";
    /**
     * Full page URL ending in the bare segment '/uid/', so a user id has to be appended to reach a
     * specific homepage.
     */
    public static String SHOW_USER_HOMEPAGE_PATH = AppConfig.baseUrl + "/Admin/HoueMy/friendDetail/uid/";
    /**
     * 获取附近的人等
     */
    public static String SHOW_USER_HOMEPAGE1_PATH = "/app/iosapp";
    /**
     * 删除群成员
     */
    public static String DELETE_GROUP_USERR = "HoueApp/deleteUser";
    /**
     * 创建群
     */
    public static String ESTABLISH_GROUP = "HoueMy/addGroup";
    /**
     * 退出群聊
     */
    public static String USER_OUT_GROUP = "HoueApp/userOutGroup";
    /**
     * HoueApp getAllGroup action, relative like the other group paths.
     */
    public static String GET_ALL_GROUP = "HoueApp/getAllGroup";
    /**
     * 发送短信
     */
    public static String SEND_SMS_PATH = "HoueMy/sendMsg";
    /**
     * 匹配该用户通讯录里面的账号
     */
    public static String GET_CONTACT_HOUE_ACCOUNT_PATH = "HoueMy/matchingMobile";
    /**
     * HoueMy delUser action, on the same controller as SEND_SMS_PATH and
     * GET_CONTACT_HOUE_ACCOUNT_PATH.
     */
    public static String DELETE_USERS = "HoueMy/delUser";

    /**
     * 首页第一张界面
     */
    public static String FIRST_PAGE_INDEX = "HoueIndex";
    /**
     * 获取好友
     */
    public static String HAOYOU_LIST = "HoueIndex/getFriends";
    /**
     * 获取首页列表
     */
    public static String FIRST_PAGE_LIST = "HoueIndex/downArticle";
    /**
     * 修改个人信息的接口
     */
    public static String UPHEADIMGBYUSERINFO = "HoueNewsUserInfo/upHeadImgByUserInfo";
    /**
     * 获取的版本号
     */
    public static String GET_VERSION = "HoueUpdateVersion/getVersion";
    /**
     * 匹配安装应用的用户并静默注册
     */
    public static String MATCHING_ZHUCE_PHONE = "HoueNewsUserInfo/getUserMailListIsAttention";
    /**
     * HoueNewsUserInfo matchingUserMailListToRegister action. Its name is close to
     * MATCHING_ZHUCE_PHONE, but it points at a different action on the same controller.
     */
    public static String MATCHING_PHONE = "HoueNewsUserInfo/matchingUserMailListToRegister";
    /**
     * 图片上传
     */
    public static String UPLOAD_IMG_URL = "Api/uploadImage";
    /**
     * Single-image upload on the HoueActivity controller, separate from UPLOAD_IMG_URL, which goes
     * to the Api controller.
     */
    public static String UPLOAD_PIC_URL = "HoueActivity/AndroidImg";
    /**
     * Multi-image counterpart of UPLOAD_PIC_URL; the two differ only by the trailing 's' in the
     * action name.
     */
    public static String UPLOAD_PICS_URL = "HoueActivity/AndroidImgs";
    /**
     * 签到
     */
    public static String SIGN_USE_CID_UID_PATH = "HoueActivity/sign_In";
    /**
     * 滚屏
     */
    public static String GET_ONE_SCREEN = AppConfig.baseUrl + "/HoueScreen/getOneScreenNew";
    /**
     * 点赞
     */
    public static String CLICKPRAISE = "/HoueApp/clickPraise";
    /**
     * 取消点赞
     */
    public static String DISPRAISE = "/HoueApp/disPraise";
    /**
     * 关注
     */
    public static String USER_FOLLOW = "UserFollowInfo/userFolow";
    /**
     * 我的关注
     */
    public static String GET_MY_FOLLOW_LIST = "UserFollowInfo/getMyFollowUser";
    /**
     * 评论
     */
    public static String USER_INVITATION_COMMENT = "HoueNewsUserInfo/userInvitationComment";
    /**
     * HoueShangji sendCommentInfo action. It differs from USER_INVITATION_COMMENT above, which
     * goes to HoueNewsUserInfo.
     */
    public static String RELEASE_COMMENT = "HoueShangji/sendCommentInfo";
    /**
     * 公用接口
     */
    public static String USER_UPLOAD_IMAGE = "HoueNewsUserInfo/userUploadImg";
    /**
     * 开课规则
     */
    public static String CREATE_RULES = "HoueVision/getActivityRule";
    /**
     * HoueNewsUserInfo getNowUserNorReadCount action. The field name reads 'NEW' where the action
     * segment reads 'Now'.
     */
    public static String GET_NEW_USER_NOR_READCOUNT = "HoueNewsUserInfo/getNowUserNorReadCount";
    /**
     * 看过我的基本信息列表
     */
    public static String GET_MY_INFO_LOOK_USERS = "HoueNewsUserInfo/getMyInfoLookUsersHistory";
    /**
     * 关注我的基本信息列表
     */
    public static String GET_MY_FANS_LIST = "UserFollowInfo/getMyFansList";
    /**
     * 获取加我为好友的用户信息
     */
    public static String GET_NOT_FOLLOW_LIST = "UserFollowInfo/getUserNotFollowList";
    /**
     * 获取我收藏的课程列表
     */
    public static String COLLECTION_NICHE = "HoueDynamic/CollectionNiche";
    /**
     * 获取轮播的企业咨询和最新中标信息
     */
    public static String GET_CAROUSEL_BUSUNESS_NEW = "HoueDynamic/getCarouselBusinessNews";
    /**
     * 风云集会列表
     */
    public static String FENGYUN_JIHUI = "HumanVeinIndex/getNowHumanVeinTypeList";
    /**
     * 我的动态
     */
    public static String GET_MY_DYNAMICLIST = "HoueNewsUserInfo/getMyDynamicList";
    /**
     * 我发表的内容
     */
    public static String MY_RELEASE_CONTENT = "HoueNewmy/getMyReleaseContent";

    /**
     * 与人上级集合 ，分类nav的列表，首页类型列表
     */
    public static String GET_INDEXTYPE = "HoueShangji/getShangjiIndexType";
    /**
     * 商机列表
     */
    public static String GET_SHANGJI = "/HoueShangji/Shangji";
    /**
     * 商机详情
     */
    public static String GET_NEWS_DETAILS = "HoueShangji/getNewsDetail";
    /**
     * HoueApp pushDynamic action, relative, kept among the HoueShangji detail paths.
     */
    public static String RELEASE_PUSH_DYNAMIC = "HoueApp/pushDynamic";
    /**
     * HoueShangji getShangjiCommentList action, the comment list next to GET_NEWS_DETAILS on the
     * same controller.
     */
    public static String GET_NEWS_COMMENT = "HoueShangji/getShangjiCommentList";

    //PC端
    /**
     * 登录
     */
    public static String LOGIN_URL_PATH = AppConfig.baseUrl + "/Admin/HoueLogin/login/#!/login";

    /**
     * Everything after '#' in these login-page URLs is a fragment, which browsers do not send to
     * the server. The server sees only '/Admin/HoueLogin/login/', and the '!/account/' route is
     * resolved in the loaded page.
     */
    public static String FORGET_PASSWORD_URL_PATH = AppConfig.baseUrl + "/Admin/HoueLogin/login/#!/account/";

    /**
     * Same login page as LOGIN_URL_PATH with a '#!/memberGrade/grade/2/name/' fragment route. The
     * route ends in a bare 'name/' segment, so a value has to be appended to complete it.
     */
    public static String UPGRADE_VIP_URL_PATH = AppConfig.baseUrl + "/Admin/HoueLogin/login/#!/memberGrade/grade/2/name/";

    /**
     * The shared prefix of the three login-page URLs above, stopping before the '#!' fragment, so
     * a caller can append its own route.
     */
    public static String VIP_URL = AppConfig.baseUrl + "/Admin/HoueLogin/login/";
    /**
     * 首页
     */
    public static String FIRST_PAGE_PATH = AppConfig.baseUrl + "/Admin/HoueApp/index/uid/";
    /**
     * 活动圈访问路径
     */
    public static String ACTION_PATH = AppConfig.baseUrl + "/Admin/HoueVision/vision/#!/list/uid/";
    /**
     * 资讯访问路径
     */
    public static String INFORMATION_PATH = AppConfig.baseUrl + "/Admin/HoueNews/news/uid/";
    /**
     * 资讯详情
     */
    public static String NEW_DETAIL = AppConfig.baseUrl + "/Admin/HoueNews/newsDetail/uid/";
    /**
     * 视野详情
     */
    public static String SHIYE_DETAILS = AppConfig.baseUrl + "/Admin/HoueVisionShare/visionShare/uid/";
    /**
     * 我的页面
     */
    public static String MINE_PATH = AppConfig.baseUrl + "/Admin/UserCenter/usercenter/#!/my/uid/";
    /**
     * 生成名片
     */
    public static String BUSINESS_CARD_PATH = AppConfig.baseUrl + "/Admin/UserCenter/usercenter/#!/home/uid/";
    /**
     * 获取用户当前所有信息
     */
    public static String GET_USER_ALL_INFO = "/Admin/HoueMy/getUserAllInfo";
    /**
     * 我的商机记录
     */
    public static String GET_USER_NEWS_HISTORY = "/HoueShangji/getUserNewsHistory";
    /**
     * 我的资料集
     */
    public static String GET_MY_SHANGJI = "HoueShangji/getMyShangji";
    /**
     * 设置
     */
    public static String SETTING = AppConfig.baseUrl + "/Admin/UserCenter/usercenter/#!/settings/uid/";
    /**
     * vip权益
     */
    public static String VIP_BANEFIT = AppConfig.baseUrl + "/Admin/UserCenter/usercenter/#!/memberBenefits";
    /**
     * 签到记录
     */
    public static String SIGN_COUNT = AppConfig.baseUrl + "/Admin/UserCenter/usercenter/#!/signIn/uid/";
    /**
     * 参加的课程列表
     */
    public static String JONINED_ACTIVITY = AppConfig.baseUrl + "/Admin/UserCenter/usercenter/#!/teaching/list/uid/";
    /**
     * 弹框通知
     */
    public static String GETNEWSTYPELIST = "/Admin/HoueArticle/getNewsTypeList";
    /**
     * 获取消息列表
     */
    public static String GETNEWSLISTUSERTYPEID = "/Admin/HoueArticle/getNewsListUserTypeId";
    /**
     * HoueShangji delNews action, relative, unlike GET_MY_COLLECT_DYNAMIC just below, which has a
     * leading '/'.
     */
    public static String DELETE_NEWS = "HoueShangji/delNews";
    /**
     * 获取我收藏的动态
     */
    public static String GET_MY_COLLECT_DYNAMIC = "/HoueShangji/getMyCollectDynamic";
    /**
     * 获取商机总结
     */
    public static String GET_COOMENTINFO = "HoueShangji/getCommentInfo";
    /**
     * 获取商机总结详细列表
     */
    public static String GET_COOMENTINFO_REPLYLIST = "HoueShangji/getCommentReplyList";
    /**
     * 获取总目录
     */
    public static String GET_ROLEINFO = "/HoueRole/getRoleInfo";

    /**
     * HoueShangji getRegionAndBusiness action, written with a leading '/' like GET_SHANGJI.
     */
    public static String GET_ADDRESS = "/HoueShangji/getRegionAndBusiness";
    /**
     * Absolute '/Admin/HoueApply/getApplyList' path without AppConfig.baseUrl, so only the path,
     * not a full URL, is stored here.
     */
    public static String GET_APPLY_LIST = "/Admin/HoueApply/getApplyList";
    /**
     * 活动圈列表
     */
    public static String GET_VISIONLIST = "HoueVision/visionlist";

    /**
     * HoueApp sms action. It is a separate entry from SEND_SMS_PATH on HoueMy and HOULOGIN_SENDSMS
     * on HoueLogin.
     */
    public static String GET_HOUEAPP_SMS = "HoueApp/sms";
    /**
     * Relative HoueLogin login action, distinct from LOGIN_URL_PATH, which is a full page URL on
     * the '/Admin/HoueLogin/login/' path with a fragment route.
     */
    public static String GET_HOUEAPP_LOGIN = "HoueLogin/login";
}
