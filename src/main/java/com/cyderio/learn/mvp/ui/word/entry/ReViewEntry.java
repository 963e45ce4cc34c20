/*
 * Parcelable pair of a WordBean and an int exercise type, so review pages can travel in intents or
 * bundles. writeToParcel writes the bean and then the type, and the Parcel constructor reads them
 * back in that same order. Changing one order without the other corrupts the entry.
 */
package com.cyderio.learn.mvp.ui.word.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyderio.learn.mvp.model.bean.WordBean;

/**
 * One page of the difficult-word review: a word and its exercise type (1 spelling, 2 fill-blank).
 */
public class ReViewEntry implements Parcelable {
    private WordBean wordBean;
    private int type;

    public ReViewEntry(WordBean wordBean, int type) {
        this.wordBean = wordBean;
        this.type = type;
    }

    protected ReViewEntry(Parcel in) {
        // WordBean's class loader is needed to rebuild the nested Parcelable. A bean written as
        // null is read back as null.
        wordBean = in.readParcelable(WordBean.class.getClassLoader());
        type = in.readInt();
    }

    public static final Creator<ReViewEntry> CREATOR = new Creator<ReViewEntry>() {
        @Override
        public ReViewEntry createFromParcel(Parcel in) {
            return new ReViewEntry(in);
        }

        @Override
        public ReViewEntry[] newArray(int size) {
            return new ReViewEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(wordBean, flags);
        dest.writeInt(type);
    }

    public WordBean getWordBean() {
        return wordBean;
    }

    public int getType() {
        return type;
    }
}
