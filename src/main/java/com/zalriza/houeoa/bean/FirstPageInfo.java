/*
 * Data for one first-page feed item, such as a post, a comment or a shared topic. Every field is
 * public and also has a plain setter, except the comment subfields that are read directly. Counts
 * that are used in arithmetic are ints, while the remaining counts and yes/no flags are kept as
 * strings.
 */
package com.zalriza.houeoa.bean;

import com.zalriza.houeoa.base.ArticleImage;

import java.util.ArrayList;

public class FirstPageInfo {
    public String company;//单位
    public String itemType;//类型
    public String itemTitle;//标题
    public String itemContent;//内容
    public String companyType;
    public String companyNameType;




    public String ivUrl; //用户头像 url
    public String nickname; //用户名
    public String introduce; //职位
    public String group_name; //群聊名称
    public String sex;
    public String identity;
    /**
     * likeCount and isLike default to 0 and false until they are set.
     */
    public int likeCount; //点赞人数
    public boolean isLike; //自己是否点赞
    public String datetime;
    /**
     * Ordered text and image pieces of the post body; a null value means no images were set.
     */
    public ArrayList<ArticleImage> imageData; //文字内容+图片
    public int browseCount; //浏览人数
    public String nid; //转发id

    //comment 字段
    public String uid;
    public String parent_id;
    public String tid;
    public String is_relay;
    public String comment;

    /**
     * wacth_count and message_count are remaining counts held as strings, so callers must parse
     * them before doing arithmetic.
     */
    public String wacth_count; //浏览剩余人数
    public String message_count; //消息剩余人数
    public String isComment; //是否可评论
    public String collect_num; //话题数
    public String is_collect; //是否订阅

    public String forward_img; //分享话题图片
    public String forward_title; //分享话题

    /**
     * Stores a shallow clone, so adding to or removing from the caller's list later leaves this
     * item unchanged, although the ArticleImage objects are shared. A null argument throws
     * NullPointerException.
     */
    public void setImageData(ArrayList<ArticleImage> imageData) {
        this.imageData = (ArrayList<ArticleImage>) imageData.clone();
    }

    public void setIvUrl(String ivUrl) {
        this.ivUrl = ivUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setCompanyNameType(String companyNameType) {
        this.companyNameType = companyNameType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * Writes the isLike field, which tells whether the current user has liked the item.
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }


    public void setIs_relay(String is_relay) {
        this.is_relay = is_relay;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setWacth_count(String wacth_count) {
        this.wacth_count = wacth_count;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public void setForward_img(String forward_img) {
        this.forward_img = forward_img;
    }

    public void setForward_title(String forward_title) {
        this.forward_title = forward_title;
    }

    /**
     * nid is the id used when the item is forwarded.
     */
    public void setNid(String nid) {
        this.nid = nid;
    }




}
