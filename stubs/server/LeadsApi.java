/**
 * Part of the backend stand-in (see StubServer): business leads (商机): the leads page's carousel and
 * categories, the list with region and industry filters, search, details with the poster's other leads, comments
 * and replies, collect, like, publish (with its pictures), my leads, open/close and delete.
 *
 * Store: "posts" (a lead is a post of type "1": uid, title, content, status "1" open / "0" closed, business_id,
 * region_id, news_value, add_time, watch, imgs, cycle_img for the carousel), "industries" (business_id,
 * business_name, parent_id "0" for a top category, business_img), "regions" (id, region_name, parent_id),
 * "leadComments" (nid, uid, content, to_uid, reply_id: "" for a comment, the comment's id for a reply),
 * "leadCollections" (nid, uid), "praises" (nid, uid, nickname), "uploads" (pictures sent before publishing) and
 * "users". Replies are of the Houe family: code 1 / 2 (nothing (more)) / 0 (refused), state "1"/"2".
 */
package server;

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

class LeadsApi {

    static void register(final StubServer server) {
        // 商机 page: the carousel, the open leads that have a carousel picture
        server.route("HoueDynamic/getCarouselBusinessNews", call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> lead : newestFirst(openLeads(call.store))) {
                if (Store.text(lead.get("cycle_img")).isEmpty()) continue;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", Store.text(lead.get("id")));
                d.put("uid", Store.text(lead.get("uid")));
                d.put("arctive_title", lead.get("title"));
                d.put("cycle_img", image(server, lead.get("cycle_img")));
                d.put("carousel_img", image(server, lead.get("cycle_img")));
                data.add(d);
            }
            return data.isEmpty() ? houe("code", 2, "msg", "暂无数据", "data", data) : houe("code", 1, "data", data);
        });
        // 商机 page and the category choice before publishing: the top categories
        server.route("HoueShangji/getShangjiIndexType", call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> industry : call.store.all("industries", "parent_id", "0")) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("business_id", Store.text(industry.get("business_id")));
                d.put("business_img", image(server, industry.get("business_img")));
                d.put("industry_name", industry.get("business_name"));
                d.put("parent_id", Store.text(industry.get("parent_id")));
                data.add(d);
            }
            return houe("code", 1, "data", data);
        });
        // regions and industries, each with its children ("son"); the one now_click names is checked. Outside
        // publishing (isRelease "1") the industries start with "全部" (business_id "0": no industry filter).
        server.route("/HoueShangji/getRegionAndBusiness", call -> {
            List<Map<String, Object>> regions = new ArrayList<>();
            for (Map<String, Object> region : call.store.all("regions", "parent_id", "0")) {
                Map<String, Object> r = regionRow(region);
                List<Map<String, Object>> son = new ArrayList<>();
                for (Map<String, Object> city : call.store.all("regions", "parent_id", region.get("id"))) son.add(regionRow(city));
                r.put("son", son);
                regions.add(r);
            }
            List<Map<String, Object>> business = new ArrayList<>();
            String nowClick = Store.text(call.get("now_click"));
            if (!"1".equals(call.get("isRelease"))) {
                Map<String, Object> all = new LinkedHashMap<>();
                all.put("business_id", "0");
                all.put("business_name", "全部");
                all.put("is_check", nowClick.isEmpty() || "0".equals(nowClick) ? 1 : 0);
                all.put("son", Collections.singletonList(industryRow("0", "全部")));
                business.add(all);
            }
            for (Map<String, Object> industry : call.store.all("industries", "parent_id", "0")) {
                String id = Store.text(industry.get("business_id"));
                Map<String, Object> b = industryRow(id, industry.get("business_name"));
                List<Map<String, Object>> son = new ArrayList<>();
                boolean checked = id.equals(nowClick);
                for (Map<String, Object> child : call.store.all("industries", "parent_id", id)) {
                    son.add(industryRow(Store.text(child.get("business_id")), child.get("business_name")));
                    checked |= Store.text(child.get("business_id")).equals(nowClick);
                }
                b.put("is_check", checked ? 1 : 0);
                b.put("son", son);
                business.add(b);
            }
            return houe("state", "1", "Region", regions, "Business", business);
        });
        // the lead list. ShangJiConn sends the filters as fields (page from 1) and reads {code, data}; FirstPageConn
        // (search, the older leads page) appends /uid/../region_id/../business_id/../begin/<last id> to the path and
        // reads {state, shangjis}. Both may send a keyword ("check") that the title or text must hold.
        server.route("/HoueShangji/Shangji", call -> {
            Map<String, String> segments = segments(call.path, "/HoueShangji/Shangji");
            boolean paged = call.get("page") != null;
            String me = paged ? call.get("uid") : segments.get("uid");
            String region = paged ? call.get("region_id") : segments.get("region_id");
            String parent = paged ? call.get("business_parent") : segments.get("business_id");
            String child = paged ? call.get("business_children") : null;
            String words = Store.text(call.get("check")).trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> lead : newestFirst(openLeads(call.store))) {
                if (!inRegion(call.store, lead, region) || !inIndustry(call.store, lead, parent, child)) continue;
                if (!words.isEmpty() && !Store.text(lead.get("title")).contains(words) && !Store.text(lead.get("content")).contains(words)) continue;
                found.add(lead);
            }
            if (paged) {
                List<Map<String, Object>> rows = page(found, call.get("page"));
                return rows.isEmpty() ? houe("code", 2, "msg", "暂无数据", "data", new ArrayList<>())
                        : houe("code", 1, "data", leadRows(server, call.store, rows, me));
            }
            List<Map<String, Object>> rows = after(found, segments.get("begin"), PAGE_SIZE);
            return rows.isEmpty() ? houe("state", "2", "msg", "暂无数据", "shangjis", new ArrayList<>())
                    : houe("state", "1", "shangjis", leadRows(server, call.store, rows, me));
        });
        // details of a lead as the viewer (uid) sees it; a view by someone else than the poster is counted
        server.route("HoueShangji/getNewsDetail", call -> {
            Map<String, Object> lead = lead(call.store, call.get("id"));
            if (lead == null) return houe("code", 2, "msg", "暂无数据");
            String me = Store.text(call.get("uid"));
            if (!me.isEmpty() && !me.equals(Store.text(lead.get("uid")))) lead.put("watch", String.valueOf(number(lead.get("watch")) + 1));
            Map<String, Object> data = leadRow(server, call.store, lead, me);
            Map<String, Object> industry = call.store.find("industries", "business_id", lead.get("business_id"));
            data.put("class_num", "");
            data.put("is_friends", friends(call.store, me, lead.get("uid")) ? "1" : "0");
            data.put("region_name", regionName(call.store, lead.get("region_id")));
            data.put("business_name", industry == null ? "" : industry.get("business_name"));
            return houe("code", 1, "data", data);
        });
        // the poster's (uid) other open leads than this one (id), newest first
        server.route("/HoueShangji/getUserNewsHistory", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> lead : newestFirst(openLeads(call.store))) {
                if (!Store.text(lead.get("uid")).equals(call.get("uid")) || Store.text(lead.get("id")).equals(call.get("id"))) continue;
                if (rows.size() < Math.max(1, number(call.get("limit")))) rows.add(lead);
            }
            return rows.isEmpty() ? houe("code", 2, "msg", "暂无数据", "data", new ArrayList<>())
                    : houe("code", 1, "data", leadRows(server, call.store, rows, call.get("user_id")));
        });
        // the comments of a lead, newest first, "limit" of those older than comment "cid" (none: the newest), each
        // with its replies
        server.route("HoueShangji/getShangjiCommentList", call -> {
            List<Map<String, Object>> comments = newestFirst(comments(call.store, call.get("nid"), ""));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> comment : after(comments, call.get("cid"), Math.max(1, number(call.get("limit"))))) {
                Map<String, Object> d = commentRow(call.store, comment);
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Map<String, Object> reply : comments(call.store, call.get("nid"), comment.get("id"))) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", Store.text(reply.get("id")));
                    r.put("uid", Store.text(reply.get("uid")));
                    r.put("nickname", nickname(call.store, reply.get("uid")));
                    r.put("content", reply.get("content"));
                    replies.add(r);
                }
                d.put("reply_num", String.valueOf(replies.size()));
                d.put("reply_data", replies);
                data.add(d);
            }
            return data.isEmpty() ? houe("code", 2, "msg", "暂无评论", "data", data) : houe("code", 1, "data", data);
        });
        // a comment on a lead, or a reply (reply_id: the comment replied under, to_uid: whom it answers)
        server.route("HoueShangji/sendCommentInfo", call -> {
            String content = Store.text(call.get("content")).trim();
            if (lead(call.store, call.get("nid")) == null) return houe("code", 2, "msg", "该商机不存在");
            if (call.store.find("users", "id", call.get("uid")) == null) return houe("code", 0, "msg", "请先登录");
            if (content.isEmpty()) return houe("code", 0, "msg", "评论内容不能为空");
            String replyId = Store.text(call.get("reply_id"));
            if (!replyId.isEmpty() && call.store.find("leadComments", "id", replyId) == null) return houe("code", 0, "msg", "该评论不存在");
            Map<String, Object> comment = call.store.add("leadComments", "nid", call.get("nid"), "uid", call.get("uid"),
                    "content", content, "to_uid", Store.text(call.get("to_uid")), "reply_id", replyId, "add_time", now());
            return houe("code", 1, "msg", "评论成功", "data", commentRow(call.store, comment));
        });
        // a comment (id) of a lead (nid) at the head of its thread
        server.route("HoueShangji/getCommentInfo", call -> {
            Map<String, Object> comment = call.store.find("leadComments", "id", call.get("id"));
            if (comment == null || !Store.text(comment.get("nid")).equals(call.get("nid"))) return houe("code", 2, "msg", "该评论不存在");
            return houe("code", 1, "data", commentRow(call.store, comment));
        });
        // the replies under a comment, oldest first, page from 1
        server.route("HoueShangji/getCommentReplyList", call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> reply : page(comments(call.store, call.get("nid"), call.get("id")), call.get("page"))) {
                Map<String, Object> d = commentRow(call.store, reply);
                d.put("to_uid", Store.text(reply.get("to_uid")));
                d.put("to_name", Store.text(reply.get("to_uid")).isEmpty() ? "" : nickname(call.store, reply.get("to_uid")));
                data.add(d);
            }
            return data.isEmpty() ? houe("code", 2, "msg", "暂无数据", "data", data) : houe("code", 1, "data", data);
        });
        // collect a lead, or uncollect it when the user has it already
        server.route("HoueDynamic/CollectionNiche", call -> {
            if (lead(call.store, call.get("nid")) == null) return houe("code", 2, "msg", "该商机不存在");
            if (call.store.find("users", "id", call.get("uid")) == null) return houe("code", 0, "msg", "请先登录");
            Map<String, Object> row = collection(call.store, call.get("nid"), call.get("uid"));
            if (row != null) call.store.table("leadCollections").remove(row);
            else call.store.add("leadCollections", "nid", call.get("nid"), "uid", call.get("uid"), "add_time", now());
            return houe("code", 1, "msg", row != null ? "已取消收藏" : "已收藏", "is_collect", row != null ? 0 : 1,
                    "collect_num", call.store.all("leadCollections", "nid", call.get("nid")).size());
        });
        // the leads the user collected, the latest collected first, page from 1
        server.route("/HoueShangji/getMyCollectDynamic", call -> {
            if (call.store.find("users", "id", call.get("uid")) == null) return houe("code", 0, "msg", "请先登录", "data", new ArrayList<>());
            List<Map<String, Object>> collected = new ArrayList<>();
            List<Map<String, Object>> rows = new ArrayList<>(call.store.all("leadCollections", "uid", call.get("uid")));
            Collections.reverse(rows);
            for (Map<String, Object> row : rows) {
                Map<String, Object> lead = lead(call.store, row.get("nid"));
                if (lead != null) collected.add(lead);
            }
            List<Map<String, Object>> pageRows = page(collected, call.get("page"), Math.max(1, number(call.get("limit"))));
            return pageRows.isEmpty() ? houe("code", 2, "msg", "暂无数据", "data", new ArrayList<>())
                    : houe("code", 1, "data", leadRows(server, call.store, pageRows, call.get("uid")));
        });
        // like and unlike a post or lead
        server.route("/HoueApp/clickPraise", call -> {
            if (call.store.find("posts", "id", call.get("nid")) == null || call.store.find("users", "id", call.get("uid")) == null) {
                return houe("state", "0", "msg", "点赞失败");
            }
            if (praise(call.store, call.get("nid"), call.get("uid")) == null) {
                call.store.add("praises", "nid", call.get("nid"), "uid", call.get("uid"), "nickname", call.get("nickname"));
            }
            return houe("state", "1", "praises", call.store.all("praises", "nid", call.get("nid")).size());
        });
        server.route("/HoueApp/disPraise", call -> {
            Map<String, Object> row = praise(call.store, call.get("nid"), call.get("uid"));
            if (row == null) return houe("state", "0", "msg", "尚未点赞");
            call.store.table("praises").remove(row);
            return houe("state", "1", "praises", call.store.all("praises", "nid", call.get("nid")).size());
        });
        // what a user published (leads and posts), newest first, those older than begin
        server.route("HoueNewmy/getMyReleaseContent", call -> {
            Map<String, String> segments = segments(call.path, "/HoueNewmy/getMyReleaseContent");
            List<Map<String, Object>> mine = newestFirst(call.store.all("posts", "uid", segments.get("uid")));
            List<Map<String, Object>> rows = after(mine, segments.get("begin"), PAGE_SIZE);
            return rows.isEmpty() ? houe("state", "2", "msg", "暂无数据", "data", new ArrayList<>())
                    : houe("state", "1", "data", leadRows(server, call.store, rows, segments.get("my_id")));
        });
        // publish: a post (type "0") or a lead (type "1", with title, value, industry and region), with the pictures
        // uploaded before (pyqimg[0..9])
        server.route("HoueApp/pushDynamic", call -> {
            if (call.store.find("users", "id", call.get("uid")) == null) return houe("code", 0, "msg", "请先登录");
            String type = Store.text(call.get("type"));
            String content = Store.text(call.get("content")).trim();
            if (content.isEmpty()) return houe("code", 0, "msg", "内容不能为空！");
            if ("1".equals(type) && (Store.text(call.get("title")).trim().isEmpty()
                    || call.store.find("industries", "business_id", call.get("business_id")) == null
                    || call.store.find("regions", "id", call.get("region_id")) == null)) {
                return houe("code", 0, "msg", "请填写标题、行业和地区");
            }
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                String img = Store.text(call.get("pyqimg[" + i + "]"));
                if (!img.isEmpty()) imgs.add(img);
            }
            Map<String, Object> post = call.store.add("posts", "uid", call.get("uid"), "type", type.isEmpty() ? "0" : type,
                    "title", Store.text(call.get("title")).trim(), "content", content, "status", "1",
                    "news_value", Store.text(call.get("news_value")), "business_id", Store.text(call.get("business_id")),
                    "region_id", Store.text(call.get("region_id")), "add_time", now(), "watch", "0", "imgs", imgs);
            return houe("code", 1, "msg", "发布成功", "data", houe("tid", post.get("id")));
        });
        // a picture sent before publishing (multipart, one file); the reply carries the URL it is kept under
        server.route("HoueActivity/AndroidImg", call -> {
            if (call.files.isEmpty()) return houe("code", 0, "message", "请选择图片");
            String part = call.files.keySet().iterator().next();
            String name = Store.text(call.fileNames.get(part));
            Map<String, Object> upload = call.store.add("uploads", "name", name, "size", call.files.get(part).length);
            String path = "upload/" + upload.get("id") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            upload.put("path", path);
            return houe("code", 1, "message", "上传成功", "filePath", image(server, path));
        });
        // my leads by status ("1" open, "0" closed), newest first, page from 1
        server.route("HoueShangji/getMyShangji", call -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> lead : newestFirst(call.store.all("posts", "uid", call.get("uid")))) {
                if ("1".equals(Store.text(lead.get("type"))) && Store.text(lead.get("status")).equals(call.get("status"))) mine.add(lead);
            }
            List<Map<String, Object>> rows = page(mine, call.get("page"));
            return rows.isEmpty() ? houe("code", 2, "msg", "暂无数据", "data", new ArrayList<>())
                    : houe("code", 1, "data", leadRows(server, call.store, rows, call.get("uid")));
        });
        // the poster opens a closed lead or closes an open one
        server.route("HoueApp/updNewsStatus", call -> {
            Map<String, Object> lead = lead(call.store, call.get("nid"));
            if (lead == null || !Store.text(lead.get("uid")).equals(call.get("uid"))) return houe("code", 0, "msg", "只能修改自己的商机");
            lead.put("status", "1".equals(Store.text(lead.get("status"))) ? "0" : "1");
            return houe("code", 1, "msg", "修改成功", "status", lead.get("status"));
        });
        // the poster deletes a lead or post, with its comments, collections and likes
        server.route("HoueShangji/delNews", call -> {
            Map<String, Object> post = call.store.find("posts", "id", call.get("nid"));
            if (post == null || !Store.text(post.get("uid")).equals(call.get("uid"))) return houe("code", 0, "msg", "只能删除自己发布的内容");
            call.store.table("posts").remove(post);
            for (String table : new String[]{"leadComments", "leadCollections", "praises"}) {
                call.store.table(table).removeAll(call.store.all(table, "nid", call.get("nid")));
            }
            return houe("code", 1, "msg", "删除成功");
        });
    }

    /** A lead as the list rows, the details and the feed read it, for the viewer "me". */
    private static Map<String, Object> leadRow(StubServer server, Store store, Map<String, Object> lead, Object me) {
        String id = Store.text(lead.get("id"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("tid", id);
        row.put("nid", id);
        row.put("uid", Store.text(lead.get("uid")));
        row.put("type", Store.text(lead.get("type")));
        row.put("status", Store.text(lead.get("status")));
        row.put("arctive_title", Store.text(lead.get("title")));
        row.put("content", Store.text(lead.get("content")));
        row.put("add_time", Store.text(lead.get("add_time")));
        row.put("news_value", Store.text(lead.get("news_value")));
        row.put("wacth_count", String.valueOf(number(lead.get("watch"))));
        List<String> imgs = new ArrayList<>();
        if (lead.get("imgs") instanceof List) for (Object img : (List<?>) lead.get("imgs")) imgs.add(image(server, img));
        row.put("imgs", imgs);
        row.put("collect_num", store.all("leadCollections", "nid", id).size());
        row.put("is_collect", collection(store, id, me) != null ? "1" : "0");
        row.put("praises", store.all("praises", "nid", id).size());
        row.put("is_click_praise", praise(store, id, me) != null ? "1" : "0");
        row.put("comment_num", String.valueOf(store.all("leadComments", "nid", id).size()));
        row.put("is_comment", "1");
        row.put("is_relay", "0");
        Map<String, Object> industry = store.find("industries", "business_id", lead.get("business_id"));
        row.put("business_name", industry == null ? "" : industry.get("business_name"));
        poster(store, lead.get("uid"), row);
        return row;
    }

    private static List<Map<String, Object>> leadRows(StubServer server, Store store, List<Map<String, Object>> leads, Object me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> lead : leads) rows.add(leadRow(server, store, lead, me));
        return rows;
    }

    /** A comment or reply with its author as the comment rows read them. */
    private static Map<String, Object> commentRow(Store store, Map<String, Object> comment) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Store.text(comment.get("id")));
        row.put("nid", Store.text(comment.get("nid")));
        row.put("uid", Store.text(comment.get("uid")));
        row.put("content", comment.get("content"));
        row.put("add_time", Store.text(comment.get("add_time")));
        row.put("others_id", Store.text(comment.get("to_uid")));
        row.put("first_name", nickname(store, comment.get("uid")));
        row.put("second_name", Store.text(comment.get("to_uid")).isEmpty() ? "" : nickname(store, comment.get("to_uid")));
        row.put("is_teacher", "0");
        row.put("class_num", "");
        row.put("class_name", "");
        poster(store, comment.get("uid"), row);
        return row;
    }

    /** The author's fields a lead or comment carries. */
    private static void poster(Store store, Object uid, Map<String, Object> row) {
        Map<String, Object> user = store.find("users", "id", uid);
        row.put("nickname", user == null ? "" : Store.text(user.get("name")));
        row.put("headimg", user == null ? "" : Store.text(user.get("photo")));
        row.put("company", user == null ? "" : Store.text(user.get("corp")));
        row.put("position", user == null ? "" : Store.text(user.get("zhiwu")));
        row.put("sex", user == null ? "" : Store.text(user.get("sex")));
        row.put("stock_code", "");
    }

    private static String nickname(Store store, Object uid) {
        Map<String, Object> user = store.find("users", "id", uid);
        return user == null ? "" : Store.text(user.get("name"));
    }

    private static Map<String, Object> regionRow(Map<String, Object> region) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", Store.text(region.get("id")));
        r.put("parent_id", Store.text(region.get("parent_id")));
        r.put("region_name", region.get("region_name"));
        return r;
    }

    private static Map<String, Object> industryRow(String id, Object name) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("business_id", id);
        b.put("business_name", name);
        return b;
    }

    private static String regionName(Store store, Object id) {
        Map<String, Object> region = store.find("regions", "id", id);
        if (region == null) return "";
        Map<String, Object> parent = store.find("regions", "id", region.get("parent_id"));
        return (parent == null ? "" : Store.text(parent.get("region_name"))) + Store.text(region.get("region_name"));
    }

    /** A lead (post of type "1") by id, or null. */
    private static Map<String, Object> lead(Store store, Object id) {
        Map<String, Object> post = store.find("posts", "id", id);
        return post != null && "1".equals(Store.text(post.get("type"))) ? post : null;
    }

    private static List<Map<String, Object>> openLeads(Store store) {
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> post : store.table("posts")) {
            if ("1".equals(Store.text(post.get("type"))) && "1".equals(Store.text(post.get("status")))) open.add(post);
        }
        return open;
    }

    /** No region (empty or "0") takes every lead; a region takes its own leads and those of the places in it. */
    private static boolean inRegion(Store store, Map<String, Object> lead, String region) {
        if (region == null || region.isEmpty() || "0".equals(region)) return true;
        Map<String, Object> place = store.find("regions", "id", lead.get("region_id"));
        return region.equals(Store.text(lead.get("region_id"))) || place != null && region.equals(Store.text(place.get("parent_id")));
    }

    /** A sub-industry filter takes its leads; else a top industry takes its leads and those of its sub-industries. */
    private static boolean inIndustry(Store store, Map<String, Object> lead, String parent, String child) {
        String own = Store.text(lead.get("business_id"));
        if (child != null && !child.isEmpty() && !"0".equals(child)) return child.equals(own);
        if (parent == null || parent.isEmpty() || "0".equals(parent)) return true;
        Map<String, Object> industry = store.find("industries", "business_id", own);
        return parent.equals(own) || industry != null && parent.equals(Store.text(industry.get("parent_id")));
    }

    /** The comments of a lead (replyId "") or the replies under a comment, oldest first. */
    private static List<Map<String, Object>> comments(Store store, Object nid, Object replyId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> comment : store.all("leadComments", "nid", nid)) {
            if (Store.text(comment.get("reply_id")).equals(Store.text(replyId))) found.add(comment);
        }
        return found;
    }

    static Map<String, Object> collection(Store store, Object nid, Object uid) {
        for (Map<String, Object> row : store.all("leadCollections", "nid", nid)) {
            if (Store.text(row.get("uid")).equals(Store.text(uid))) return row;
        }
        return null;
    }

    private static Map<String, Object> praise(Store store, Object nid, Object uid) {
        for (Map<String, Object> row : store.all("praises", "nid", nid)) {
            if (Store.text(row.get("uid")).equals(Store.text(uid))) return row;
        }
        return null;
    }

    /** Friends are the pairs of the "friends" table (uid, fid), either way round. */
    private static boolean friends(Store store, Object a, Object b) {
        for (Map<String, Object> row : store.table("friends")) {
            String uid = Store.text(row.get("uid")), fid = Store.text(row.get("fid"));
            if (uid.equals(Store.text(a)) && fid.equals(Store.text(b)) || uid.equals(Store.text(b)) && fid.equals(Store.text(a))) return true;
        }
        return false;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(number(b.get("id")), number(a.get("id"))));
        return sorted;
    }

    /** Up to count rows (newest first) after the row with id "last" (none: from the start). */
    private static List<Map<String, Object>> after(List<Map<String, Object>> newestFirst, String last, int count) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : newestFirst) {
            if (last != null && !last.isEmpty() && number(row.get("id")) >= number(last)) continue;
            if (rows.size() < count) rows.add(row);
        }
        return rows;
    }

    /** A stored picture path as the URL it is served under; a full URL and empty stay as they are. */
    private static String image(StubServer server, Object path) {
        String p = Store.text(path);
        return p.isEmpty() || p.startsWith("http") ? p : server.baseUrl() + p;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
