/**
 * Part of the backend stand-in (see StubServer): OA workbench and attendance: punches, fence location, records,
 * statistics.
 *
 * Store: "attendanceGroups" (the company's group: its point, range in metres, duty times "HH:mm:ss"), "punches"
 * (one row a punch: userId, workDate, type "on"/"off", field "1" for a field punch, punchTime, punchLocation,
 * longitude, latitude, distance in metres from the group's point, result 正常/迟到/早退/外勤, minutes late or
 * early, reason), "news" and "banners" (the workbench). Every figure is computed from these rows: a punch's
 * distance from the request's coordinates, a day's result from its punches and the duty times, the statistics
 * from the days. The clock is the real one, or the system property "server.now" ("yyyy-MM-dd HH:mm:ss") when set.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.StubServer.oa;
import static server.StubServer.ok;
import static server.StubServer.sessionGone;

class AttendanceApi {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final double EARTH_RADIUS = 6371008.8;

    static void register(StubServer server) {
        // the attendance point of the group, its range and duty times
        server.route("/app/attendance/location.do", call -> {
            if (call.user() == null) return sessionGone();
            Map<String, Object> group = group(call.store);
            Map<String, Object> location = new LinkedHashMap<>();
            for (String key : new String[]{"attendLoction", "attendRange", "attendLng", "attendLat", "onDutyTime", "offDutyTime", "groupName"}) {
                location.put(key, group.get(key));
            }
            return ok("msg", "成功", "location", location);
        });
        server.route("/app/attendance/attendancePunch.do", call -> punch(call, "on"));
        server.route("/app/attendance/punchCardOffWork.do", call -> punch(call, "off"));
        server.route("/app/attendancefield/saveField.do", call -> punch(call, "field"));
        // the punch screen: the day's two punches and the server's time
        server.route("/app/attendance/getPunchRecord.do", call -> {
            Map<String, Object> me = call.user();
            if (me == null) return sessionGone();
            return ok("record", record(call.store, me, day(call.get("workDate"))));
        });
        // the calendar's day: the same two punches with their count and the hours between them
        server.route("/app/attendance/getAttendanceMonthDay.do", call -> {
            Map<String, Object> me = call.user();
            if (me == null) return sessionGone();
            String day = day(call.get("attendMonthDay"));
            Map<String, Object> result = record(call.store, me, day);
            Day d = new Day(call.store, me, day);
            result.put("punchCardNum", d.punches.size());
            result.put("attendanceId", d.punches.isEmpty() ? 0 : Long.parseLong(Store.text(d.punches.get(0).get("id"))));
            result.put("workHour", d.hours() < 0 ? "" : String.format(Locale.US, "%.1f", d.hours()));
            return ok("result", result);
        });
        // the calendar's month: the state of each day up to today
        server.route("/app/attendance/getAttendanceMonth.do", call -> {
            Map<String, Object> me = call.user();
            if (me == null) return sessionGone();
            Map<String, Object> group = group(call.store);
            List<Map<String, Object>> days = new ArrayList<>();
            for (String day : monthDays(call.get("workMonth"))) {
                String state = new Day(call.store, me, day).state();
                if (!state.isEmpty()) days.add(row("workdate", day, "result", state));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("user", row("userName", me.get("name"), "userPhoto", me.get("photo")));
            result.put("attendanceGroup", row("groupDutyRange",
                    hm(group.get("onDutyTime")) + "-" + hm(group.get("offDutyTime"))));
            result.put("attendanceMonthList", days);
            return ok("result", result);
        });
        // 考勤明细: everyone's day, by kind (0 punched, 1 normal, 2 late, 3 field, 5 not punched, else all), a page
        server.route("/app/attendance/findAttendByDay.do", call -> {
            if (call.user() == null) return sessionGone();
            String day = day(call.get("attendDay"));
            String type = Store.text(call.get("attendType"));
            int punched = 0, late = 0, field = 0, normal = 0, none = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> user : call.store.table("users")) {
                Day d = new Day(call.store, user, day);
                punched += d.punched() ? 1 : 0;
                late += d.late() ? 1 : 0;
                field += d.field() ? 1 : 0;
                normal += d.normal() ? 1 : 0;
                none += d.punched() ? 0 : 1;
                boolean wanted = "0".equals(type) ? d.punched() : "1".equals(type) ? d.normal() : "2".equals(type) ? d.late()
                        : "3".equals(type) ? d.field() : "5".equals(type) ? !d.punched() : true;
                if (!wanted) continue;
                Map<String, Object> row = row("userId", user.get("id"), "userName", user.get("name"), "userPhoto", user.get("photo"),
                        "departmentName", user.get("departName"), "userPositon", user.get("zhiwu"), "workdate", day);
                row.put("onresult", d.punched() ? d.state() : "未打卡");
                row.put("onduty", d.on == null ? "" : d.on.get("punchTime"));
                rows.add(row);
            }
            int count = number(call.get("count"), 10);
            int from = Math.max(0, (number(call.get("page"), 1) - 1) * count);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("findAttendByDayList", new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size()))));
            result.put("punchedCount", punched);
            result.put("lateCount", late);
            result.put("fieldCount", field);
            result.put("normalCount", normal);
            result.put("noPunchCount", none);
            return ok("result", result);
        });
        // 日统计: how many of everyone punched, came late, are out, have not punched in
        server.route("/app/attendance/leaderDay.do", call -> {
            if (call.user() == null) return sessionGone();
            String day = day(call.get("workDate"));
            int punched = 0, late = 0, field = 0, missing = 0;
            List<Map<String, Object>> users = call.store.table("users");
            for (Map<String, Object> user : users) {
                Day d = new Day(call.store, user, day);
                punched += d.punched() ? 1 : 0;
                late += d.late() ? 1 : 0;
                field += d.field() ? 1 : 0;
                missing += d.on == null ? 1 : 0;
            }
            return ok("leaderDay", row("punCount", punched, "userCount", users.size(), "lateCount", late,
                    "missCount", missing, "outCount", field));
        });
        // the day's boards: on time, overtime (an hour past the off-duty time), late
        server.route("/app/attendance/attendRank.do", call -> {
            if (call.user() == null) return sessionGone();
            String day = day(call.get("workDate"));
            int early = 0, over = 0, late = 0;
            for (Map<String, Object> user : call.store.table("users")) {
                Day d = new Day(call.store, user, day);
                early += d.on != null && "正常".equals(d.on.get("result")) ? 1 : 0;
                over += d.overtime() ? 1 : 0;
                late += d.late() ? 1 : 0;
            }
            return ok("rank", row("earlyCount", String.valueOf(early), "overCount", String.valueOf(over), "lateCount", String.valueOf(late)));
        });
        // 月统计: how many people had each kind of day in the month
        server.route("/app/attendance/leaderMonth.do", call -> {
            if (call.user() == null) return sessionGone();
            List<String> days = monthDays(call.get("workDate"));
            List<Map<String, Object>> users = call.store.table("users");
            int late = 0, early = 0, miss = 0, absent = 0, field = 0, rest = 0;
            for (Map<String, Object> user : users) {
                boolean l = false, e = false, m = false, a = false, f = false, r = false;
                for (String day : days) {
                    Day d = new Day(call.store, user, day);
                    l |= d.late();
                    e |= d.early();
                    m |= d.missing();
                    a |= d.absent();
                    f |= d.field();
                    r |= d.timeOff;
                }
                late += l ? 1 : 0;
                early += e ? 1 : 0;
                miss += m ? 1 : 0;
                absent += a ? 1 : 0;
                field += f ? 1 : 0;
                rest += r ? 1 : 0;
            }
            return ok("leaderMonth", row("userCount", users.size(), "lateCount", late, "leaveCount", early, "restCount", rest,
                    "missCount", miss, "absentCount", absent, "outCount", field));
        });
        // 我的: the caller's month, each kind with its count and its days
        server.route("/app/attendance/staffRecord.do", call -> {
            Map<String, Object> me = call.user();
            if (me == null) return sessionGone();
            List<String> attend = new ArrayList<>(), holiday = new ArrayList<>(), late = new ArrayList<>(), early = new ArrayList<>(),
                    miss = new ArrayList<>(), absent = new ArrayList<>(), out = new ArrayList<>(), rest = new ArrayList<>();
            long lateMinutes = 0;
            for (String day : monthDays(call.get("workDate"))) {
                Day d = new Day(call.store, me, day);
                if (d.punched()) attend.add(day);
                if (!d.workday && !d.punched() && d.past) holiday.add(day);
                if (d.late()) {
                    late.add(day + " 迟到" + Store.text(d.on.get("minutes")) + "分钟");
                    lateMinutes += Long.parseLong(Store.text(d.on.get("minutes")));
                }
                if (d.early()) early.add(day + " 早退" + Store.text(d.off.get("minutes")) + "分钟");
                if (d.missing()) miss.add(day + (d.on == null ? " 上班缺卡" : " 下班缺卡"));
                if (d.absent()) absent.add(day);
                if (d.field()) out.add(day);
                if (d.timeOff) rest.add(day);
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("attend", row("count", attend.size(), "attDate", attend));
            record.put("holiday", row("count", holiday.size(), "holidayDate", holiday));
            Map<String, Object> lateRow = row("count", late.size(), "lateDate", late);
            lateRow.put("lateTime", lateMinutes);
            record.put("late", lateRow);
            record.put("leave", row("count", early.size(), "leaveDate", early));
            record.put("miss", row("count", miss.size(), "missDate", miss));
            record.put("absent", row("count", absent.size(), "absentDate", absent));
            record.put("out", row("count", out.size(), "outDate", out));
            record.put("rest", row("count", rest.size(), "restDate", rest));
            return ok("staffRecord", record);
        });
        // 工作台: today's and the month's figures, the departments' average hours, the news
        server.route("/app/home/Info.do", call -> {
            Map<String, Object> me = call.user();
            if (me == null) return sessionGone();
            String today = today();
            List<Map<String, Object>> users = call.store.table("users");
            int punched = 0, field = 0;
            String earlyUser = "";
            String earliest = null;
            for (Map<String, Object> user : users) {
                Day d = new Day(call.store, user, today);
                punched += d.punched() ? 1 : 0;
                field += d.field() ? 1 : 0;
                if (d.on != null && (earliest == null || Store.text(d.on.get("punchTime")).compareTo(earliest) < 0)) {
                    earliest = Store.text(d.on.get("punchTime"));
                    earlyUser = Store.text(user.get("name"));
                }
            }
            int normalDay = 0, abnormalDay = 0;
            List<String> month = monthDays(null);
            for (String day : month) {
                String state = new Day(call.store, me, day).state();
                if ("正常".equals(state) || "外勤".equals(state)) normalDay++;
                else if (!state.isEmpty()) abnormalDay++;
            }
            List<Map<String, Object>> hours = new ArrayList<>();
            for (Map<String, Object> department : call.store.table("departments")) {
                if ("0".equals(Store.text(department.get("parentId")))) continue;
                double sum = 0;
                int n = 0;
                for (Map<String, Object> user : call.store.all("users", "departId", department.get("id"))) {
                    for (String day : month) {
                        double h = new Day(call.store, user, day).hours();
                        if (h >= 0) {
                            sum += h;
                            n++;
                        }
                    }
                }
                hours.add(row("departmentName", department.get("name"), "workHours", String.format(Locale.US, "%.1f", n == 0 ? 0 : sum / n)));
            }
            List<Map<String, Object>> news = new ArrayList<>();
            for (Map<String, Object> item : call.store.table("news")) {
                news.add(row("newsId", item.get("id"), "newsTitle", item.get("title"), "newsTime", item.get("time")));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("newsList", news);
            result.put("avgWorkHoursList", hours);
            result.put("earlyUser", earlyUser);
            result.put("normalDay", normalDay);
            result.put("abnormalDay", abnormalDay);
            result.put("breakOffDay", ApprovalApi.timeOffInLieuLeft(call.store, me.get("id")));
            result.put("allUserNum", users.size());
            result.put("punchedCards", punched);
            result.put("fields", field);
            return ok("result", result);
        });
        // the banner pages: the workbench reads bannerList, the Houe home page state/img_list of the same rows
        server.route("/app/bannerPlay.do", call -> {
            List<Map<String, Object>> pages = new ArrayList<>();
            List<Map<String, Object>> images = new ArrayList<>();
            for (Map<String, Object> banner : call.store.table("banners")) {
                String image = server.baseUrl() + Store.text(banner.get("image"));
                pages.add(row("bannerImg", image, "bannerName", banner.get("title")));
                images.add(row("img_id", banner.get("id"), "carousel_img", image, "title", banner.get("title")));
            }
            return ok("bannerList", pages, "state", "1", "img_list", images);
        });
    }

    /** A punch of the kind on, off or field, at the request's coordinates and time. */
    private static Object punch(StubServer.Call call, String kind) {
        Map<String, Object> me = call.user();
        if (me == null) return sessionGone();
        Map<String, Object> group = group(call.store);
        Double latitude = decimal(call.get("latitude"));
        Double longitude = decimal(call.get("longitude"));
        if (latitude == null || longitude == null) return oa("0001", "未获取到您的位置，请稍后再试");
        long distance = Math.round(distance(latitude, longitude,
                Double.parseDouble(Store.text(group.get("attendLat"))), Double.parseDouble(Store.text(group.get("attendLng")))));
        if (!"field".equals(kind) && distance > Double.parseDouble(Store.text(group.get("attendRange")))) {
            return oa("0001", "您不在考勤范围内（距考勤点" + distance + "米），请使用外勤打卡");
        }
        long at = stamp(TIME, call.get("punchTime"));
        if (at < 0) at = now();
        String day = format(DAY, at);
        Day d = new Day(call.store, me, day);
        if ("on".equals(kind) && d.on != null) return oa("0001", "今天已经打过上班卡了");
        // a field punch is the day's first punch when there is none yet, else its last
        String type = "field".equals(kind) ? (d.on == null ? "on" : "off") : kind;
        String result;
        long minutes = 0;
        if ("field".equals(kind)) {
            result = "外勤";
        } else if ("on".equals(type)) {
            long due = stamp(TIME, day + " " + group.get("onDutyTime"));
            minutes = at > due ? (at - due + 59999) / 60000 : 0;
            result = minutes > 0 ? "迟到" : "正常";
        } else {
            long due = stamp(TIME, day + " " + group.get("offDutyTime"));
            minutes = at < due ? (due - at + 59999) / 60000 : 0;
            result = minutes > 0 ? "早退" : "正常";
        }
        call.store.add("punches", "userId", me.get("id"), "workDate", day, "type", type, "field", "field".equals(kind) ? "1" : "0",
                "punchTime", format(TIME, at), "punchLocation", Store.text(call.get("punchLocation")),
                "longitude", call.get("longitude"), "latitude", call.get("latitude"), "distance", distance,
                "result", result, "minutes", minutes, "reason", call.get("reason"));
        String message = "field".equals(kind) ? "外勤打卡成功" : "on".equals(kind) ? "上班打卡成功" : "下班打卡成功";
        return oa("0000", message, "record", record(call.store, me, day));
    }

    /** One user's day: its punches and what they make of it. */
    static class Day {
        final List<Map<String, Object>> punches = new ArrayList<>();
        /** The first punch in and the last punch out, or null. */
        Map<String, Object> on;
        Map<String, Object> off;
        final boolean workday;
        /** The day is over (before the server's today). */
        final boolean past;
        /** A stored 调休 leave (LT0001) of the user covers the day. */
        boolean timeOff;
        private final Map<String, Object> group;

        Day(Store store, Map<String, Object> user, String day) {
            group = group(store);
            for (Map<String, Object> p : store.all("punches", "userId", user.get("id"))) {
                if (day.equals(p.get("workDate"))) punches.add(p);
            }
            punches.sort((a, b) -> Store.text(a.get("punchTime")).compareTo(Store.text(b.get("punchTime"))));
            for (Map<String, Object> p : punches) {
                if ("on".equals(p.get("type")) && on == null) on = p;
                if ("off".equals(p.get("type"))) off = p;
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(stamp(DAY, day));
            int weekday = c.get(Calendar.DAY_OF_WEEK);
            workday = weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY;
            for (Map<String, Object> leave : store.all("approvals", "uid", user.get("id"))) {
                timeOff |= "LT0001".equals(leave.get("leaveType")) && stamp(DAY, Store.text(leave.get("startTime"))) <= c.getTimeInMillis()
                        && c.getTimeInMillis() <= stamp(DAY, Store.text(leave.get("endTime")));
            }
            past = day.compareTo(today()) < 0;
        }

        boolean punched() {
            return !punches.isEmpty();
        }

        boolean late() {
            return on != null && "迟到".equals(on.get("result"));
        }

        boolean early() {
            return off != null && "早退".equals(off.get("result"));
        }

        boolean field() {
            for (Map<String, Object> p : punches) {
                if ("1".equals(p.get("field"))) return true;
            }
            return false;
        }

        /** A finished day with one of its two punches missing. */
        boolean missing() {
            return past && punched() && (on == null || off == null);
        }

        /** A finished working day without any punch. */
        boolean absent() {
            return past && workday && !punched();
        }

        boolean normal() {
            return punched() && !late() && !early() && !field() && !missing();
        }

        boolean overtime() {
            return off != null && stamp(TIME, Store.text(off.get("punchTime")))
                    >= stamp(TIME, Store.text(off.get("workDate")) + " " + group.get("offDutyTime")) + 3600000L;
        }

        /** Hours between the punch in and the punch out, or -1 without both. */
        double hours() {
            if (on == null || off == null) return -1;
            return (stamp(TIME, Store.text(off.get("punchTime"))) - stamp(TIME, Store.text(on.get("punchTime")))) / 3600000.0;
        }

        /** The day in one word: 迟到, 早退, 缺卡, 外勤, 正常, 旷工, or "" for a day with nothing to tell yet. */
        String state() {
            if (!punched()) return absent() ? "旷工" : "";
            return late() ? "迟到" : early() ? "早退" : missing() ? "缺卡" : field() ? "外勤" : "正常";
        }

        /** A finished working day's missing punch reads 缺卡. */
        String result(Map<String, Object> punch) {
            return punch != null ? Store.text(punch.get("result")) : past && workday ? "缺卡" : "";
        }
    }

    /** GetPunchRecordBean's record (and the calendar's result): onWork, offWork, tm, workDate. */
    private static Map<String, Object> record(Store store, Map<String, Object> user, String day) {
        Day d = new Day(store, user, day);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("onWork", row("onLongitude", value(d.on, "longitude"), "onLatitude", value(d.on, "latitude"),
                "onDuty", value(d.on, "punchTime"), "onLocation", value(d.on, "punchLocation"), "onResult", d.result(d.on)));
        record.put("offWork", row("offLongitude", value(d.off, "longitude"), "offLatitude", value(d.off, "latitude"),
                "offDuty", value(d.off, "punchTime"), "offLocation", value(d.off, "punchLocation"), "offResult", d.result(d.off)));
        record.put("tm", now());
        record.put("workDate", day);
        return record;
    }

    private static String value(Map<String, Object> punch, String key) {
        return punch == null ? "" : Store.text(punch.get(key));
    }

    static Map<String, Object> group(Store store) {
        return store.table("attendanceGroups").get(0);
    }

    /** The server's clock: "server.now" when set, else the real time. */
    static long now() {
        String fixed = System.getProperty("server.now");
        long at = fixed == null ? -1 : stamp(TIME, fixed);
        return at < 0 ? System.currentTimeMillis() : at;
    }

    static String today() {
        return format(DAY, now());
    }

    /** The "yyyy-MM-dd" asked for, or today. */
    private static String day(String asked) {
        return stamp(DAY, asked) < 0 ? today() : format(DAY, stamp(DAY, asked));
    }

    /** The days of the month "yyyy-MM" (this month when not given) up to today. */
    private static List<String> monthDays(String month) {
        long first = stamp("yyyy-MM", month);
        if (first < 0) first = stamp("yyyy-MM", format("yyyy-MM", now()));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(first);
        int m = c.get(Calendar.MONTH);
        List<String> days = new ArrayList<>();
        String today = today();
        while (c.get(Calendar.MONTH) == m && format(DAY, c.getTimeInMillis()).compareTo(today) <= 0) {
            days.add(format(DAY, c.getTimeInMillis()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** "09:00:00" → "09:00". */
    private static String hm(Object time) {
        String t = Store.text(time);
        return t.length() >= 5 ? t.substring(0, 5) : t;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(millis);
    }

    /** Milliseconds of the text in the pattern, or -1. */
    private static long stamp(String pattern, String text) {
        if (text == null || text.trim().isEmpty()) return -1;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return format.parse(text.trim()).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static Double decimal(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text.trim()));
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static Map<String, Object> row(Object... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) row.put((String) fields[i], fields[i + 1]);
        return row;
    }
}
