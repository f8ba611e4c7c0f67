/**
 * Part of the backend stand-in (see StubServer): friends, follow, profiles, contacts, invitations, groups.
 *
 * Store: "users" (the Houe profile is derived as LoginApi.houeUser does: nickname = name, headimg = photo,
 * company = corp, position = zhiwu), "friends" (uid, fid: a friendship, either way round), "friendApplies"
 * (uid asks fid, with the applicant's note), "follows" (uid follows fid), "groups" (id, group_name, group_dis,
 * notice, add_time in ms, type "0" an ordinary group / "1" a class group (校友), creator_id), "groupMembers" (gid,
 * uid, state: "1" owner, "2" admin, "0" member), "humanVeinTypes" (the 风云际会 categories), "smsInvites" (the
 * invitation SMS the server sent), "invitations" (a friend invited to look at my page). The IM stand-in's group
 * membership follows "groupMembers" (RongIMClient createGroup/joinGroup/quitGroup/dismissGroup).
 * Replies are of the Houe family: code 1 done / 0 refused (with a message), state "1", or a bare array.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;

import static server.StubServer.houe;
import static server.StubServer.segments;
import static server.StubServer.PAGE_SIZE;

class SocialApi {

    static void register(StubServer server) {
        for (Map<String, Object> group : server.store.table("groups")) syncIm(server.store, group.get("id"));

        // ---- friends and follow ----

        // 人脉: users who asked me to be their friend or follow me, then the others, all not followed by me yet
        server.route("UserFollowInfo/getUserNotFollowList", call -> {
            String me = Store.text(call.get("uid"));
            if (user(call.store, me) == null) return houe("code", 0, "message", "请先登录", "data", new ArrayList<>());
            List<Map<String, Object>> ordered = new ArrayList<>();
            for (Map<String, Object> apply : call.store.all("friendApplies", "fid", me)) addUser(call.store, ordered, apply.get("uid"));
            for (Map<String, Object> fan : call.store.all("follows", "fid", me)) addUser(call.store, ordered, fan.get("uid"));
            for (Map<String, Object> u : call.store.table("users")) addUser(call.store, ordered, u.get("id"));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> u : ordered) {
                String id = Store.text(u.get("id"));
                if (id.equals(me) || follows(call.store, me, id) || data.size() >= PAGE_SIZE) continue;
                data.add(profile(call.store, u, me));
            }
            return houe("code", 1, "data", data);
        });
        // 我的关注 / 我的粉丝, page by page
        server.route("UserFollowInfo/getMyFollowUser", call -> followPage(call, "uid", "fid"));
        server.route("UserFollowInfo/getMyFansList", call -> followPage(call, "fid", "uid"));
        // follow, or unfollow when already following
        server.route("UserFollowInfo/userFolow", call -> {
            String me = Store.text(call.get("uid")), fid = Store.text(call.get("fid"));
            if (user(call.store, me) == null || user(call.store, fid) == null || me.equals(fid)) {
                return houe("code", 0, "message", "关注失败");
            }
            Map<String, Object> row = follow(call.store, me, fid);
            if (row != null) {
                call.store.table("follows").remove(row);
                return houe("code", 1, "message", "已取消关注", "is_follow", 0);
            }
            call.store.add("follows", "uid", me, "fid", fid);
            return houe("code", 1, "message", "关注成功", "is_follow", 1);
        });
        // the 风云际会 categories of the 人脉 page
        server.route("HumanVeinIndex/getNowHumanVeinTypeList", call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> t : call.store.table("humanVeinTypes")) data.add(new LinkedHashMap<>(t));
            return houe("code", 1, "data", data);
        });
        // my friends ({state, friendsInfo}); gid names a group whose members are left out
        server.route("HoueIndex/getFriends", call -> {
            String me = Store.text(call.get("uid"));
            String gid = Store.text(call.get("gid"));
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Map<String, Object> u : call.store.table("users")) {
                String id = Store.text(u.get("id"));
                if (id.equals(me) || !friends(call.store, me, id)) continue;
                if (!gid.isEmpty() && member(call.store, gid, id) != null) continue;
                friends.add(friendRow(u));
            }
            if (!"1".equals(Store.text(call.get("allFriend")))) {
                int begin = Math.max(1, number(call.get("begin"), 1));
                friends = page(friends, begin, 20);
            }
            return houe("state", friends.isEmpty() ? "2" : "1", "friendsInfo", friends);
        });

        // ---- profiles and friend requests ----

        // a user's profile: .../getUserContent/userId/<viewed>/uid/<me>
        server.route("HoueApp/getUserContent", call -> {
            Map<String, String> seg = segments(call.path, "/HoueApp/getUserContent");
            Map<String, Object> u = user(call.store, seg.get("userId"));
            if (u == null) return houe("code", 0, "message", "用户不存在");
            String me = seg.containsKey("uid") ? seg.get("uid") : Store.text(call.get("uid"));
            Map<String, Object> data = profile(call.store, u, me);
            data.put("id", Store.text(u.get("id")));
            return houe("code", 1, "data", data);
        });
        // uid asks fid to be friends; fid sees the request in the 人脉 list (getUserNotFollowList)
        server.route("HoueApp/applyFriend", call -> {
            String me = Store.text(call.get("uid")), fid = Store.text(call.get("fid"));
            if (user(call.store, me) == null || user(call.store, fid) == null || me.equals(fid)) {
                return houe("code", 0, "message", "申请失败");
            }
            if (friends(call.store, me, fid)) return houe("code", 2, "message", "你们已经是好友了");
            for (Map<String, Object> apply : call.store.all("friendApplies", "uid", me)) {
                if (Store.text(apply.get("fid")).equals(fid)) call.store.table("friendApplies").remove(apply);
            }
            call.store.add("friendApplies", "uid", me, "fid", fid, "nickname", call.get("nickname"),
                    "add_time", String.valueOf(System.currentTimeMillis()));
            return houe("code", 1, "message", "申请已发送");
        });
        // ends a friendship: uid the friend, fid me
        server.route("HoueMy/delUser", call -> {
            String a = Store.text(call.get("uid")), b = Store.text(call.get("fid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : call.store.table("friends")) {
                String uid = Store.text(row.get("uid")), fid = Store.text(row.get("fid"));
                if (uid.equals(a) && fid.equals(b) || uid.equals(b) && fid.equals(a)) rows.add(row);
            }
            if (rows.isEmpty()) return houe("code", 0, "message", "你们还不是好友");
            call.store.table("friends").removeAll(rows);
            return houe("code", 1, "message", "删除成功");
        });

        // ---- phone contacts and invitations ----

        // which of the numbers (comma-joined) have an account
        server.route("HoueNewsUserInfo/matchingUserMailListToRegister", call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (String mobile : Store.text(call.get("mobile")).split(",")) {
                if (mobile.trim().isEmpty()) continue;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("mobile", mobile.trim());
                d.put("is_register", call.store.find("users", "phone", mobile.trim()) != null ? 1 : 0);
                data.add(d);
            }
            return houe("code", 1, "data", data);
        });
        // the invitation SMS to a friend's number, sent by the server
        server.route("HoueMy/sendMsg", call -> {
            String mobile = Store.text(call.get("mobile")).trim();
            Map<String, Object> sender = user(call.store, call.get("uid"));
            if (mobile.isEmpty() || sender == null) return houe("code", 0, "message", "发送失败");
            String name = Store.text(call.get("friend_name"));
            // No text message goes out here: the invitation is only recorded in "smsInvites",
            // whereas the backend this imitates sends the invitation SMS to the number.
            call.store.add("smsInvites", "uid", Store.text(sender.get("id")), "mobile", mobile, "friend_name", name,
                    "content", (name.isEmpty() ? "" : name + "，") + sender.get("name") + "邀请你加入厚e");
            return houe("code", 1, "message", "发送成功");
        });
        // invite friends (fid[0], fid[1], ...) to look at my page
        server.route("HoueNewsUserInfo/userInvitationComment", call -> {
            String me = Store.text(call.get("uid"));
            List<String> fids = indexed(call, "fid");
            if (user(call.store, me) == null || fids.isEmpty()) return houe("code", 0, "message", "请选择好友");
            for (String fid : fids) call.store.add("invitations", "uid", me, "fid", fid);
            return houe("code", 1, "message", "发送成功");
        });

        // ---- groups ----

        // the class groups (校友)
        server.route("HoueApp/getAllGroup", call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> group : call.store.all("groups", "type", "1")) data.add(groupRow(call.store, group));
            return data;
        });
        // the groups I am in
        server.route("HoueApp/group", call -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> m : call.store.all("groupMembers", "uid", call.get("uid"))) {
                Map<String, Object> group = call.store.find("groups", "id", m.get("gid"));
                if (group != null) data.add(groupRow(call.store, group));
            }
            return data;
        });
        // a group's members: as an array (GET, the first "limit" when given), or as an object keyed by uid (POST)
        server.route("HoueApp/groupUsers", call -> {
            String gid = Store.text(call.get("gid"));
            syncIm(call.store, gid);
            List<Map<String, Object>> rows = memberRows(call.store, gid);
            if (call.body != null && call.body.length > 0) {
                Map<String, Object> byUid = new LinkedHashMap<>();
                for (Map<String, Object> row : rows) byUid.put(Store.text(row.get("uid")), row);
                return byUid;
            }
            int limit = number(call.get("limit"), 0);
            return limit > 0 && rows.size() > limit ? new ArrayList<>(rows.subList(0, limit)) : rows;
        });
        // members page by page
        server.route("HoueApp/groupUsersNewLimitNum", call -> {
            String gid = Store.text(call.get("gid"));
            return page(memberRows(call.store, gid), number(call.get("page"), 1), number(call.get("limit"), PAGE_SIZE));
        });
        // my role in a group
        server.route("HoueApp/getUserInGroupIdentity", call -> {
            Map<String, Object> group = call.store.find("groups", "id", call.get("gid"));
            Map<String, Object> m = group == null ? null : member(call.store, call.get("gid"), call.get("uid"));
            if (m == null) return houe("code", 0, "message", "你不在本群中");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("state", Store.text(m.get("state")));
            data.put("type", Store.text(group.get("type")));
            return houe("code", 1, "data", data);
        });
        // one field of a group (group_name, group_dis, add_time, notice)
        server.route("HoueApp/getGroupData", call -> {
            Map<String, Object> group = call.store.find("groups", "id", call.get("id"));
            String field = Store.text(call.get("field"));
            if (group == null || !GROUP_FIELDS.contains(field)) return houe("code", 0, "message", "没有这个群");
            return houe("code", 1, "data", Store.text(group.get(field)));
        });
        // change one field: the name (anyone in an ordinary group, the owner of a class group), the rest (the owner)
        server.route("HoueApp/updGroupInfo", call -> {
            Map<String, Object> group = call.store.find("groups", "id", call.get("gid"));
            Map<String, Object> m = group == null ? null : member(call.store, call.get("gid"), call.get("uid"));
            String field = Store.text(call.get("field"));
            String data = Store.text(call.get("data")).trim();
            if (m == null || !GROUP_FIELDS.contains(field) || "add_time".equals(field)) return houe("code", 0, "message", "修改失败");
            boolean owner = OWNER.equals(Store.text(m.get("state")));
            if (!owner && !("group_name".equals(field) && "0".equals(Store.text(group.get("type"))))) {
                return houe("code", 0, "message", "只有群主才可以修改");
            }
            if (data.isEmpty() && "group_name".equals(field)) return houe("code", 0, "message", "群名称不能为空！");
            group.put(field, data);
            return houe("code", 1, "message", "修改成功");
        });
        // the owner hands the group to another member
        server.route("HoueApp/transferGroup", call -> {
            String gid = Store.text(call.get("gid"));
            Map<String, Object> from = member(call.store, gid, call.get("uid"));
            Map<String, Object> to = member(call.store, gid, call.get("to_id"));
            if (from == null || !OWNER.equals(Store.text(from.get("state")))) return houe("code", 0, "message", "只有群主才可以执行转让操作！");
            if (to == null || to == from) return houe("code", 0, "message", "请选择群成员");
            from.put("state", MEMBER);
            to.put("state", OWNER);
            call.store.find("groups", "id", gid).put("creator_id", Store.text(to.get("uid")));
            return houe("code", 1, "message", "转让成功");
        });
        // a member adds friends (users[i] = {"uid", "nickname"})
        server.route("HoueApp/addGroupUser", call -> {
            String gid = Store.text(call.get("gid"));
            if (member(call.store, gid, call.get("id")) == null) return houe("code", 0, "message", "你不在本群中");
            List<String> added = new ArrayList<>();
            for (String uid : users(call)) {
                if (user(call.store, uid) == null || member(call.store, gid, uid) != null) continue;
                call.store.add("groupMembers", "gid", gid, "uid", uid, "state", MEMBER);
                added.add(uid);
            }
            if (added.isEmpty()) return houe("code", 0, "message", "没有可添加的成员");
            RongIMClient.joinGroup(gid, added);
            return houe("code", 1, "message", "添加成功");
        });
        // the owner or an admin removes members (users[i]); the owner stays
        server.route("HoueApp/deleteUser", call -> {
            String gid = Store.text(call.get("gid"));
            Map<String, Object> actor = member(call.store, gid, call.get("id"));
            if (actor == null || MEMBER.equals(Store.text(actor.get("state")))) return houe("code", 0, "message", "只有群主和管理员可以删除成员");
            List<String> removed = new ArrayList<>();
            for (String uid : users(call)) {
                Map<String, Object> m = member(call.store, gid, uid);
                if (m == null || OWNER.equals(Store.text(m.get("state")))) continue;
                call.store.table("groupMembers").remove(m);
                removed.add(uid);
            }
            if (removed.isEmpty()) return houe("code", 0, "message", "请选择要删除的成员");
            RongIMClient.quitGroup(gid, removed);
            return houe("code", 1, "message", "删除成功");
        });
        // a new group of the creator (owner) and the members user_id[i]
        server.route("HoueMy/addGroup", call -> {
            String name = Store.text(call.get("group_name")).trim();
            String creator = Store.text(call.get("creator_id"));
            if (name.isEmpty() || user(call.store, creator) == null) return houe("code", 0, "message", "创建失败");
            Map<String, Object> group = call.store.add("groups", "group_name", name, "group_dis", "", "notice", "",
                    "add_time", String.valueOf(System.currentTimeMillis()), "type", "0", "creator_id", creator);
            String gid = Store.text(group.get("id"));
            List<String> uids = new ArrayList<>();
            uids.add(creator);
            for (String uid : indexed(call, "user_id")) if (!uids.contains(uid) && user(call.store, uid) != null) uids.add(uid);
            for (String uid : uids) call.store.add("groupMembers", "gid", gid, "uid", uid, "state", uid.equals(creator) ? OWNER : MEMBER);
            RongIMClient.createGroup(gid, uids);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("group_id", gid);
            return houe("code", 1, "message", "创建成功", "data", data);
        });
        // leave a group; the owner leaving ends the group
        server.route("HoueApp/userOutGroup", call -> {
            String gid = Store.text(call.get("group_id"));
            Map<String, Object> m = member(call.store, gid, call.get("uid"));
            if (m == null) return houe("code", 0, "message", "你不在本群中");
            if (OWNER.equals(Store.text(m.get("state")))) {
                call.store.table("groupMembers").removeAll(call.store.all("groupMembers", "gid", gid));
                call.store.table("groups").remove(call.store.find("groups", "id", gid));
                RongIMClient.dismissGroup(gid);
                return houe("code", 1, "message", "群已解散");
            }
            call.store.table("groupMembers").remove(m);
            RongIMClient.quitGroup(gid, Collections.singletonList(Store.text(m.get("uid"))));
            return houe("code", 1, "message", "已退出群聊");
        });
        // the group's name and its members' pictures, for the IM group info provider
        server.route("HoueApp/getGroupListInfo", call -> {
            Map<String, Object> group = call.store.find("groups", "id", call.get("gid"));
            if (group == null) return houe("code", 0, "message", "没有这个群");
            syncIm(call.store, group.get("id"));
            List<String> pictures = new ArrayList<>();
            for (Map<String, Object> row : memberRows(call.store, group.get("id"))) pictures.add(Store.text(row.get("headimg")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("group_name", group.get("group_name"));
            data.put("userInfo", pictures);
            return houe("code", 1, "data", data);
        });
    }

    static final String OWNER = "1";
    static final String MEMBER = "0";
    static final List<String> GROUP_FIELDS = java.util.Arrays.asList("group_name", "group_dis", "add_time", "notice");

    private static Object followPage(StubServer.Call call, String mine, String theirs) {
        String me = Store.text(call.get("uid"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : call.store.all("follows", mine, me)) {
            Map<String, Object> u = user(call.store, row.get(theirs));
            if (u != null) data.add(profile(call.store, u, me));
        }
        return houe("code", 1, "data", page(data, number(call.get("page"), 1), PAGE_SIZE));
    }

    private static Map<String, Object> user(Store store, Object id) {
        return id == null || Store.text(id).isEmpty() ? null : store.find("users", "id", id);
    }

    private static void addUser(Store store, List<Map<String, Object>> into, Object id) {
        Map<String, Object> u = user(store, id);
        if (u != null && !into.contains(u)) into.add(u);
    }

    /** A user as the Houe lists carry it, with the viewer's relation to them. */
    private static Map<String, Object> profile(Store store, Map<String, Object> user, Object me) {
        Map<String, Object> u = LoginApi.houeUser(user);
        String id = Store.text(user.get("id"));
        u.put("sex", Store.text(user.get("sex")));
        u.put("is_friend", friends(store, me, id) ? 1 : 0);
        u.put("is_friends", friends(store, me, id) ? "1" : "0");
        u.put("is_follow", follows(store, me, id) ? 1 : 0);
        return u;
    }

    /** A friend as getFriends lists it (every key present). */
    private static Map<String, Object> friendRow(Map<String, Object> user) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", Store.text(user.get("id")));
        u.put("nickname", Store.text(user.get("name")));
        u.put("headimg", Store.text(user.get("photo")));
        u.put("sex", Store.text(user.get("sex")));
        u.put("company", Store.text(user.get("corp")));
        u.put("position", Store.text(user.get("zhiwu")));
        u.put("area", Store.text(user.get("area")));
        u.put("name_spell", Store.text(user.get("name")));
        u.put("autograph", Store.text(user.get("autograph")));
        u.put("type", "1");
        return u;
    }

    private static boolean friends(Store store, Object a, Object b) {
        for (Map<String, Object> row : store.table("friends")) {
            String uid = Store.text(row.get("uid")), fid = Store.text(row.get("fid"));
            if (uid.equals(Store.text(a)) && fid.equals(Store.text(b)) || uid.equals(Store.text(b)) && fid.equals(Store.text(a))) return true;
        }
        return false;
    }

    private static Map<String, Object> follow(Store store, Object uid, Object fid) {
        for (Map<String, Object> row : store.all("follows", "uid", uid)) {
            if (Store.text(row.get("fid")).equals(Store.text(fid))) return row;
        }
        return null;
    }

    private static boolean follows(Store store, Object uid, Object fid) {
        return follow(store, uid, fid) != null;
    }

    private static Map<String, Object> member(Store store, Object gid, Object uid) {
        for (Map<String, Object> m : store.all("groupMembers", "gid", gid)) {
            if (Store.text(m.get("uid")).equals(Store.text(uid))) return m;
        }
        return null;
    }

    /** The group's members as UserInfo rows (uid and id, role in "state", tile "itemFlag" "0"), the owner first. */
    private static List<Map<String, Object>> memberRows(Store store, Object gid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> group = store.find("groups", "id", gid);
        for (Map<String, Object> m : store.all("groupMembers", "gid", gid)) {
            Map<String, Object> u = user(store, m.get("uid"));
            if (u == null) continue;
            Map<String, Object> row = LoginApi.houeUser(u);
            row.put("id", Store.text(u.get("id")));
            row.put("sex", Store.text(u.get("sex")));
            row.put("group", Store.text(gid));
            row.put("type", group == null ? "" : Store.text(group.get("type")));
            row.put("state", Store.text(m.get("state")));
            row.put("itemFlag", "0"); // a member's tile ("1" add and "2" delete are the app's own tiles)
            if (OWNER.equals(Store.text(m.get("state")))) rows.add(0, row); else rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> groupRow(Store store, Map<String, Object> group) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : new String[]{"id", "group_name", "group_dis", "add_time", "notice", "type"}) row.put(k, Store.text(group.get(k)));
        List<Map<String, Object>> img = new ArrayList<>();
        for (Map<String, Object> m : memberRows(store, group.get("id"))) {
            Map<String, Object> portrait = new LinkedHashMap<>();
            portrait.put("headimg", m.get("headimg"));
            img.add(portrait);
        }
        row.put("img", img);
        return row;
    }

    /** The IM stand-in's members of the group become the store's. */
    private static void syncIm(Store store, Object gid) {
        List<String> uids = new ArrayList<>();
        for (Map<String, Object> m : store.all("groupMembers", "gid", gid)) uids.add(Store.text(m.get("uid")));
        if (store.find("groups", "id", gid) != null) RongIMClient.createGroup(Store.text(gid), uids);
    }

    /** The values of name[0], name[1], ... in order. */
    private static List<String> indexed(StubServer.Call call, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; call.params.containsKey(name + "[" + i + "]"); i++) {
            String v = Store.text(call.params.get(name + "[" + i + "]")).trim();
            if (!v.isEmpty()) values.add(v);
        }
        return values;
    }

    /** The uids of users[i], each a JSON object {"uid", "nickname"}. */
    private static List<String> users(StubServer.Call call) {
        List<String> uids = new ArrayList<>();
        for (String json : indexed(call, "users")) {
            try {
                Map<?, ?> u = StubServer.GSON.fromJson(json, Map.class);
                uids.add(Store.text(u.get("uid")));
            } catch (RuntimeException e) {
                // not an object: not a user
            }
        }
        return uids;
    }

    private static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
