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
            if (user == null || !Store.md5(Store.text(user.get("password"))).equalsIgnoreCase(String.valueOf(call.get("password")))) {
                return oa("0001", "账号或密码错误");
            }
            return ok("token", call.store.issueToken(user), "user", oaUser(user));
        });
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
