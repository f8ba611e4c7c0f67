/*
 * Models the month-attendance reply as a tree: BaseBean status, then a Result holding the user
 * shown, the attendance group with its duty hours, and the list of per-day entries. Each nested
 * class is a static Serializable holder, so the whole tree serializes with the outer bean. Nothing
 * here sorts the days or checks that they fall in one month; the list keeps the order it was set
 * with.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getAttendanceMonth.do: one user's attendance in a month, a result text per work day.
 */
public class GetAttendanceMonthBean extends BaseBean implements Serializable {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Static, so a Result needs no outer bean to exist; Serializable because every object reached
     * from a serialized field must be serializable too, or serialization fails.
     */
    public static class Result implements Serializable {
        private User user;
        private AttendanceGroup attendanceGroup;
        private List<AttendanceMonthList> attendanceMonthList;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public AttendanceGroup getAttendanceGroup() {
            return attendanceGroup;
        }

        public void setAttendanceGroup(AttendanceGroup attendanceGroup) {
            this.attendanceGroup = attendanceGroup;
        }

        public List<AttendanceMonthList> getAttendanceMonthList() {
            return attendanceMonthList;
        }

        public void setAttendanceMonthList(List<AttendanceMonthList> attendanceMonthList) {
            this.attendanceMonthList = attendanceMonthList;
        }
    }

    public static class User implements Serializable {
        private String userName;
        private String userPhoto;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }
    }

    public static class AttendanceGroup implements Serializable {
        /** Duty hours as shown, e.g. "09:00-18:00". */
        private String groupDutyRange;

        public String getGroupDutyRange() {
            return groupDutyRange;
        }

        public void setGroupDutyRange(String groupDutyRange) {
            this.groupDutyRange = groupDutyRange;
        }
    }

    /**
     * One entry per day; since workdate is zero-padded "yyyy-MM-dd" text, comparing two entries as
     * plain strings already gives date order.
     */
    public static class AttendanceMonthList implements Serializable {
        /** Day as "yyyy-MM-dd". */
        private String workdate;
        /** What happened that day (正常, 迟到, ...). */
        private String result;

        public String getWorkdate() {
            return workdate;
        }

        public void setWorkdate(String workdate) {
            this.workdate = workdate;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
