/*
 * Holds a lesson's lists of videos, audios, listening files and slides, plus an int count. All
 * lists are null until set. The nested classes are plain id/file or id/image holders and are not
 * Serializable.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * The courseware of one lesson: videos, audios, listening files and slides.
 */
public class CourseBean {
    private List<VideosBean> videos;
    private List<AudiosBean> audios;
    private List<ListenBean> listen;
    private List<PptsBean> ppts;
    /**
     * Set on its own; nothing here keeps it in step with the size of any list.
     */
    private int count;

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public List<AudiosBean> getAudios() {
        return audios;
    }

    public void setAudios(List<AudiosBean> audios) {
        this.audios = audios;
    }

    public List<ListenBean> getListen() {
        return listen;
    }

    public void setListen(List<ListenBean> listen) {
        this.listen = listen;
    }

    public List<PptsBean> getPpts() {
        return ppts;
    }

    public void setPpts(List<PptsBean> ppts) {
        this.ppts = ppts;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Same list as getPpts(); the word module reads the slides under this name.
     */
    public List<PptsBean> getPpt() {
        // Returns the same reference as getPpts, so changes made through either are visible
        // through both, and setPpts changes what both return.
        return ppts;
    }

    /**
     * VideosBean, AudiosBean and ListenBean have the same shape but are distinct types, so one
     * cannot be passed where another is expected.
     */
    public static class VideosBean {
        private int id;
        private String file;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }

    public static class AudiosBean {
        private int id;
        private String file;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }

    public static class ListenBean {
        private int id;
        private String file;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }

    public static class PptsBean {
        private int id;
        /**
         * A second id next to id; the two are set independently.
         */
        private int pptId;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPptId() {
            return pptId;
        }

        public void setPptId(int pptId) {
            this.pptId = pptId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
