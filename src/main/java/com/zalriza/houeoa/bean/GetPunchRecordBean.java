/*
 * Models a punch-record response: success, code and message live in fields inherited from
 * BaseBean, while result and record carry the payload. Result and Record each hold an OnWork
 * entry, an OffWork entry and a tm value. Result adds a punch count, an attendance id, a work-hour
 * string and an Approval, and Record adds a work-date string. The nested types are non-static
 * inner classes, so each instance is created from an enclosing bean (bean.new Result()) and keeps
 * a hidden reference to it. Nothing is computed here: callers fill the tree through setters and
 * read it back through getters.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

public class GetPunchRecordBean extends BaseBean implements Serializable{

    /**
     * Stays null until setResult is called, so readers must check before going into its OnWork or
     * OffWork.
     */
    private Result result;
    /**
     * Independent of result; either may be set without the other.
     */
    private Record record;

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    /**
     * The success, code and message fields are declared in BaseBean; these overrides only assign
     * and return them.
     */
    @Override
    public void setSuccess(String success) {
        this.success = success;
    }

    @Override
    public String getSuccess() {
        return success;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Declares no members, so an instance carries no data beyond the hidden reference to its
     * enclosing bean.
     */
    public class Approval implements Serializable {}

    /**
     * Serializing a Result also writes its enclosing GetPunchRecordBean, because the inner-class
     * reference is serialized with it.
     */
    public class Result implements Serializable{

        private int punchCardNum;
        private long attendanceId;
        /**
         * Held as a long and left at 0 until set, so 0 cannot be told apart from a missing value.
         */
        private long tm;
        private OnWork onWork;
        private OffWork offWork;
        /**
         * Kept as text, so it must be parsed before any arithmetic.
         */
        private String workHour;
        private Approval approval;

        public int getPunchCardNum() {
            return punchCardNum;
        }

        public void setPunchCardNum(int punchCardNum) {
            this.punchCardNum = punchCardNum;
        }

        /**
         * Both setAttendanceId overloads write the same long field: setAttendanceId(7) resolves to
         * the int version below and setAttendanceId(7L) to this one, and each stores 7.
         */
        public void setAttendanceId(long attendanceId) {
            this.attendanceId = attendanceId;
        }

        public long getTm() {
            return tm;
        }

        public void setTm(long tm) {
            this.tm = tm;
        }

        public void setOnWork(OnWork onWork) {
            this.onWork = onWork;
        }

        public OnWork getOnWork() {
            return onWork;
        }

        public void setOffWork(OffWork offWork) {
            this.offWork = offWork;
        }

        public OffWork getOffWork() {
            return offWork;
        }

        public void setWorkHour(String workHour) {
            this.workHour = workHour;
        }

        public String getWorkHour() {
            return workHour;
        }

        /**
         * The int argument is widened to long on assignment, so getAttendanceId returns the same
         * number either overload received.
         */
        public void setAttendanceId(int attendanceId) {
            this.attendanceId = attendanceId;
        }

        public long getAttendanceId() {
            return attendanceId;
        }
    }

    /**
     * Longitude and latitude are kept as strings, so a caller doing distance or map work must
     * parse them first, and a null or non-numeric value fails there.
     */
    public class OffWork implements Serializable{
        private String offLongitude;
        private String offLatitude;
        private String offDuty;
        private String offLocation;
        private String offResult;

        public String getOffLongitude() {
            return offLongitude;
        }

        public void setOffLongitude(String offLongitude) {
            this.offLongitude = offLongitude;
        }

        public String getOffLatitude() {
            return offLatitude;
        }

        public void setOffLatitude(String offLatitude) {
            this.offLatitude = offLatitude;
        }

        public void setOffDuty(String offDuty) {
            this.offDuty = offDuty;
        }

        public String getOffDuty() {
            return offDuty;
        }

        public void setOffLocation(String offLocation) {
            this.offLocation = offLocation;
        }

        public String getOffLocation() {
            return offLocation;
        }

        public void setOffResult(String offResult) {
            this.offResult = offResult;
        }

        public String getOffResult() {
            return offResult;
        }
    }

    /**
     * Mirrors OffWork field for field with on-prefixed names; the two are separate types, so
     * neither can be passed where the other is expected.
     */
    public class OnWork implements Serializable{
        private String onLongitude;
        private String onLatitude;
        private String onDuty;
        private String onLocation;
        private String onResult;

        public void setOnLongitude(String onLongitude) {
            this.onLongitude = onLongitude;
        }

        public String getOnLongitude() {
            return onLongitude;
        }

        public void setOnLatitude(String onLatitude) {
            this.onLatitude = onLatitude;
        }

        public String getOnLatitude() {
            return onLatitude;
        }

        public void setOnDuty(String onDuty) {
            this.onDuty = onDuty;
        }

        public String getOnDuty() {
            return onDuty;
        }

        public void setOnLocation(String onLocation) {
            this.onLocation = onLocation;
        }

        public String getOnLocation() {
            return onLocation;
        }

        public void setOnResult(String onResult) {
            this.onResult = onResult;
        }

        public String getOnResult() {
            return onResult;
        }
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public Record getRecord() {
        return record;
    }

    /**
     * Shares OnWork, OffWork and tm with Result but replaces the count, attendance id, hours and
     * approval with a single workDate string.
     */
    public class Record implements Serializable{

        private OnWork onWork;
        private OffWork offWork;
        private long tm;
        private String workDate;

        public long getTm() {
            return tm;
        }

        public void setTm(long tm) {
            this.tm = tm;
        }

        public void setOnWork(OnWork onWork) {
            this.onWork = onWork;
        }

        public OnWork getOnWork() {
            return onWork;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        public String getWorkDate() {
            return workDate;
        }

        public void setOffWork(OffWork offWork) {
            this.offWork = offWork;
        }

        public OffWork getOffWork() {
            return offWork;
        }
    }
}
