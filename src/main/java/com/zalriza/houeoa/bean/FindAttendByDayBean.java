/*
 * Holds the attendance-by-day reply: the BaseBean status wraps a Result with one page of people
 * and five per-category counts. Callers read getResult() first, which is null until set, and then
 * the list or a count from it.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of findAttendByDay.do: one page of the people in an attendance category on a day, and the
 * count of each category.
 */
public class FindAttendByDayBean extends BaseBean implements Serializable {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        /**
         * Holds one page only, so its size can be smaller than the count of the matching category.
         */
        private List<UserList> findAttendByDayList;
        /**
         * The counts are ints, so a count never set reads as 0 and cannot be told apart from a
         * real count of zero.
         */
        private int punchedCount;
        private int lateCount;
        private int fieldCount;
        private int normalCount;
        private int noPunchCount;

        public List<UserList> getFindAttendByDayList() {
            return findAttendByDayList;
        }

        public void setFindAttendByDayList(List<UserList> findAttendByDayList) {
            this.findAttendByDayList = findAttendByDayList;
        }

        public int getPunchedCount() {
            return punchedCount;
        }

        public void setPunchedCount(int punchedCount) {
            this.punchedCount = punchedCount;
        }

        public int getLateCount() {
            return lateCount;
        }

        public void setLateCount(int lateCount) {
            this.lateCount = lateCount;
        }

        public int getFieldCount() {
            return fieldCount;
        }

        public void setFieldCount(int fieldCount) {
            this.fieldCount = fieldCount;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public int getNoPunchCount() {
            return noPunchCount;
        }

        public void setNoPunchCount(int noPunchCount) {
            this.noPunchCount = noPunchCount;
        }
    }
}
