/*
 * Holds one dubbing item: its id, title, level, cover and video paths, total length, a has-dub
 * flag, a list of timed subtitle segments and a list of member video strings. Both this class and
 * DubTimestampBean implement Serializable, so the whole object can be written out, provided the
 * list implementations it holds are serializable too. Times are kept as strings, so any arithmetic
 * on them needs parsing first.
 */
package com.dalreno.bfenglish.bean;

import com.dalreno.bfenglish.utils.StatePool;

import java.io.Serializable;
import java.util.List;

public class StartDubbingBean implements Serializable {


    /**
     * dubCover :
     * dubId : 7860001977
     * name : Unit4:小伦机器人简介（四）
     * level : 1
     * dubVedio :
     * dubTotalTime : 47.28
     * hasDub : true
     */

    private String dubCover;
    /**
     * Declared long because the sample id 7860001977 exceeds the int range.
     */
    private long dubId;
    private String name;
    private int level;
    /**
     * originVedio is not in the sample above, so it stays null until set.
     */
    private String originVedio;
    private String dubVedio;
    /**
     * A decimal stored as text, for example "47.28". Parse it, for instance with
     * Double.parseDouble, before comparing or adding.
     */
    private String dubTotalTime;
    private boolean hasDub;
    private List<DubTimestampBean> dubTimestamp;
    private List<String> dubMemberVideo;


    public String getDubCover() {
        return dubCover;
    }

    public void setDubCover(String dubCover) {
        this.dubCover = dubCover;
    }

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

    public String getDubTotalTime() {
        return dubTotalTime;
    }

    public void setDubTotalTime(String dubTotalTime) {
        this.dubTotalTime = dubTotalTime;
    }

    public boolean isHasDub() {
        return hasDub;
    }

    public void setHasDub(boolean hasDub) {
        this.hasDub = hasDub;
    }

    public List<DubTimestampBean> getDubTimestamp() {
        return dubTimestamp;
    }

    public void setDubTimestamp(List<DubTimestampBean> dubTimestamp) {
        this.dubTimestamp = dubTimestamp;
    }

    public List<String> getDubMemberVideo() {
        return dubMemberVideo;
    }

    public void setDubMemberVideo(List<String> dubMemberVideo) {
        this.dubMemberVideo = dubMemberVideo;
    }

    /**
     * One subtitle segment: start and end times, English and Chinese text, a voice URL, a
     * percentage and a player-state code. It is Serializable so it travels with its parent.
     */
    public static class DubTimestampBean implements Serializable {
        /**
         * isCanDubbing : false
         * fromTime : 0
         * toTime : 19.36
         * en : Voice steering is the essential for Little Moon. First define a global variable count, count plus plus every time you receive voice control command and print "Voice command received:" followed by the voice command.
         * ch : 语音操控是小伦机器人的核心功能，首先我们定义一个global变量记录语音命令的次数，然后每当接收到一次语音命令就执行一次count ++,并且打印出来“用户下达第x条语音命令：”，
         * percentage : 0
         * "playerType": 406
         */

        private String voiceUrl;
        /**
         * The accessors are isCanDubbing() and setCanDubbing(), so code that reflects on accessor
         * names sees the property as canDubbing.
         */
        private boolean isCanDubbing;
        /**
         * fromTime and toTime are decimal strings such as "0" and "19.36". Finding a segment's
         * length means parsing both: 19.36 - 0 = 19.36.
         */
        private String fromTime;
        private String toTime;
        private String en;
        private String ch;
        /**
         * An int, so it holds whole numbers only; the sample value is 0.
         */
        private int percentage;
        /**
         * Starts at the StatePool.DubbPlayer.INVALID constant rather than Java's default of 0.
         * Java deserialization restores the saved value instead of re-running this initializer.
         */
        private int playerType = StatePool.DubbPlayer.INVALID;

        public boolean isCanDubbing() {
            return isCanDubbing;
        }

        public void setCanDubbing(boolean canDubbing) {
            isCanDubbing = canDubbing;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getCh() {
            return ch;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public String getFromTime() {
            return fromTime;
        }

        public void setFromTime(String fromTime) {
            this.fromTime = fromTime;
        }

        public String getToTime() {
            return toTime;
        }

        public void setToTime(String toTime) {
            this.toTime = toTime;
        }

        public int getPlayerType() {
            return playerType;
        }

        public void setPlayerType(int playerType) {
            this.playerType = playerType;
        }
    }
}
