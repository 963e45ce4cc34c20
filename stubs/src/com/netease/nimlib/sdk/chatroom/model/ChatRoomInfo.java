// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.model): a chat room's description.
package com.netease.nimlib.sdk.chatroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Id, name, creator (the teacher's account) and extension of a room. Both Parcelable and
 * Serializable, as the app passes it in Bundles either way.
 */
public class ChatRoomInfo implements Parcelable, Serializable {

    private String roomId;
    private String name;
    private String creator;
    private HashMap<String, Object> extension;

    public ChatRoomInfo() {
    }

    @SuppressWarnings("unchecked")
    protected ChatRoomInfo(Parcel in) {
        roomId = in.readString();
        name = in.readString();
        creator = in.readString();
        extension = in.readHashMap(ChatRoomInfo.class.getClassLoader());
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension == null ? null : new HashMap<>(extension);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(name);
        dest.writeString(creator);
        dest.writeMap(extension);
    }

    public static final Creator<ChatRoomInfo> CREATOR = new Creator<ChatRoomInfo>() {
        @Override
        public ChatRoomInfo createFromParcel(Parcel in) {
            return new ChatRoomInfo(in);
        }

        @Override
        public ChatRoomInfo[] newArray(int size) {
            return new ChatRoomInfo[size];
        }
    };
}
