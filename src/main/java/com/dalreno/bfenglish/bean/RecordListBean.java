/*
 * Holds one viewing-record entry: a cover image path, a progress fraction, a video count and a
 * per-video list of played flags. It only stores values; no method derives one field from another.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * 观看记录
 */
public class RecordListBean {
    /**
     * image : /7860001942-33e1f/7860001942-33e1f.jpg
     * lessonVedios : [{"lessonVedioId":1,"isPlay":false},{"lessonVedioId":2,"isPlay":false},{"lessonVedioId":3,"isPlay":false},{"lessonVedioId":4,"isPlay":true},{"lessonVedioId":5,"isPlay":true},{"lessonVedioId":6,"isPlay":true},{"lessonVedioId":7,"isPlay":true},{"lessonVedioId":8,"isPlay":true},{"lessonVedioId":9,"isPlay":true}]
     * progress : 0.2
     */

    private String image;
    private List<LessonVediosBean> lessonVedios;
    /**
     * A fraction, as in the sample's 0.2, not a percentage. Nothing here recomputes it from the
     * played flags in lessonVedios.
     */
    private double progress;
    /**
     * videoCount does not appear in the sample above and stays 0 until set. Nothing here ties it
     * to the size of lessonVedios.
     */
    private int videoCount;

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public List<LessonVediosBean> getLessonVedios() {
        return lessonVedios;
    }

    public void setLessonVedios(List<LessonVediosBean> lessonVedios) {
        this.lessonVedios = lessonVedios;
    }

    /**
     * One entry per video, in the order received. The accessors are isPlay() and setPlay(), not
     * getIsPlay(), so code that reflects on accessor names sees the property as play.
     */
    public static class LessonVediosBean {
        /**
         * lessonVedioId : 1
         * isPlay : false
         */

        private boolean isPlay;
        private int lessonVedioId;

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public int getLessonVedioId() {
            return lessonVedioId;
        }

        public void setLessonVedioId(int lessonVedioId) {
            this.lessonVedioId = lessonVedioId;
        }
    }
}
