/*
 * Carries one lesson's download status flags and identifiers as a value that can cross Android
 * component boundaries inside a Parcel. Callers assemble it through the nested Builder, whose
 * build() passes itself to the private constructor. The receiving side gets a copy through
 * CREATOR, which calls the Parcel constructor. writeToParcel and the Parcel constructor must move
 * the nine fields in the same order and with the same types, because a Parcel is read back by
 * position. Once built, no method here changes a field.
 */
package com.dalreno.bfenglish.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadStateInfo implements Parcelable {
    private boolean isCancel;
    private boolean isEnter;
    private boolean isTip;
    private int bookLessonId;
    private String meetingId;
    private String name;
    private boolean isDownload;
    private String scheduleIed;
    private int position;

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isEnter() {
        return isEnter;
    }

    public boolean isTip() {
        return isTip;
    }

    public int getBookLessonId() {
        return bookLessonId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getName() {
        return name;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public String getScheduleIed() {
        return scheduleIed;
    }

    public int getPosition() {
        return position;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Swapping two lines, or adding a
     * field to only one side, silently shifts every later value. A boolean comes back true for any
     * nonzero byte.
     */
    protected DownloadStateInfo(Parcel in) {
        isCancel = in.readByte() != 0;
        isEnter = in.readByte() != 0;
        isTip = in.readByte() != 0;
        bookLessonId = in.readInt();
        meetingId = in.readString();
        name = in.readString();
        isDownload = in.readByte() != 0;
        scheduleIed = in.readString();
        position = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays of them, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<DownloadStateInfo> CREATOR = new Creator<DownloadStateInfo>() {
        @Override
        public DownloadStateInfo createFromParcel(Parcel in) {
            return new DownloadStateInfo(in);
        }

        @Override
        public DownloadStateInfo[] newArray(int size) {
            return new DownloadStateInfo[size];
        }
    };

    /**
     * The only other way to create an instance besides the Parcel constructor. It copies each
     * Builder field, so any field never set on the Builder arrives as false, 0 or null.
     */
    private DownloadStateInfo(Builder informationBuilder) {
        this.isCancel = informationBuilder.isCancel;
        this.isEnter = informationBuilder.isEnter;
        this.isTip = informationBuilder.isTip;
        this.bookLessonId = informationBuilder.bookLessonId;
        this.meetingId = informationBuilder.meetingId;
        this.name = informationBuilder.name;
        this.isDownload = informationBuilder.isDownload;
        this.scheduleIed = informationBuilder.scheduleIed;
        this.position = informationBuilder.position;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0. The strings may be null, which Parcel writes
        // and reads back as null.
        dest.writeByte((byte) (isCancel ? 1 : 0));
        dest.writeByte((byte) (isEnter ? 1 : 0));
        dest.writeByte((byte) (isTip ? 1 : 0));
        dest.writeInt(bookLessonId);
        dest.writeString(meetingId);
        dest.writeString(name);
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeString(scheduleIed);
        dest.writeInt(position);
    }

    /**
     * Mutable staging object. Each setter returns this so calls can chain, and the same Builder
     * can call build() again to make more instances.
     */
    public static final class Builder {
        private boolean isCancel;
        private boolean isEnter;
        private boolean isTip;
        private int bookLessonId;
        private String meetingId;
        private String name;
        private boolean isDownload;
        private String scheduleIed;
        private int position;

        public Builder() {

        }


        public Builder isCancel(boolean isCancel) {
            this.isCancel = isCancel;
            return this;
        }

        public Builder isEnter(boolean isEnter) {
            this.isEnter = isEnter;
            return this;
        }

        public Builder isTip(boolean isTip) {
            this.isTip = isTip;
            return this;
        }

        public Builder bookLessonId(int bookLessonId) {
            this.bookLessonId = bookLessonId;
            return this;
        }

        public Builder meetingId(String meetingId) {
            this.meetingId = meetingId;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder isDownload(boolean isDownload) {
            this.isDownload = isDownload;
            return this;
        }

        public Builder scheduleIed(String scheduleIed) {
            this.scheduleIed = scheduleIed;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }


        public DownloadStateInfo build() {
            return new DownloadStateInfo(this);
        }


    }

}
