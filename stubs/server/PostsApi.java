/**
 * Part of the backend stand-in (see StubServer): posts' pictures, collections, visit records, live applications
 * and rules, album photos and the portrait, scan sign-in to an event, the member code picture, news by type.
 * Publishing a post, my posts, collected leads and the single-picture upload (HoueActivity/AndroidImg)
 * are LeadsApi's routes, shared with the leads.
 *
 * Store: "visions" (courses and activities, HoueHomeApi's), "visionCollections" (vid, uid: what a user collected),
 * "visionApplies" (vid, uid: who registered for an event), "signIns" (vid, uid), "profileVisits" (uid visited, vid
 * the visitor, add_time), "lives" (HoueHomeApi's; an application adds a row with apply_from "0" until approved),
 * "rules" (key "live"/"activity": title, content), "userPhotos" (uid, caption, photos), "uploads" (LeadsApi's
 * uploaded pictures), "newsTypes" (id, name), "articles" (id, type, title, img, add_time), "users".
 * Replies are of the Houe family: code 1 / 0, state n.
 */
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.houe;
import static server.StubServer.segments;
import static server.StubServer.page;
import static server.StubServer.number;
import static server.StubServer.PAGE_SIZE;

class PostsApi {

    static void register(final StubServer server) {
        // 收藏 > 活动: the courses and activities the user collected, the latest first, page ("begin") from 1
        server.route("HoueDynamic/getUserCollectCurriculum", call -> {
            if (call.store.find("users", "id", call.get("uid")) == null) return houe("code", 0, "msg", "请先登录", "data", new ArrayList<>());
            List<Map<String, Object>> collected = new ArrayList<>(call.store.all("visionCollections", "uid", call.get("uid")));
            Collections.reverse(collected);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> row : page(collected, call.get("begin"))) {
                Map<String, Object> vision = call.store.find("visions", "id", row.get("vid"));
                if (vision != null) data.add(visionRow(server, call.store, vision, row));
            }
            return data.isEmpty() ? houe("code", 0, "msg", "暂无数据", "data", data) : houe("code", 1, "data", data);
        });
        // 访问记录: who looked at the user's page, the latest visit first, page from 1
        server.route("HoueNewsUserInfo/getMyInfoLookUsersHistory", call -> {
            List<Map<String, Object>> visits = new ArrayList<>(call.store.all("profileVisits", "uid", call.get("uid")));
            Collections.reverse(visits);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> visit : page(visits, call.get("page"))) {
                Map<String, Object> visitor = call.store.find("users", "id", visit.get("vid"));
                if (visitor == null) continue;
                Map<String, Object> u = LoginApi.houeUser(visitor);
                u.put("headimg", image(server, visitor.get("photo")));
                u.put("class_num", Store.text(visitor.get("classNum")));
                u.put("add_time", Store.text(visit.get("add_time")));
                data.add(u);
            }
            return data.isEmpty() ? houe("code", 0, "msg", "暂无访问记录", "data", data) : houe("code", 1, "data", data);
        });
        // the rules shown before applying for a live ("result") or creating an activity ("data")
        server.route("HoueLiveApi/getLiveRule", call -> {
            Map<String, Object> rule = call.store.find("rules", "key", "live");
            return rule == null ? houe("code", 0, "msg", "暂无规则") : houe("code", 1, "result", ruleRow(rule));
        });
        server.route("HoueVision/getActivityRule", call -> {
            Map<String, Object> rule = call.store.find("rules", "key", "activity");
            return rule == null ? houe("code", 0, "message", "暂无规则") : houe("code", 1, "data", ruleRow(rule));
        });
        // a live application: the phone is proved by the code sent to it (HoueLogin/sendSms); the cover is a picture
        // uploaded before. The live waits for approval (apply_from "0") and is among the host's lives at once.
        server.route("HoueLiveApi/addLiveByAndroidOrIos", call -> {
            if (call.store.find("users", "id", call.get("uid")) == null) return houe("code", 0, "message", "请先登录");
            for (String k : new String[]{"title", "content", "image", "live_time", "past_time"}) {
                if (Store.text(call.get(k)).trim().isEmpty()) return houe("code", 0, "message", "直播信息不完整");
            }
            Date start = time(call.get("live_time"));
            Date end = time(call.get("past_time"));
            if (start == null || end == null || !end.after(start)) return houe("code", 0, "message", "直播时间有误");
            if (!LoginApi.takeCode(call.store, call.get("mobile"), call.get("code"))) return houe("code", 0, "message", "验证码错误");
            Map<String, Object> live = call.store.add("lives", "uid", call.get("uid"), "title", call.get("title").trim(),
                    "content", call.get("content").trim(), "img", local(server, call.get("image")), "live_time", call.get("live_time"),
                    "past_time", call.get("past_time"), "mobile", call.get("mobile"), "device", Store.text(call.get("device")),
                    "apply_from", "0");
            return houe("code", 1, "message", "申请已提交，请等待审核", "data", houe("id", live.get("id")));
        });
        // pictures for the user's album on the web page: the caption and the pictures uploaded before (photo[i])
        server.route("HoueNewsUserInfo/userUploadImg", call -> {
            if (call.store.find("users", "id", call.get("uid")) == null) return houe("code", 0, "message", "请先登录");
            List<String> photos = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                String photo = Store.text(call.get("photo[" + i + "]"));
                if (!photo.isEmpty()) photos.add(local(server, photo));
            }
            if (photos.isEmpty()) return houe("code", 0, "message", "请选择照片上传");
            call.store.add("userPhotos", "uid", call.get("uid"), "caption", Store.text(call.get("caption")), "photos", photos);
            return houe("code", 1, "message", "上传成功");
        });
        // a new portrait (multipart: part "json" {"uid"}, one picture): it becomes the user's photo
        server.route("HoueNewsUserInfo/upHeadImgByUserInfo", call -> {
            Map<String, Object> user = call.store.find("users", "id", jsonField(call.get("json"), "uid"));
            if (user == null) return houe("code", 0, "message", "请先登录");
            if (call.files.isEmpty()) return houe("code", 0, "message", "请选择图片");
            String part = call.files.keySet().iterator().next();
            String name = Store.text(call.fileNames.get(part));
            Map<String, Object> upload = call.store.add("uploads", "name", name, "size", call.files.get(part).length);
            String path = "upload/" + upload.get("id") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            upload.put("path", path);
            user.put("photo", path);
            return houe("code", 1, "message", "头像修改成功", "filePath", image(server, path));
        });
        // scan to sign in: /aid/<event>/uid/<user>. state 1 signed in, 0 must register first, -1 signed in already,
        // -2 a part missing, -3 no such event, -4 event over, -5 no such user
        server.route("HoueActivity/sign_In", call -> {
            Map<String, String> ids = segments(call.path, "/HoueActivity/sign_In");
            String aid = Store.text(ids.get("aid")), uid = Store.text(ids.get("uid"));
            if (aid.isEmpty() || uid.isEmpty()) return houe("state", -2);
            Map<String, Object> vision = call.store.find("visions", "id", aid);
            if (vision == null) return houe("state", -3);
            Date end = time(vision.get("end_time"));
            if (end != null && end.before(new Date())) return houe("state", -4);
            if (call.store.find("users", "id", uid) == null) return houe("state", -5);
            if (pair(call.store, "signIns", aid, uid) != null) return houe("state", -1);
            if (pair(call.store, "visionApplies", aid, uid) == null) return houe("state", 0);
            call.store.add("signIns", "vid", aid, "uid", uid, "add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            return houe("state", 1);
        });
        // a member's code picture (the page's 保存彩码): a QR code of the member's card, as an SVG picture
        server.route("member/codeImg", call -> {
            Map<String, Object> user = call.store.find("users", "id", call.get("uid"));
            if (user == null) return houe("code", 0, "message", "用户不存在");
            return svg(new QRCodeWriter().encode(server.baseUrl() + "Admin/HoueMy/card/uid/" + Store.text(user.get("id")),
                    BarcodeFormat.QR_CODE, 0, 0));
        });
        // a live's push opened: the live the app shows for it
        server.route("HoueOnePushApi/getLiveJPushInfo", call -> {
            Map<String, Object> live = call.store.find("lives", "id", call.get("live_id"));
            if (live == null) return houe("code", 0, "message", "该直播不存在");
            return houe("code", 1, "info", houe("id", Store.text(live.get("id")), "title", live.get("title"),
                    "img", image(server, live.get("img")), "apply_from", Store.text(live.get("apply_from"))));
        });
        // the old 首页 (FirstFragment): carousel, people to meet, headlines
        server.route("HoueIndex", call -> {
            if (!"/HoueIndex".equals(call.path)) return StubServer.oa("0404", "没有这个接口: " + call.path);
            List<Map<String, Object>> images = new ArrayList<>();
            for (Map<String, Object> banner : call.store.table("banners")) {
                images.add(houe("img_id", Store.text(banner.get("id")), "carousel_img", image(server, banner.get("image"))));
            }
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> user : call.store.table("users")) {
                if (Store.text(user.get("id")).equals(call.get("uid"))) continue;
                people.add(houe("id", Store.text(user.get("id")), "nickname", Store.text(user.get("name")), "headimg", image(server, user.get("photo")),
                        "sex", Store.text(user.get("sex")), "company", Store.text(user.get("corp")), "area", "", "position", Store.text(user.get("zhiwu")),
                        "autograph", "", "group_name", Store.text(user.get("departName"))));
            }
            List<Map<String, Object>> headlines = new ArrayList<>();
            for (Map<String, Object> article : call.store.table("articles")) {
                headlines.add(houe("id", Store.text(article.get("id")), "title", article.get("title"), "status", Store.text(article.get("type"))));
            }
            return houe("state", "1", "img_list", images, "userinfo", people, "list", headlines);
        });
        // the old 首页's feed: posts and open leads, newest first, those older than /begin/<tid>
        server.route("HoueIndex/downArticle", call -> {
            Map<String, String> ids = segments(call.path, "/HoueIndex/downArticle");
            String begin = Store.text(ids.get("begin"));
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> post : call.store.table("posts")) {
                if (!"1".equals(Store.text(post.get("status")))) continue;
                if (!begin.isEmpty() && number(post.get("id")) >= number(begin)) continue;
                posts.add(post);
            }
            posts.sort((a, b) -> Integer.compare(number(b.get("id")), number(a.get("id"))));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> post : posts.subList(0, Math.min(PAGE_SIZE, posts.size()))) {
                data.add(feedRow(server, call.store, post, ids.get("uid")));
            }
            return data.isEmpty() ? houe("state", "2", "msg", "暂无更新内容", "data", data) : houe("state", "1", "data", data);
        });
        // 资讯: the news types, and the articles of a type, the newest first, page from 1
        server.route("/Admin/HoueArticle/getNewsTypeList", call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> type : call.store.table("newsTypes")) {
                data.add(houe("id", Store.text(type.get("id")), "name", type.get("name")));
            }
            return houe("code", 1, "data", data);
        });
        server.route("/Admin/HoueArticle/getNewsListUserTypeId", call -> {
            if (call.store.find("newsTypes", "id", call.get("type")) == null) return houe("code", 0, "msg", "没有这个分类");
            List<Map<String, Object>> articles = new ArrayList<>(call.store.all("articles", "type", call.get("type")));
            Collections.reverse(articles);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> article : page(articles, call.get("page"))) {
                data.add(houe("id", Store.text(article.get("id")), "type", Store.text(article.get("type")),
                        "title", article.get("title"), "img", image(server, article.get("img")), "add_time", Store.text(article.get("add_time"))));
            }
            return houe("code", 1, "data", data);
        });
    }

    /** A collected course or activity as CollectionInfo reads it. */
    private static Map<String, Object> visionRow(StubServer server, Store store, Map<String, Object> vision, Map<String, Object> collected) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", Store.text(vision.get("id")));
        for (String k : new String[]{"title", "type", "start_time", "end_time", "apply_num"}) d.put(k, Store.text(vision.get(k)));
        d.put("img", image(server, vision.get("img")));
        d.put("thumb", image(server, vision.get("img")));
        d.put("small_thumb", image(server, vision.get("img")));
        d.put("add_time", Store.text(collected.get("add_time")));
        d.put("leave", String.valueOf(number(vision.get("apply_num")) - number(vision.get("join_num"))));
        Map<String, Object> organiser = store.find("users", "id", vision.get("uid"));
        d.put("user_name", organiser == null ? "" : organiser.get("name"));
        d.put("curriculum_state", number(vision.get("curriculum_state")));
        d.put("join_num", number(vision.get("join_num")));
        return d;
    }

    /** A post or lead as the feed rows (FirstPageInfo) read it, for the viewer "me". */
    private static Map<String, Object> feedRow(StubServer server, Store store, Map<String, Object> post, String me) {
        String id = Store.text(post.get("id"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tid", id);
        row.put("uid", Store.text(post.get("uid")));
        row.put("type", Store.text(post.get("type")));
        row.put("arctive_title", Store.text(post.get("title")));
        row.put("content", Store.text(post.get("content")));
        row.put("add_time", Store.text(post.get("add_time")));
        List<String> imgs = new ArrayList<>();
        if (post.get("imgs") instanceof List) for (Object img : (List<?>) post.get("imgs")) imgs.add(image(server, img));
        row.put("imgs", imgs);
        int praises = store.all("praises", "nid", id).size();
        boolean liked = false;
        for (Map<String, Object> praise : store.all("praises", "nid", id)) liked |= Store.text(praise.get("uid")).equals(me);
        row.put("praises", praises);
        row.put("is_click_praise", liked ? "1" : "0");
        row.put("comment_num", String.valueOf(store.all("leadComments", "nid", id).size()));
        row.put("collect_num", String.valueOf(store.all("leadCollections", "nid", id).size()));
        row.put("is_collect", LeadsApi.collection(store, id, me) != null ? "1" : "0");
        row.put("is_comment", "1");
        row.put("is_relay", "0");
        Map<String, Object> industry = store.find("industries", "business_id", post.get("business_id"));
        row.put("business_name", industry == null ? "" : industry.get("business_name"));
        Map<String, Object> user = store.find("users", "id", post.get("uid"));
        row.put("nickname", user == null ? "" : Store.text(user.get("name")));
        row.put("headimg", user == null ? "" : image(server, user.get("photo")));
        row.put("company", user == null ? "" : Store.text(user.get("corp")));
        row.put("position", user == null ? "" : Store.text(user.get("zhiwu")));
        return row;
    }

    private static Map<String, Object> ruleRow(Map<String, Object> rule) {
        return houe("title", rule.get("title"), "content", rule.get("content"));
    }

    /** The row of a table pairing an event (vid) with a user (uid), or null. */
    private static Map<String, Object> pair(Store store, String table, String vid, String uid) {
        for (Map<String, Object> row : store.all(table, "vid", vid)) {
            if (Store.text(row.get("uid")).equals(uid)) return row;
        }
        return null;
    }

    /** A QR code as an SVG picture: one black square per dark module. */
    private static String svg(BitMatrix code) {
        int w = code.getWidth(), h = code.getHeight();
        StringBuilder out = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + w * 4 + "\" height=\"" + h * 4
                + "\" viewBox=\"0 0 " + w + " " + h + "\"><rect width=\"" + w + "\" height=\"" + h + "\" fill=\"#fff\"/>");
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (code.get(x, y)) out.append("<rect x=\"").append(x).append("\" y=\"").append(y).append("\" width=\"1\" height=\"1\"/>");
            }
        }
        return out.append("</svg>").toString();
    }

    /** A field of a JSON text part ({"uid":"3"}), or null. */
    private static String jsonField(String json, String key) {
        if (json == null || json.isEmpty()) return null;
        Object value = StubServer.GSON.fromJson(json, Map.class).get(key);
        return value == null ? null : Store.text(value);
    }

    private static Date time(Object text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(Store.text(text).trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** A stored picture path as the URL it is served under; a full URL and empty stay as they are. */
    private static String image(StubServer server, Object path) {
        String p = Store.text(path);
        return p.isEmpty() || p.startsWith("http") ? p : server.baseUrl() + p;
    }

    /** A URL this server gave out back to the stored path ("upload/1001.jpg"). */
    private static String local(StubServer server, String url) {
        return url != null && url.startsWith(server.baseUrl()) ? url.substring(server.baseUrl().length()) : url;
    }
}
