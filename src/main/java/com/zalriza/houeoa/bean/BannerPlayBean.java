/*
 * Adds an ordered list of banner pages to the base status fields. Banner pages appear in list
 * order, so the order of entries decides the order of pages.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of bannerPlay.do: the pages of the workbench banner.
 */
public class BannerPlayBean extends BaseBean implements Serializable {
    private List<BannerList> bannerList;

    public List<BannerList> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerList> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * One banner page: its image url and the title shown over it.
     */
    public static class BannerList implements Serializable {
        /**
         * BannerList implements Serializable too. The outer bean needs this, because serializing
         * the list serializes each element, and a non-Serializable element would fail.
         */
        private String bannerImg;
        private String bannerName;

        public String getBannerImg() {
            return bannerImg;
        }

        public void setBannerImg(String bannerImg) {
            this.bannerImg = bannerImg;
        }

        public String getBannerName() {
            return bannerName;
        }

        public void setBannerName(String bannerName) {
            this.bannerName = bannerName;
        }
    }
}
