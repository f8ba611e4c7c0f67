/*
 * Models a staff attendance response: a string success flag, code and message wrap one
 * StaffRecord, which groups eight attendance categories. Each category keeps a count and a list of
 * date strings, reached through getString and setString, and the late category also keeps a
 * lateTime. Every nested type is a non-static inner class, so each must be created through an
 * enclosing StaffRecordBean instance, for example bean.new Late(). Nothing computes or checks
 * values, and every field is null or zero until its setter runs.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;

public class StaffRecordBean implements Serializable {
    /**
     * Held as a String rather than a boolean, so callers compare text; it stays null until
     * setSuccess is called.
     */
    private String success;
    private String code;
    private String message;

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null until setStaffRecord runs; getStaffRecord then returns the same instance that was
     * passed in, not a copy.
     */
    private StaffRecord staffRecord;

    public void setStaffRecord(StaffRecord staffRecord) {
        this.staffRecord = staffRecord;
    }

    public StaffRecord getStaffRecord() {
        return staffRecord;
    }

    /**
     * Declares no fields or methods; the date lists in the categories use List<String>, not this
     * type, and the same holds for the other empty *Date classes below.
     */
    public class AbsentDate {

    }

    /**
     * count and the date list are set separately, so nothing keeps count equal to the list size; a
     * count of 3 with an empty or null list is stored as given.
     */
    public class Absent {

        private List<String> absentDate;
        private int count;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        /**
         * Stores the list reference itself, so later changes the caller makes to that list show up
         * through getString.
         */
        public void setString(List<String> absentDate) {
            this.absentDate = absentDate;
        }

        public List<String> getString() {
            return absentDate;
        }

    }

    public class AttDate {

    }

    public class Attend {

        private List<String> attDate;
        private int count;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setString(List<String> attDate) {
            this.attDate = attDate;
        }

        public List<String> getString() {
            return attDate;
        }

    }

    public class OutDate {

    }

    public class Out {
        private List<String> outDate;
        private int count;

        public void setString(List<String> outDate) {
            this.outDate = outDate;
        }

        public List<String> getString() {
            return outDate;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

    }

    public class MissDate {

    }

    public class Miss {
        private int count;
        private List<String> missDate;


        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setString(List<String> missDate) {
            this.missDate = missDate;
        }

        public List<String> getString() {
            return missDate;
        }

    }

    public class HolidayDate {

    }

    /**
     * As in the other categories, setCount accepts any int, including negatives, with no check.
     */
    public class Holiday {

        private int count;
        private List<String> holidayDate;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setString(List<String> holidayDate) {
            this.holidayDate = holidayDate;
        }

        public List<String> getString() {
            return holidayDate;
        }

    }

    public class LeaveDate {

    }

    public class Leave {

        private int count;
        private List<String> leaveDate;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setString(List<String> leaveDate) {
            this.leaveDate = leaveDate;
        }

        public List<String> getString() {
            return leaveDate;
        }

    }

    public class LateDate {

    }

    /**
     * Adds lateTime beside count and the date list; the code gives it no unit and does not derive
     * it from either of them.
     */
    public class Late {

        private int lateTime;
        private int count;
        private List<String> lateDate;

        public void setLateTime(int lateTime) {
            this.lateTime = lateTime;
        }

        public int getLateTime() {
            return lateTime;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setString(List<String> lateDate) {
            this.lateDate = lateDate;
        }

        public List<String> getString() {
            return lateDate;
        }

    }

    public class RestDate {

    }

    public class Rest {

        private int count;
        private List<String> restDate;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setString(List<String> restDate) {
            this.restDate = restDate;
        }

        public List<String> getString() {
            return restDate;
        }

    }

    /**
     * Each of the eight category fields is null until its setter runs, so a caller must null-check
     * a getter's result before reading count or the list.
     */
    public class StaffRecord {

        private Rest rest;
        private Absent absent;
        private Attend attend;
        private Holiday holiday;
        private Late late;
        private Leave leave;
        private Miss miss;
        private Out out;

        public void setRest(Rest rest) {
            this.rest = rest;
        }

        public Rest getRest() {
            return rest;
        }

        public void setLate(Late late) {
            this.late = late;
        }

        public Late getLate() {
            return late;
        }

        public void setAttend(Attend attend) {
            this.attend = attend;
        }

        public Attend getAttend() {
            return attend;
        }

        public void setLeave(Leave leave) {
            this.leave = leave;
        }

        public Leave getLeave() {
            return leave;
        }

        public void setAbsent(Absent absent) {
            this.absent = absent;
        }

        public Absent getAbsent() {
            return absent;
        }

        public void setHoliday(Holiday holiday) {
            this.holiday = holiday;
        }

        public Holiday getHoliday() {
            return holiday;
        }

        public void setMiss(Miss miss) {
            this.miss = miss;
        }

        public Miss getMiss() {
            return miss;
        }

        public void setOut(Out out) {
            this.out = out;
        }

        public Out getOut() {
            return out;
        }

    }
}
