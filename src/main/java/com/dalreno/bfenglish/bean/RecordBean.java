/*
 * Holds a learning-record response: a list of lessons, each with a cover image path, a title, a
 * lesson id and two counters. The nested bean is plain data with no logic; the sample in its
 * comment shows the key names and the shape of the values.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * 学习记录
 */
public class RecordBean {

    /**
     * Stays null until set; nothing here supplies an empty list, so check for null before
     * iterating.
     */
    private List<MemberVideoLessonsBean> MemberVideoLessons;

    public List<MemberVideoLessonsBean> getMemberVideoLessons() {
        return MemberVideoLessons;
    }

    public void setMemberVideoLessons(List<MemberVideoLessonsBean> MemberVideoLessons) {
        this.MemberVideoLessons = MemberVideoLessons;
    }

    public static class MemberVideoLessonsBean {
        /**
         image : /7860001981-877f4/7860001981-877f4.jpg
         name : Unit0：教材介绍及发音技巧（一）
         shopLessonId : 7860002772
         videoCount : 9
         viewCount : 2
         */

        private String image;
        private String name;
        /**
         * Held as long: ids such as the sample's 7860002772 are beyond int.
         */
        private long shopLessonId;
        /**
         * videoCount and viewCount are two independent counts. Nothing here checks that viewCount
         * stays within videoCount, as in the sample's 2 of 9.
         */
        private int videoCount;
        private int viewCount;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getShopLessonId() {
            return shopLessonId;
        }

        public void setShopLessonId(long shopLessonId) {
            this.shopLessonId = shopLessonId;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }
    }
}
