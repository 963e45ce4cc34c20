/*
 * Holds one push payload with fields type, title, content, accid and memberId, whose names match
 * the JSON keys that CustomizeReceiver parses with Gson. It implements Parcelable so it can travel
 * inside an Intent. writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR lets Android rebuild instances from a Parcel.
 */
package com.dalreno.bfenglish.receiver;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageEntry implements Parcelable {

    private int type;
    private String title;
    private String content;
    private String accid;
    private String memberId;

    /**
     * Gson does not use this constructor; fields missing from the JSON keep their Java defaults.
     */
    public MessageEntry(int type, String title, String content, String accid, String memberId) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.accid = accid;
        this.memberId = memberId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Reads in the exact order writeToParcel writes: one int, then four strings. Reordering either
     * side mixes up the fields.
     */
    protected MessageEntry(Parcel in) {
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        accid = in.readString();
        memberId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(accid);
        dest.writeString(memberId);
    }

    /**
     * Android looks up this static CREATOR field by name when it unparcels a MessageEntry, for
     * example from Intent extras.
     */
    public static final Creator<MessageEntry> CREATOR = new Creator<MessageEntry>() {
        @Override
        public MessageEntry createFromParcel(Parcel in) {
            return new MessageEntry(in);
        }

        @Override
        public MessageEntry[] newArray(int size) {
            return new MessageEntry[size];
        }
    };
}
