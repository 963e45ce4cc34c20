/*
 * Holds a video course's video count, image and progress as a double, plus its list of lesson
 * videos. Each Lesson carries a video id and a play flag.
 */
package com.cyderio.learn.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoSchedule {


    private int videoCount;
    private String image;
    private double progress;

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

    public List<Lesson> getLesson() {
        return lesson;
    }

    /**
     * The setter is named after the JSON key rather than after getLesson, so the getter and setter
     * names do not match.
     */
    public void setLessonVedios(List<Lesson> lesson) {
        this.lesson = lesson;
    }

    /**
     * The JSON key "lessonVedios" fills this field exactly as spelled, and changing it would stop
     * the lesson list from loading.
     */
    @SerializedName("lessonVedios")
    private List<Lesson> lesson;



   public static class Lesson{
        /**
         * The annotation applies to lessonVideoId below despite the blank line between them,
         * mapping the key "lessonVedioId" onto it.
         */
        @SerializedName("lessonVedioId")

        private int lessonVideoId;
        private boolean isPlay;

        public int getLessonVideoId() {
            return lessonVideoId;
        }

        public void setLessonVideoId(int lessonVideoId) {
            this.lessonVideoId = lessonVideoId;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }
    }
}
