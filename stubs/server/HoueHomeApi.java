/**
 * Part of the backend stand-in (see StubServer): Houe home: courses, activities, live list, my lives, search, the
 * 我的 shortcut grid, the forced-update check and the daily live advert. The home banner
 * (/app/bannerPlay.do) is the workbench's route in AttendanceApi, which answers both shapes.
 *
 * Store: "visions" (courses type "2" and activities type "1": title, uid of the organiser, times, join_num, ...),
 * "lives" (id, uid of the host, title, img, apply_from), "liveAdverts" (image, liveId, open "1"/"0"), "applyList"
 * (the 我的 grid: title, img), "appVersions" (shared with the OA settings check: versionCode, versionName, tip,
 * force) and "users". Replies are of the Houe family: state "1"/"0", status 1/-1/0, code 1.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.houe;
import static server.StubServer.page;
import static server.StubServer.PAGE_SIZE;

class HoueHomeApi {

    static void register(StubServer server) {
        // 首页 课程 (type "2") and 活动 (type "1"), page p from 1; a page past the end is state "0"
        server.route("HoueVision/visionlist", call -> {
            List<Map<String, Object>> rows = page(call.store.all("visions", "type", call.get("type")), call.get("p"));
            if (rows.isEmpty()) return houe("state", "0", "msg", "暂无数据");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> v : rows) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("nid", Store.text(v.get("id")));
                for (String k : new String[]{"title", "start_time", "end_time", "apply_num", "join_num", "type", "address", "curriculum_state"}) {
                    d.put(k, Store.text(v.get(k)));
                }
                d.put("img", image(server, v.get("img")));
                d.put("thumb", image(server, v.get("img")));
                // places left: the places offered less those taken
                d.put("leave", String.valueOf(number(v.get("apply_num")) - number(v.get("join_num"))));
                Map<String, Object> organiser = call.store.find("users", "id", v.get("uid"));
                d.put("user_name", organiser == null ? "" : organiser.get("name"));
                data.add(d);
            }
            return houe("state", "1", "data", data);
        });
        // 首页 直播: every live, newest first, page from 1; a page past the end is status -1
        server.route("HoueLiveApi/getAllList", call -> {
            List<Map<String, Object>> lives = new ArrayList<>(call.store.table("lives"));
            java.util.Collections.reverse(lives);
            List<Map<String, Object>> rows = page(lives, call.get("page"));
            if (rows.isEmpty()) return houe("status", -1, "msg", "暂无数据");
            return houe("status", 1, "info", lives(server, rows));
        });
        // 我的 > 我的直播: the lives the user hosts
        server.route("HoueLiveApi/getMyLiveList", call -> {
            if (call.store.find("users", "id", call.get("uid")) == null) return houe("status", 0, "msg", "请先登录");
            return houe("status", 1, "info", lives(server, call.store.all("lives", "uid", call.get("uid"))));
        });
        // the advert of a live HomeActivity shows once a day: the open advert and the live it points at
        server.route("HoueLiveApi/getLiveAdv", call -> {
            Map<String, Object> advert = call.store.find("liveAdverts", "open", "1");
            if (advert == null) return houe("status", 1, "isOpen", false, "info", new LinkedHashMap<String, Object>());
            Map<String, Object> live = call.store.find("lives", "id", advert.get("liveId"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("image", image(server, advert.get("image")));
            info.put("info", live == null ? new LinkedHashMap<String, Object>() : lives(server, java.util.Collections.singletonList(live)).get(0));
            return houe("status", 1, "isOpen", true, "info", info);
        });
        // HomeActivity's forced-update check: the newest release against the versionCode the app sends
        server.route("HoueUpdateVersion/getVersion", call -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> v : call.store.table("appVersions")) {
                if (latest == null || number(v.get("versionCode")) > number(latest.get("versionCode"))) latest = v;
            }
            boolean update = latest != null && number(latest.get("versionCode")) > number(call.get("versionCode"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("update", update);
            info.put("tip", update ? "发现新版本 " + latest.get("versionName") + "：" + latest.get("tip") : "已是最新版本");
            info.put("choice", !update || !Boolean.TRUE.equals(latest.get("force")));
            return houe("status", 1, "info", info);
        });
        // 首页 search: other users whose name, company or position holds the words
        server.route("HoueApp/searchFriend", call -> {
            String words = Store.text(call.get("search")).trim();
            if (words.isEmpty()) return houe("code", 0, "msg", "请输入搜索内容");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> user : call.store.table("users")) {
                if (Store.text(user.get("id")).equals(call.get("uid"))) continue;
                if (Store.text(user.get("name")).contains(words) || Store.text(user.get("corp")).contains(words)
                        || Store.text(user.get("zhiwu")).contains(words)) {
                    found.add(LoginApi.houeUser(user));
                }
            }
            return houe("code", 1, "msg", "成功", "data", found);
        });
        // 我的: the shortcut grid
        server.route("/Admin/HoueApply/getApplyList", call -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> app : call.store.table("applyList")) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", Store.text(app.get("id")));
                r.put("type", Store.text(app.get("type")));
                r.put("title", app.get("title"));
                r.put("img", image(server, app.get("img")));
                result.add(r);
            }
            return houe("code", 1, "result", result);
        });
    }

    /** The live rows as GetAllListBean reads them. */
    private static List<Map<String, Object>> lives(StubServer server, List<Map<String, Object>> rows) {
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> live : rows) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("id", Store.text(live.get("id")));
            l.put("title", live.get("title"));
            l.put("img", image(server, live.get("img")));
            l.put("apply_from", Store.text(live.get("apply_from")));
            info.add(l);
        }
        return info;
    }

    /** A stored picture path as the URL the server serves it under; empty stays empty. */
    private static String image(StubServer server, Object path) {
        String p = Store.text(path);
        return p.isEmpty() ? "" : server.baseUrl() + p;
    }

    private static long number(Object value) {
        try {
            return Long.parseLong(Store.text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
