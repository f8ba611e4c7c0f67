/*
 * Location lookup response that extends BaseBean. It adds a message and a nested Location that
 * describes an attendance site: its place, its range, its longitude and latitude as strings, its
 * on-duty and off-duty times and its group name. The success and code overrides only read and
 * write the fields inherited from BaseBean.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

public class GetLocationBean extends BaseBean implements Serializable {

    private String msg;
    private Location location;

    /**
     * Writes the success field declared in BaseBean; getSuccess reads the same field.
     */
    @Override
    public void setSuccess(String success) {
        this.success = success;
    }

    @Override
    public String getSuccess() {
        return success;
    }

    /**
     * Writes the code field declared in BaseBean; getCode reads the same field.
     */
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }


    /**
     * Location is a non-static inner class, so every instance holds a reference to its enclosing
     * GetLocationBean. Java serialization therefore writes that outer object too, and a new
     * instance can only be created through an outer instance.
     */
    public class Location implements Serializable {
        private String attendLoction;//上班地点
        /**
         * The range is kept as text exactly as received, with no unit conversion here.
         */
        private String attendRange;//范围
        /**
         * Longitude and latitude are strings, so callers must parse them before computing a
         * distance.
         */
        private String attendLng;//经度
        private String attendLat;//纬度
        /**
         * Duty times are raw strings, with no format enforced in this class.
         */
        private String onDutyTime;//上班时间
        private String offDutyTime;//下班时间
        private String  groupName;

        public String getOnDutyTime() {
            return onDutyTime;
        }

        public void setOnDutyTime(String onDutyTime) {
            this.onDutyTime = onDutyTime;
        }

        public String getOffDutyTime() {
            return offDutyTime;
        }

        public void setOffDutyTime(String offDutyTime) {
            this.offDutyTime = offDutyTime;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setAttendLoction(String attendLoction) {
            this.attendLoction = attendLoction;
        }

        public String getAttendLoction() {
            return attendLoction;
        }

        public void setAttendLng(String attendLng) {
            this.attendLng = attendLng;
        }

        public String getAttendLng() {
            return attendLng;
        }

        public void setAttendRange(String attendRange) {
            this.attendRange = attendRange;
        }

        public String getAttendRange() {
            return attendRange;
        }

        public void setAttendLat(String attendLat) {
            this.attendLat = attendLat;
        }

        public String getAttendLat() {
            return attendLat;
        }
    }
}
