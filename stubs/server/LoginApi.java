/** Part of the backend stand-in (see StubServer): sign-in and session endpoints. */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

import static server.StubServer.oa;
import static server.StubServer.ok;

class LoginApi {

    static void register(StubServer server) {
        // the splash screen confirms the stored token (sent in the "token" header)
        server.route("/appLogin/fastLogin.do", call -> call.store.userByToken(call.token) != null
                ? ok() : oa("1001", "登录已失效，请重新登录"));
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
