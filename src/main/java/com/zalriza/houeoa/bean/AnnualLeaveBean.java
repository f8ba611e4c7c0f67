/*
 * Adds a nested result holding the leave figures to the base status fields. Both figures are
 * strings, so callers must parse them before doing any arithmetic with them.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * Reply of getAnnualWork.do: the leave balance of the current user.
 */
public class AnnualLeaveBean extends BaseBean implements Serializable {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created without an AnnualLeaveBean instance and serialized
     * along with it.
     */
    public static class Result implements Serializable {
        /** Annual leave left, in hours. */
        private String leaveHours;
        /** Time off (调休) left. */
        private String overDay;

        public String getLeaveHours() {
            return leaveHours;
        }

        public void setLeaveHours(String leaveHours) {
            this.leaveHours = leaveHours;
        }

        public String getOverDay() {
            return overDay;
        }

        public void setOverDay(String overDay) {
            this.overDay = overDay;
        }
    }
}
