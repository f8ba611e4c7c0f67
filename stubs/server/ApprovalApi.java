/** Part of the backend stand-in (see StubServer): OA approvals: leave, outing, overtime, trips, general and seal applications, approvers, uploads. */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.oa;
import static server.StubServer.ok;
import static server.StubServer.sessionGone;

class ApprovalApi {

    /** The leave types LeaveActivity offers. */
    private static final List<String> LEAVE_TYPES = Arrays.asList("LT0001", "LT0002", "LT0003", "LT0004", "LT0005", "LT0006", "LT0007", "LT0008");
    /** 调休: time off that spends the overtime balance instead of the yearly allowance. */
    private static final String TIME_OFF_IN_LIEU = "LT0001";
    /** The seals ApplicationForPrintingActivity offers. */
    private static final List<String> SEAL_TYPES = Arrays.asList("CT0001", "CT0002", "CT0003", "CT0004", "CT0005", "CT0006", "CT0007");
    /** Yearly allowance in hours for a user without a leaveQuotas row. */
    private static final double DEFAULT_ANNUAL_HOURS = 40;
    private static final double HOURS_A_DAY = 8;

    static void register(StubServer server) {
        // picture and file attachments of the forms: multipart, part "json" = {"token", "plateName"}, file part "pictures";
        // the reply names the stored file by its address (the stand-in sends text only, so it keeps the bytes without serving them)
        server.route("app/ossAppUpload/ossAppUploadFile.do", call -> {
            Map<String, Object> user = uploader(call);
            if (user == null) return sessionGone();
            if (call.files.isEmpty()) return oa("0002", "没有上传文件");
            String part = call.files.keySet().iterator().next();
            String plate = plateName(call);
            Map<String, Object> file = call.store.add("ossFiles", "uid", user.get("id"), "plateName", plate,
                    "fileName", call.fileNames.get(part), "size", call.files.get(part).length, "bytes", call.files.get(part));
            file.put("filePath", server.baseUrl() + "oss/" + plate + "/" + file.get("id") + "/" + call.fileNames.get(part));
            return oa("0000", "上传成功", "filePath", file.get("filePath"));
        });
        // a picture taken off a form before it is sent
        server.route("/app/ossAppUpload/delOssAppUploadFile.do", call -> {
            Map<String, Object> user = call.user();
            if (user == null) return sessionGone();
            Map<String, Object> file = call.store.find("ossFiles", "filePath", call.get("filePath"));
            if (file == null || !Store.text(file.get("uid")).equals(Store.text(user.get("id")))) return oa("0003", "文件不存在");
            call.store.table("ossFiles").remove(file);
            return oa("0000", "删除成功");
        });
        // the approvers a request of the process goes to, as the forms show them
        server.route("/app/taskList/getApproverList.do", call -> {
            Map<String, Object> user = call.user();
            if (user == null) return sessionGone();
            Map<String, Object> flow = call.store.find("approvalFlows", "processKey", call.get("processKey"));
            if (flow == null) return oa("0003", "没有这个审批流程");
            List<Map<String, Object>> approvers = new ArrayList<>();
            for (Map<String, Object> approver : approvers(call.store, user, flow)) approvers.add(person(call.store, approver));
            return ok("approverList", approvers);
        });
        server.route("/app/leave/leaveApply.do", call -> {
            if (!LEAVE_TYPES.contains(Store.text(call.get("leaveType")))) return oa("0002", "请选择请假类型");
            return apply(call, "SP_LEAVE", "timeLength", "reason", "leaveType");
        });
        server.route("/app/goOut/goOutApply.do", call -> apply(call, "SP_GOOUT", "timeLength", "reson"));
        server.route("/app/overtime/overtimeApply.do", call -> apply(call, "SP_WORKOVER", "timeLength", "reason"));
        server.route("/app/chapter/chapterApply.do", call -> {
            if (!SEAL_TYPES.contains(Store.text(call.get("reqType")))) return oa("0002", "请选择用印类型");
            return apply(call, "SP_CHAPTER", null, "reason", "reqType");
        });
        server.route("/app/busTrip/busTripApply.do", call -> {
            // legs {startTime, endTime, busTripPlace} joined with ", " and then "}," turned into "};"
            List<Map<String, Object>> legs = new ArrayList<>();
            for (String leg : Store.text(call.get("busTripList")).split(";")) {
                if (leg.trim().isEmpty()) continue;
                JsonObject json;
                try {
                    json = new JsonParser().parse(leg.trim()).getAsJsonObject();
                } catch (RuntimeException e) {
                    return oa("0001", "行程格式不正确");
                }
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"busTripPlace", "startTime", "endTime"}) {
                    if (!json.has(key) || json.get(key).getAsString().trim().isEmpty()) return oa("0002", "行程" + (legs.size() + 1) + "缺少" + key);
                    row.put(key, json.get(key).getAsString());
                }
                String wrong = checkSpan(Store.text(row.get("startTime")), Store.text(row.get("endTime")));
                if (wrong != null) return oa("0001", "行程" + (legs.size() + 1) + wrong);
                legs.add(row);
            }
            if (legs.isEmpty()) return oa("0002", "请填写行程");
            call.params.put("startTime", Store.text(legs.get(0).get("startTime")));
            call.params.put("endTime", Store.text(legs.get(legs.size() - 1).get("endTime")));
            Map<String, Object> answer = apply(call, "SP_TRIP", "dayLength", "reson");
            if ("0000".equals(answer.get("code"))) last(call.store).put("legs", legs);
            return answer;
        });
        server.route("/app/patchCard/patchCardApply.do", call -> apply(call, "SP_PATCHCARD", null, "reason", "cardTime"));
        server.route("/app/general/generalApply.do", call -> {
            if (Store.text(call.get("title")).trim().isEmpty()) return oa("0002", "申请标题不能为空");
            if (ids(call.get("approvalId")).isEmpty()) return oa("0002", "请选择审批人");
            return apply(call, null, null, "reason", "title", "filePath", "fileName");
        });
        // 请假's subtitle: the yearly allowance left and the time off in lieu earned by overtime, from the stored requests
        server.route("/app/attendance/getAnnualWork.do", call -> {
            Map<String, Object> user = call.user();
            if (user == null) return sessionGone();
            Map<String, Object> quota = call.store.find("leaveQuotas", "uid", user.get("id"));
            double annual = quota == null ? DEFAULT_ANNUAL_HOURS : Double.parseDouble(Store.text(quota.get("annualHours")));
            for (Map<String, Object> request : thisYear(call.store, user.get("id"))) {
                if ("SP_LEAVE".equals(request.get("processKey")) && !TIME_OFF_IN_LIEU.equals(request.get("leaveType"))) annual -= hours(request);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("leaveHours", number(annual));
            result.put("overDay", timeOffInLieuLeft(call.store, user.get("id")));
            return ok("result", result);
        });
        // 组织架构 / 抄送人: the company's departments as a tree, each with its own staff
        server.route("/app/department/searchDepartmentList.do", call -> {
            if (call.user() == null) return sessionGone();
            return ok("queryDeptUserTreeList", tree(call.store, "0"));
        });
        // a department's staff, its sub-departments' included
        server.route("/app/department/searchDepartmentUser.do", call -> {
            if (call.user() == null) return sessionGone();
            Map<String, Object> department = call.store.find("departments", "id", call.get("departId"));
            if (department == null) return oa("0003", "部门不存在");
            Map<String, Object> depart = new LinkedHashMap<>();
            depart.put("departmentId", department.get("id"));
            depart.put("departmentName", department.get("name"));
            depart.put("userList", staff(call.store, Store.text(department.get("id")), true));
            return ok("depart", depart);
        });
        // 搜索 and 全选: every OA user, or those whose name, phone, department or post holds the word
        server.route("/app/oauser/getAllOaUser.do", call -> {
            if (call.user() == null) return sessionGone();
            String word = Store.text(call.get("searchWord")).trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> user : call.store.table("users")) {
                if (Store.text(user.get("departId")).isEmpty()) continue;
                String text = Store.text(user.get("name")) + " " + Store.text(user.get("phone")) + " "
                        + Store.text(user.get("departName")) + " " + Store.text(user.get("zhiwu"));
                if (word.isEmpty() || text.contains(word)) found.add(person(call.store, user));
            }
            return ok("userList", found);
        });
    }

    /**
     * Stores a request of the signed-in user (the "token" header the app's client adds, or a token parameter):
     * the fields named, its times, length, pictures, copy recipients and the approvers of its process
     * (a general request names its own). A null process key is a general request.
     */
    private static Map<String, Object> apply(StubServer.Call call, String processKey, String lengthField, String reasonField, String... fields) {
        Map<String, Object> user = call.user();
        if (user == null) return sessionGone();
        for (String field : fields) {
            if (Store.text(call.get(field)).trim().isEmpty() && !field.startsWith("file")) return oa("0002", "缺少参数" + field);
        }
        if (Store.text(call.get(reasonField)).trim().isEmpty()) return oa("0002", "请输入事由");
        String start = call.get("startTime");
        String end = call.get("endTime");
        if (processKey != null && !"SP_PATCHCARD".equals(processKey)) {
            if (Store.text(start).isEmpty() || Store.text(end).isEmpty()) return oa("0002", "请选择开始和结束时间");
            String wrong = checkSpan(start, end);
            if (wrong != null) return oa("0001", wrong);
        }
        if ("SP_PATCHCARD".equals(processKey) && parse(call.get("cardTime")) == null) return oa("0001", "补卡时间格式不正确");
        if (lengthField != null) {
            double length;
            try {
                length = Double.parseDouble(Store.text(call.get(lengthField)).trim());
            } catch (NumberFormatException e) {
                return oa("0001", "时长格式不正确");
            }
            if (length <= 0) return oa("0001", "时长须大于0");
        }
        List<String> cc = ids(call.get("ccUserId"));
        for (String id : cc) {
            if (oaUser(call.store, id) == null) return oa("0001", "抄送人不存在");
        }
        String picturesField = call.params.containsKey("photoPath") ? "photoPath" : "imgPath";
        List<String> pictures = ids(call.get(picturesField));
        List<String> files = ids(call.get("filePath"));
        for (String path : concat(pictures, files)) {
            Map<String, Object> file = call.store.find("ossFiles", "filePath", path);
            if (file == null || !Store.text(file.get("uid")).equals(Store.text(user.get("id")))) return oa("0003", "附件不存在: " + path);
        }
        List<Map<String, Object>> approvers = new ArrayList<>();
        if (processKey == null) {
            for (String id : ids(call.get("approvalId"))) {
                Map<String, Object> approver = oaUser(call.store, id);
                if (approver == null) return oa("0001", "审批人不存在");
                approvers.add(approver);
            }
        } else {
            Map<String, Object> flow = call.store.find("approvalFlows", "processKey", processKey);
            if (flow == null) return oa("0003", "没有这个审批流程");
            approvers = approvers(call.store, user, flow);
        }
        List<String> approverIds = new ArrayList<>();
        List<String> approverNames = new ArrayList<>();
        for (Map<String, Object> approver : approvers) {
            approverIds.add(Store.text(approver.get("id")));
            approverNames.add(Store.text(approver.get("name")));
        }
        Map<String, Object> request = call.store.add("approvals", "processKey", processKey == null ? "SP_GENERAL" : processKey,
                "uid", user.get("id"), "userName", user.get("name"), "departId", user.get("departId"),
                "startTime", start, "endTime", end, "timeLength", lengthField == null ? "" : Store.text(call.get(lengthField)).trim(),
                "reason", call.get(reasonField), "pictures", pictures, "files", files, "ccUserIds", cc,
                "approverIds", approverIds, "approverNames", approverNames,
                "status", approvers.isEmpty() ? "已通过" : "审批中",
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        for (String field : fields) request.put(field, call.get(field));
        if ("SP_TRIP".equals(processKey)) request.put("busTripList", call.get("busTripList"));
        return oa("0000", approvers.isEmpty() ? "提交成功" : "提交成功，等待" + approverNames.get(0) + "审批");
    }

    private static Map<String, Object> last(Store store) {
        List<Map<String, Object>> rows = store.table("approvals");
        return rows.get(rows.size() - 1);
    }

    /**
     * The approvers of a flow: the leaders of the user's department and of the departments above it, nearest first,
     * "levels" of them, never the user himself.
     */
    private static List<Map<String, Object>> approvers(Store store, Map<String, Object> user, Map<String, Object> flow) {
        int levels = (int) Double.parseDouble(Store.text(flow.get("levels")));
        List<Map<String, Object>> found = new ArrayList<>();
        Map<String, Object> department = store.find("departments", "id", user.get("departId"));
        while (department != null && found.size() < levels) {
            Map<String, Object> leader = oaUser(store, Store.text(department.get("leaderId")));
            if (leader != null && leader != user && !found.contains(leader)) found.add(leader);
            department = store.find("departments", "id", department.get("parentId"));
        }
        return found;
    }

    /** The departments under parentId with their staff, staff counts (sub-departments' included) and sub-departments. */
    private static List<Map<String, Object>> tree(Store store, String parentId) {
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (Map<String, Object> department : store.all("departments", "parentId", parentId)) {
            String id = Store.text(department.get("id"));
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("departmentId", id);
            node.put("departmentName", department.get("name"));
            node.put("count", staff(store, id, true).size());
            node.put("userList", staff(store, id, false));
            node.put("mobileDepLis", tree(store, id));
            nodes.add(node);
        }
        return nodes;
    }

    private static List<Map<String, Object>> staff(Store store, String departmentId, boolean below) {
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> user : store.all("users", "departId", departmentId)) people.add(person(store, user));
        if (below) {
            for (Map<String, Object> sub : store.all("departments", "parentId", departmentId)) {
                people.addAll(staff(store, Store.text(sub.get("id")), true));
            }
        }
        return people;
    }

    /** A user as the app's UserList reads one. */
    private static Map<String, Object> person(Store store, Map<String, Object> user) {
        Map<String, Object> department = store.find("departments", "id", user.get("departId"));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", user.get("id"));
        p.put("userName", user.get("name"));
        p.put("userPhoto", user.get("photo"));
        p.put("departmentId", user.get("departId"));
        p.put("departmentName", department != null ? department.get("name") : user.get("departName"));
        p.put("position", user.get("zhiwu"));
        return p;
    }

    private static Map<String, Object> oaUser(Store store, String id) {
        Map<String, Object> user = store.find("users", "id", id);
        return user == null || Store.text(user.get("departId")).isEmpty() ? null : user;
    }

    /** The user of an upload: its "json" part carries the token. */
    private static Map<String, Object> uploader(StubServer.Call call) {
        String json = call.get("json");
        if (json != null && json.trim().startsWith("{")) {
            JsonObject part = new JsonParser().parse(json).getAsJsonObject();
            if (part.has("token")) return call.store.userByToken(part.get("token").getAsString());
        }
        return call.user();
    }

    private static String plateName(StubServer.Call call) {
        String json = call.get("json");
        if (json != null && json.trim().startsWith("{")) {
            JsonObject part = new JsonParser().parse(json).getAsJsonObject();
            if (part.has("plateName")) return part.get("plateName").getAsString();
        }
        return "app";
    }

    /** The app joins a list as List.toString without brackets: "a, b". */
    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : Store.text(joined).split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    private static List<String> concat(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /** null when both times read and the end is not before the start, else what is wrong. */
    private static String checkSpan(String start, String end) {
        Date from = parse(start);
        Date to = parse(end);
        if (from == null || to == null) return "时间格式不正确";
        if (to.before(from)) return "结束时间不能早于开始时间";
        return null;
    }

    private static Date parse(String time) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                Date date = format.parse(Store.text(time).trim());
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                if (c.get(Calendar.YEAR) > 1900) return date;
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /** The user's requests that start this year. */
    private static List<Map<String, Object>> thisYear(Store store, Object uid) {
        List<Map<String, Object>> requests = new ArrayList<>();
        String year = new SimpleDateFormat("yyyy").format(new Date());
        for (Map<String, Object> request : store.all("approvals", "uid", uid)) {
            if (Store.text(request.get("startTime")).startsWith(year)) requests.add(request);
        }
        return requests;
    }

    private static double hours(Map<String, Object> request) {
        return Double.parseDouble(Store.text(request.get("timeLength")).isEmpty() ? "0" : Store.text(request.get("timeLength")));
    }

    /** Days of time off in lieu left (请假's overDay, 工作台's 剩余调休): this year's overtime less the 调休 taken. */
    static String timeOffInLieuLeft(Store store, Object uid) {
        double hours = 0;
        for (Map<String, Object> request : thisYear(store, uid)) {
            if ("SP_WORKOVER".equals(request.get("processKey"))) hours += hours(request);
            else if ("SP_LEAVE".equals(request.get("processKey")) && TIME_OFF_IN_LIEU.equals(request.get("leaveType"))) hours -= hours(request);
        }
        return number(hours / HOURS_A_DAY);
    }

    /** 32.0 → "32", 1.25 → "1.25". */
    private static String number(double value) {
        double rounded = Math.round(value * 100) / 100.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }
}
