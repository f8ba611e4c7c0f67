/** Part of the backend stand-in (see StubServer): OA schedules, notices, contacts, profile, phone change, settings, feedback. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.oa;
import static server.StubServer.ok;
import static server.StubServer.sessionGone;

/**
 * Registers OA routes that read or write the shared Store tables (users, notices, diaries,
 * feedback, punches, smsCodes, appVersions); every route but the version check answers sessionGone
 * when no user is signed in. getUserPwdByPhone only compares the password with
 * LoginApi.passwordMd5. changePhoneNum takes a code issued by the login routes, which works once,
 * and then drops the session token.
 */
class OaProfileApi {

    static void register(StubServer server) {
        // 我的 header and 个人资料: the user named by userId, or the signed-in user without one
        server.route("/app/oauser/getUserInfo.do", call -> {
            Map<String, Object> me = call.user();
            if (me == null) return sessionGone();
            String userId = call.get("userId");
            Map<String, Object> user = userId == null || userId.isEmpty() ? me : call.store.find("users", "id", userId);
            if (user == null) return oa("0001", "用户不存在");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("userId", user.get("id"));
            result.put("userName", user.get("name"));
            result.put("userPhoto", user.get("photo"));
            result.put("workStatus", workStatus(call.store, user));
            result.put("phone", user.get("phone"));
            result.put("email", user.get("email"));
            result.put("departmentName", user.get("departName"));
            result.put("userPositon", user.get("zhiwu"));
            return ok("result", result);
        });
        // 消息通知: the company's notices, newest first, a page of "count" rows
        server.route("/app/noticeList.do", call -> {
            if (call.user() == null) return sessionGone();
            List<Map<String, Object>> notices = new ArrayList<>(call.store.table("notices"));
            notices.sort((a, b) -> Store.text(b.get("time")).compareTo(Store.text(a.get("time"))));
            int count = number(call.get("count"), 20);
            int from = (number(call.get("page"), 1) - 1) * count;
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = Math.max(from, 0); i < notices.size() && page.size() < count; i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("noticeId", notices.get(i).get("id"));
                row.put("noticeTitle", notices.get(i).get("title"));
                row.put("noticeTime", notices.get(i).get("time"));
                page.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("noticeList", page);
            result.put("total", notices.size());
            return ok("result", result);
        });
        // 写周报 (type "2") and other work diaries
        server.route("/app/userDiary/saveUserDiary.do", call -> {
            Map<String, Object> user = call.user();
            if (user == null) return sessionGone();
            call.store.add("diaries", "userId", user.get("id"), "type", call.get("type"),
                    "finishWork", call.get("finishWork"), "unfinishedWork", call.get("unfinishedWork"),
                    "workPlan", call.get("workPlan"), "imgPath", call.get("imgPath"), "createTime", now());
            return oa("0000", "提交成功");
        });
        // 更换手机号, step 1: the signed-in user's password (md5, as at login)
        server.route("/app/oauser/getUserPwdByPhone.do", call -> {
            Map<String, Object> user = call.user();
            if (user == null) return sessionGone();
            if (!LoginApi.passwordMd5(user).equalsIgnoreCase(String.valueOf(call.get("password")))) {
                return oa("0001", "密码错误");
            }
            return oa("0000", "验证成功");
        });
        // 更换手机号, step 2: the code sent to the new phone (/appLogin/getPhoneCode.do) changes the number
        server.route("/app/oauser/changePhoneNum.do", call -> {
            Map<String, Object> user = call.user();
            if (user == null) return sessionGone();
            String phone = call.get("phone");
            Map<String, Object> holder = call.store.find("users", "phone", phone);
            if (holder != null && holder != user) return oa("0001", "该手机号已被注册");
            if (!LoginApi.takeCode(call.store, phone, call.get("code"))) return oa("0001", "验证码错误");
            user.put("phone", phone);
            // the app sends the user to log in again with the new number
            call.store.dropToken(call.token != null && !call.token.isEmpty() ? call.token : call.get("token"));
            return oa("0000", "手机号修改成功，请重新登录");
        });
        // 意见反馈
        server.route("/app/feedback/save.do", call -> {
            Map<String, Object> user = call.user();
            if (user == null) return sessionGone();
            String content = call.get("content");
            if (content == null || content.trim().isEmpty()) return oa("0001", "请输入您的意见或建议");
            call.store.add("feedback", "userId", user.get("id"), "content", content, "createTime", now());
            return oa("0000", "感谢您的反馈");
        });
        // 设置 > 检查更新: the newest release against the versionCode the app sends
        server.route("/app/version/getNewVersion.do", call -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> v : call.store.table("appVersions")) {
                if (latest == null || number(Store.text(v.get("versionCode")), 0) > number(Store.text(latest.get("versionCode")), 0)) {
                    latest = v;
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            boolean update = latest != null && number(Store.text(latest.get("versionCode")), 0) > number(call.get("versionCode"), 0);
            info.put("update", update);
            info.put("tip", update ? "发现新版本 " + latest.get("versionName") + "：" + latest.get("tip") : "已是最新版本");
            info.put("choice", !update || !Boolean.TRUE.equals(latest.get("force")));
            info.put("versionName", latest == null ? null : latest.get("versionName"));
            return ok("info", info);
        });
    }

    /** "上班中" between the user's punch in and punch out of today (attendance stand-in's "punches"), else "未上班"/"已下班". */
    static String workStatus(Store store, Map<String, Object> user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean in = false;
        boolean out = false;
        for (Map<String, Object> p : store.all("punches", "userId", user.get("id"))) {
            if (!today.equals(p.get("workDate"))) continue;
            if ("off".equals(p.get("type"))) out = true;
            else in = true;
        }
        return out ? "已下班" : in ? "上班中" : "未上班";
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
