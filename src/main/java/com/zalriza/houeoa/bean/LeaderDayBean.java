/*
 * Models a leader attendance response: success, code and message are inherited BaseBean fields,
 * and three nested groups carry the counts. Rank holds its counts as strings, while LeaderDay and
 * LeaderMonth hold ints. Each group is a non-static inner class, so it is created from an
 * enclosing bean (bean.new Rank()) and serializing one also writes that bean. Callers fill the
 * groups through setters and read them through getters; no totals or ratios are derived here.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

public class LeaderDayBean extends BaseBean implements Serializable{

    /**
     * Any of the three groups may be null when it was never set, so callers check each one
     * separately.
     */
    private Rank rank;
    private LeaderDay leaderDay;
    private LeaderMonth leaderMonth;

    public void setLeaderMonth(LeaderMonth leaderMonth) {
        this.leaderMonth = leaderMonth;
    }

    public LeaderMonth getLeaderMonth() {
        return leaderMonth;
    }

    public Rank getRank() {
        return rank;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    /**
     * These overrides only assign and return the fields declared in BaseBean.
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
     * The counts are strings, so turning one into a number needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    public class Rank implements Serializable{
        private String overCount;
        private String lateCount;
        private String earlyCount;

        public void setEarlyCount(String earlyCount) {
            this.earlyCount = earlyCount;
        }

        public String getEarlyCount() {
            return earlyCount;
        }

        public void setOverCount(String overCount) {
            this.overCount = overCount;
        }

        public String getOverCount() {
            return overCount;
        }

        public void setLateCount(String lateCount) {
            this.lateCount = lateCount;
        }

        public String getLateCount() {
            return lateCount;
        }
    }

    /**
     * Ints default to 0, so a count that was never set reads the same as a real zero.
     */
    public class LeaderDay implements Serializable{
        private int punCount;
        private int userCount;
        /**
         * Same name as the lateCount in Rank and LeaderMonth, but a separate field in each group;
         * setting one does not touch the others.
         */
        private int lateCount;
        private int missCount;
        private int outCount;

        public void setPunCount(int punCount) {
            this.punCount = punCount;
        }

        public int getPunCount() {
            return punCount;
        }

        public void setOutCount(int outCount) {
            this.outCount = outCount;
        }

        public int getOutCount() {
            return outCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setLateCount(int lateCount) {
            this.lateCount = lateCount;
        }

        public int getLateCount() {
            return lateCount;
        }

        public void setMissCount(int missCount) {
            this.missCount = missCount;
        }

        public int getMissCount() {
            return missCount;
        }
    }

    /**
     * Carries more categories than LeaderDay (leave, rest and absent in addition to late, miss and
     * out), each an int that reads 0 until set.
     */
    public class LeaderMonth implements Serializable{
        private int userCount;
        private int lateCount;
        private int leaveCount;
        private int restCount;
        private int missCount;
        private int absentCount;
        private int outCount;

        public void setLeaveCount(int leaveCount) {
            this.leaveCount = leaveCount;
        }

        public int getLeaveCount() {
            return leaveCount;
        }

        public void setOutCount(int outCount) {
            this.outCount = outCount;
        }

        public int getOutCount() {
            return outCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setLateCount(int lateCount) {
            this.lateCount = lateCount;
        }

        public int getLateCount() {
            return lateCount;
        }

        public void setRestCount(int restCount) {
            this.restCount = restCount;
        }

        public int getRestCount() {
            return restCount;
        }

        public void setAbsentCount(int absentCount) {
            this.absentCount = absentCount;
        }

        public int getAbsentCount() {
            return absentCount;
        }

        public void setMissCount(int missCount) {
            this.missCount = missCount;
        }

        public int getMissCount() {
            return missCount;
        }
    }

    public void setLeaderDay(LeaderDay leaderDay) {
        this.leaderDay = leaderDay;
    }

    public LeaderDay getLeaderDay() {
        return leaderDay;
    }
}
