/*
 * Models the workbench reply as BaseBean status around one Result, which bundles three kinds of
 * data: a list of news headlines, a list of per-department average hours, and single figures for
 * attendance. NewsList and AvgWorkHoursList are small static holders kept Serializable, so the
 * whole tree serializes with the bean. Int figures read 0 when never set, while text values and
 * lists stay null.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the workbench info request: news headlines, average work hours per department and the
 * day's attendance figures.
 */
public class HomeInfo extends BaseBean implements Serializable {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        /**
         * Both lists are stored by reference and are null until set; an empty list and a missing
         * one are different states for callers.
         */
        private List<NewsList> newsList;
        private List<AvgWorkHoursList> avgWorkHoursList;
        /** Name of the first one in today. */
        private String earlyUser;
        private int normalDay;
        private int abnormalDay;
        /** Time off (调休) left. */
        private String breakOffDay;
        /**
         * A share such as punched of all people has to be computed from these two; e.g. 40 punched
         * of 50 gives 80%, and an allUserNum of 0 needs a guard before dividing.
         */
        private int allUserNum;
        private int punchedCards;
        /** People on field work (外勤) today. */
        private int fields;

        public List<NewsList> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<NewsList> newsList) {
            this.newsList = newsList;
        }

        public List<AvgWorkHoursList> getAvgWorkHoursList() {
            return avgWorkHoursList;
        }

        public void setAvgWorkHoursList(List<AvgWorkHoursList> avgWorkHoursList) {
            this.avgWorkHoursList = avgWorkHoursList;
        }

        public String getEarlyUser() {
            return earlyUser;
        }

        public void setEarlyUser(String earlyUser) {
            this.earlyUser = earlyUser;
        }

        public int getNormalDay() {
            return normalDay;
        }

        public void setNormalDay(int normalDay) {
            this.normalDay = normalDay;
        }

        public int getAbnormalDay() {
            return abnormalDay;
        }

        public void setAbnormalDay(int abnormalDay) {
            this.abnormalDay = abnormalDay;
        }

        public String getBreakOffDay() {
            return breakOffDay;
        }

        public void setBreakOffDay(String breakOffDay) {
            this.breakOffDay = breakOffDay;
        }

        public int getAllUserNum() {
            return allUserNum;
        }

        public void setAllUserNum(int allUserNum) {
            this.allUserNum = allUserNum;
        }

        public int getPunchedCards() {
            return punchedCards;
        }

        public void setPunchedCards(int punchedCards) {
            this.punchedCards = punchedCards;
        }

        public int getFields() {
            return fields;
        }

        public void setFields(int fields) {
            this.fields = fields;
        }
    }

    public static class NewsList implements Serializable {
        private String newsId;
        private String newsTitle;
        private String newsTime;

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public void setNewsTime(String newsTime) {
            this.newsTime = newsTime;
        }
    }

    public static class AvgWorkHoursList implements Serializable {
        private String departmentName;
        /** Average hours as text, e.g. "7.5". */
        private String workHours;

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getWorkHours() {
            return workHours;
        }

        public void setWorkHours(String workHours) {
            this.workHours = workHours;
        }
    }
}
