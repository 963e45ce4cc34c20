/*
 * Carries one dubbing topic: the topic's own fields, the current member's dub and its flags, and
 * three lists of nested holders (timing marks, the members who dubbed, and ranking rows). Every
 * type here is a plain holder with no logic. Each list getter returns the stored list object
 * itself, so an edit made through a getter changes the bean. Unset numbers are 0, unset flags are
 * false, and unset strings and lists are null.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * One dubbing topic or one member's dubbing record.
 */
public class DubbingBean {
    /**
     * A long because topic ids can pass the int range; the tests use topic 7860001977, which is
     * larger than Integer.MAX_VALUE (2147483647).
     */
    private long dubId;
    private String name;
    private int level;
    private String originVedio;
    private String dubVedio;
    private String dubCover;
    /**
     * count and hasDub are stored separately, and nothing here keeps one consistent with the other
     * or with the size of dubMemberList.
     */
    private int count;
    private boolean hasDub;
    private String avatar;
    private String memberName;
    private boolean dubIsPraise;
    /**
     * The top-level dubMemberVideo and dubTimestamp sit beside the copies held in each
     * DubMemberListBean. The two sets are not linked, so setting one leaves the other unchanged.
     */
    private List<String> dubMemberVideo;
    /**
     * Each element holds one fromTime string, in milliseconds as the nested class notes. Turning
     * that text into a number is left to the caller.
     */
    private List<DubTimestampBean> dubTimestamp;
    /**
     * May be null when never set, which is different from an empty list, so readers must check for
     * null before iterating.
     */
    private List<DubMemberListBean> dubMemberList;
    private List<DubRankListBean> dubRankList;

    public long getDubId() {
        return dubId;
    }

    public void setDubId(long dubId) {
        this.dubId = dubId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getOriginVedio() {
        return originVedio;
    }

    public void setOriginVedio(String originVedio) {
        this.originVedio = originVedio;
    }

    public String getDubVedio() {
        return dubVedio;
    }

    public void setDubVedio(String dubVedio) {
        this.dubVedio = dubVedio;
    }

    public String getDubCover() {
        return dubCover;
    }

    public void setDubCover(String dubCover) {
        this.dubCover = dubCover;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHasDub() {
        return hasDub;
    }

    public void setHasDub(boolean hasDub) {
        this.hasDub = hasDub;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public boolean isDubIsPraise() {
        return dubIsPraise;
    }

    public void setDubIsPraise(boolean dubIsPraise) {
        this.dubIsPraise = dubIsPraise;
    }

    public List<String> getDubMemberVideo() {
        return dubMemberVideo;
    }

    public void setDubMemberVideo(List<String> dubMemberVideo) {
        this.dubMemberVideo = dubMemberVideo;
    }

    public List<DubTimestampBean> getDubTimestamp() {
        return dubTimestamp;
    }

    public void setDubTimestamp(List<DubTimestampBean> dubTimestamp) {
        this.dubTimestamp = dubTimestamp;
    }

    public List<DubMemberListBean> getDubMemberList() {
        return dubMemberList;
    }

    public void setDubMemberList(List<DubMemberListBean> dubMemberList) {
        this.dubMemberList = dubMemberList;
    }

    public List<DubRankListBean> getDubRankList() {
        return dubRankList;
    }

    public void setDubRankList(List<DubRankListBean> dubRankList) {
        this.dubRankList = dubRankList;
    }

    /**
     * fromTime is in milliseconds, as text.
     */
    public static class DubTimestampBean {
        /**
         * Text, not a number. A value such as "1500" must be parsed by the reader, and parsing
         * throws on text that is not a number.
         */
        private String fromTime;

        public String getFromTime() {
            return fromTime;
        }

        public void setFromTime(String fromTime) {
            this.fromTime = fromTime;
        }
    }

    public static class DubMemberListBean {
        /**
         * memberId and recordId are ints, so they hold values only up to 2147483647, unlike the
         * long dubId of the enclosing topic.
         */
        private int memberId;
        private int recordId;
        private String avatar;
        private String memberName;
        private List<String> dubMemberVideo;
        /**
         * Uses its own DubTimestampBeanX type rather than DubTimestampBean. The two types have the
         * same single field, but a List of one cannot be assigned to a List of the other without
         * copying.
         */
        private List<DubTimestampBeanX> dubTimestamp;

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public List<String> getDubMemberVideo() {
            return dubMemberVideo;
        }

        public void setDubMemberVideo(List<String> dubMemberVideo) {
            this.dubMemberVideo = dubMemberVideo;
        }

        public List<DubTimestampBeanX> getDubTimestamp() {
            return dubTimestamp;
        }

        public void setDubTimestamp(List<DubTimestampBeanX> dubTimestamp) {
            this.dubTimestamp = dubTimestamp;
        }

        /**
         * fromTime is in milliseconds, as text.
         */
        public static class DubTimestampBeanX {
            private String fromTime;

            public String getFromTime() {
                return fromTime;
            }

            public void setFromTime(String fromTime) {
                this.fromTime = fromTime;
            }
        }
    }

    public static class DubRankListBean {
        private String avatar;
        private String memberName;
        /**
         * The time is kept as text with no format enforced here, so sorting by this field would
         * compare strings, not times.
         */
        private String dubTime;
        /**
         * The praise count and the dubIsPraise flag are independent setters; changing one does not
         * adjust the other.
         */
        private int dubPraiseCount;
        private boolean dubIsPraise;
        private int recordId;
        private int memberId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getDubTime() {
            return dubTime;
        }

        public void setDubTime(String dubTime) {
            this.dubTime = dubTime;
        }

        public int getDubPraiseCount() {
            return dubPraiseCount;
        }

        public void setDubPraiseCount(int dubPraiseCount) {
            this.dubPraiseCount = dubPraiseCount;
        }

        public boolean isDubIsPraise() {
            return dubIsPraise;
        }

        public void setDubIsPraise(boolean dubIsPraise) {
            this.dubIsPraise = dubIsPraise;
        }

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }
    }
}
