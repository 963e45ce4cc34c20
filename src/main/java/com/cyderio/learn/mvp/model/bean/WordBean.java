/*
 * Carries the same seven fields through two channels: a Parcel across Android component
 * boundaries, and Java serialization inside the Serializable beans that hold it. The Parcel
 * constructor and writeToParcel must read and write the fields in exactly the same order and
 * types, because a Parcel stores values without names.
 */
package com.cyderio.learn.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One word as the server sends it. Parcelable, because word lists travel in Intents and fragment
 * arguments; Serializable, because it sits inside the Serializable ReviewBean and WordTableBean.
 * correct is set on the client during a review.
 */
public class WordBean implements Parcelable, Serializable {
    private String id;
    private String name;
    private String audio;
    private String description;
    private String pronunciation;
    private boolean finish;
    private boolean correct;

    public WordBean() {
    }

    /**
     * Reads in the order writeToParcel writes: five strings, then finish, then correct. A new
     * field must be added at the same place in both methods.
     */
    protected WordBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        audio = in.readString();
        description = in.readString();
        pronunciation = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 for true and 0 for
        // false.
        finish = in.readByte() != 0;
        correct = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR field, and unparcelling looks it up by name.
     */
    public static final Creator<WordBean> CREATOR = new Creator<WordBean>() {
        @Override
        public WordBean createFromParcel(Parcel in) {
            return new WordBean(in);
        }

        @Override
        public WordBean[] newArray(int size) {
            return new WordBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(audio);
        dest.writeString(description);
        dest.writeString(pronunciation);
        // Each boolean goes into the parcel as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (finish ? 1 : 0));
        dest.writeByte((byte) (correct ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
