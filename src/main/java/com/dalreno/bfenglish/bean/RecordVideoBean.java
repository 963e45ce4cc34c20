/*
 * Describes one recorded-lesson episode together with a list of picture-and-word entries. The
 * nested bean is only the element type of that list, and both classes just store and return what
 * is set.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * 录播课的一集
 * schedule : completion as a fraction (0.2 = 20%)
 */
public class RecordVideoBean {
    private String file;
    private String description;
    /**
     * Multiplying by 100 gives a display percent, e.g. 0.35 gives 35; an unset value reads 0.0.
     */
    private double schedule;
    private int times;
    /**
     * getPictureAndWords returns this same list object, not a copy, so changes made through it
     * show here; it is null until set.
     */
    private List<PictureAndWordsBean> pictureAndWords;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getSchedule() {
        return schedule;
    }

    public void setSchedule(double schedule) {
        this.schedule = schedule;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public List<PictureAndWordsBean> getPictureAndWords() {
        return pictureAndWords;
    }

    public void setPictureAndWords(List<PictureAndWordsBean> pictureAndWords) {
        this.pictureAndWords = pictureAndWords;
    }

    public static class PictureAndWordsBean {
        /**
         * timestamp is kept as a String, so ordering entries by time needs parsing first, because
         * string order differs from numeric order, e.g. "10" sorts before "9".
         */
        private String timestamp;
        private String type;
        private String content;
        private int percentage;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }
    }
}
