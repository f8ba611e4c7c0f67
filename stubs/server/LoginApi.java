/** Part of the backend stand-in (see StubServer): sign-in and session endpoints. */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

import static server.StubServer.houe;
import static server.StubServer.oa;
import static server.StubServer.ok;
import static server.StubServer.sessionGone;

class LoginApi {

    static void register(StubServer server) {
        // the splash screen confirms the stored token (sent in the "token" header)
        server.route("/appLogin/fastLogin.do", call -> call.store.userByToken(call.token) != null
                ? ok() : sessionGone());
        server.route("/appLogin.do", call -> {
            Map<String, Object> user = call.store.find("users", "phone", call.get("loginId"));
            if (user == null || !passwordMd5(user).equalsIgnoreCase(String.valueOf(call.get("password")))) {
                return oa("0001", "账号或密码错误");
            }
            return ok("token", call.store.issueToken(user), "user", oaUser(user));
        });
        server.route("/appLogin/getPhoneCode.do", call -> {
            // from the login page the phone must be a user's; a signed-in user may ask one for a new phone
            if (call.user() == null && call.store.find("users", "phone", call.get("phone")) == null) {
                return oa("0001", "该手机号未注册");
            }
            issueCode(call.store, call.get("phone"));
            return ok();
        });
        server.route("/appLogin/loginResetPwd.do", call -> {
            Map<String, Object> user = call.store.find("users", "phone", call.get("phone"));
            if (user == null) return oa("0001", "该手机号未注册");
            if (!takeCode(call.store, call.get("phone"), call.get("code"))) return oa("0001", "验证码错误");
            user.put("passwordMd5", call.get("password"));
            return ok();
        });
        // settings' log-out: the session's token is dropped, later calls with it get "1001"
        server.route("/appLogin/loginOut.do", call -> {
            call.store.dropToken(call.token != null && !call.token.isEmpty() ? call.token : call.get("token"));
            return ok();
        });
        // a weaver page (WebActivity with "type") is opened with a sign-on code appended: a new session of the signed-in user
        server.route("/app/weaver/getCode.do", call -> call.user() == null ? sessionGone() : ok("codes", call.store.issueToken(call.user())));

        // Houe family: {status: 1, message} (RegisterActivity, SettingPasswordActivity read "status")
        server.route("HoueLogin/sendSms", call -> {
            // type "2" is the register screen's: the phone must not have an account yet
            if ("2".equals(call.get("type")) && call.store.find("users", "phone", call.get("mobile")) != null) {
                return houe("status", 0, "message", "该手机号已注册");
            }
            issueCode(call.store, call.get("mobile"));
            return houe("status", 1, "message", "验证码已发送");
        });
        server.route("HoueLogin/register", call -> {
            String mobile = call.get("mobile");
            if (call.store.find("users", "phone", mobile) != null) return houe("status", 0, "message", "该手机号已注册");
            if (!takeCode(call.store, mobile, call.get("code"))) return houe("status", 0, "message", "验证码错误");
            if (!Store.text(call.get("password")).equals(Store.text(call.get("repassword")))) {
                return houe("status", 0, "message", "两次输入的密码不一致");
            }
            call.store.add("users", "phone", mobile, "password", call.get("password"), "name", mobile, "photo", "", "level", "0");
            return houe("status", 1, "message", "注册成功");
        });
        server.route("HoueApp/sms", call -> {
            if (call.store.find("users", "phone", call.get("mobile")) == null) return houe("status", 0, "message", "该手机号未注册");
            issueCode(call.store, call.get("mobile"));
            return houe("status", 1, "message", "验证码已发送");
        });
        // SettingPasswordActivity: the code from HoueApp/sms proves the phone; the password typed is set and the
        // user is signed in with the six fields its normalLogin reads
        server.route("HoueLogin/login", call -> {
            Map<String, Object> user = call.store.find("users", "phone", call.get("mobile"));
            if (user == null) return houe("status", 0, "message", "该手机号未注册");
            if (!takeCode(call.store, call.get("mobile"), call.get("code"))) return houe("status", 0, "message", "验证码错误");
            String password = call.get("password");
            if (password != null && !password.isEmpty()) {
                user.put("password", password);
                user.remove("passwordMd5");
            }
            return houe("status", 1, "message", "设置成功", "data", loginMessage(user));
        });
        server.route("HoueMy/getUserAllInfo", call -> {
            Map<String, Object> user = call.store.find("users", "id", call.get("uid"));
            if (user == null) return houe("code", 0, "msg", "用户不存在");
            return houe("code", 1, "msg", "成功", "userInfo", houeUser(user));
        });
        server.route("HoueOnePushApi/recordJpushAlias", call -> {
            Map<String, Object> row = call.store.find("jpushAliases", "uid", call.get("uid"));
            if (row == null) row = call.store.add("jpushAliases", "uid", call.get("uid"));
            for (String k : new String[]{"jpush_alias", "registration_id", "device_id", "login_in"}) row.put(k, call.get(k));
            return houe("code", 1, "message", "记录成功");
        });
        // the feature table: for each feature key which member levels may use it (JurisdictionUtils)
        server.route("HoueRole/getRoleInfo", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (Map<String, Object> role : call.store.table("roles")) {
                Map<String, Object> levels = new LinkedHashMap<>();
                for (String k : new String[]{"noVip", "lowVip", "bestVip"}) levels.put(k, Integer.valueOf(Store.text(role.get(k))));
                data.put(Store.text(role.get("key")), levels);
            }
            return houe("code", 1, "data", data);
        });
    }

    /** The web login page's message to the app: userId,rongimToken,portraitUrl,nickName,userType,isTeacher. */
    static String loginMessage(Map<String, Object> user) {
        if (user.get("rongToken") == null) user.put("rongToken", java.util.UUID.randomUUID().toString().replace("-", ""));
        String isTeacher = Store.text(user.get("isTeacher"));
        return Store.text(user.get("id")) + "," + user.get("rongToken") + "," + Store.text(user.get("photo"))
                + "," + Store.text(user.get("name")) + "," + level(user) + "," + (isTeacher.isEmpty() ? "0" : isTeacher);
    }

    /** A user as the Houe endpoints carry it (bean UserInfo). */
    static Map<String, Object> houeUser(Map<String, Object> user) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", Store.text(user.get("id")));
        u.put("account", user.get("phone"));
        u.put("nickname", user.get("name"));
        u.put("headimg", user.get("photo"));
        u.put("company", user.get("corp"));
        u.put("position", user.get("zhiwu"));
        u.put("user_level", level(user));
        return u;
    }

    /** The member level (user type): 0 none, 1 普通, 2 高级, 3 至尊. */
    static String level(Map<String, Object> user) {
        String level = Store.text(user.get("level"));
        return level.isEmpty() ? "0" : level;
    }

    /** Issues a 6-digit code for the phone; a real SMS would carry it, here it stays in the store's "smsCodes". */
    static String issueCode(Store store, String phone) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        store.table("smsCodes").removeAll(store.all("smsCodes", "phone", phone));
        store.add("smsCodes", "phone", phone, "code", code);
        return code;
    }

    /** True when the code is the last one issued for the phone; a code serves once. */
    static boolean takeCode(Store store, String phone, String code) {
        Map<String, Object> issued = store.find("smsCodes", "phone", phone);
        if (issued == null || code == null || !code.equals(issued.get("code"))) return false;
        store.table("smsCodes").remove(issued);
        return true;
    }

    /** The md5 the app sends for the user's password (a reset stores the new md5 as it came). */
    static String passwordMd5(Map<String, Object> user) {
        Object reset = user.get("passwordMd5");
        return reset != null ? (String) reset : Store.md5(Store.text(user.get("password")));
    }

    /** A user as the OA login reply carries it (LoginBean.User). */
    static Map<String, Object> oaUser(Map<String, Object> user) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", user.get("id"));
        u.put("userName", user.get("name"));
        u.put("userPhoto", user.get("photo"));
        u.put("userPhone", user.get("phone"));
        u.put("departId", user.get("departId"));
        u.put("departName", user.get("departName"));
        u.put("userEmail", user.get("email"));
        u.put("userStation", user.get("station"));
        u.put("userCorp", user.get("corp"));
        return u;
    }
}
