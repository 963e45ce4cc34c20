/*
 * Holds one process-wide instance with three kinds of state: a volatile whiteboard flag, this
 * device's member record per room id, and three observer lists. fetchRoomMembers wraps the SDK's
 * asynchronous ChatRoomService request and folds its three outcomes into a single SimpleCallback
 * call that carries a success flag. All three observer kinds are added and removed through one
 * helper that skips duplicates. The lists are copy-on-write, so code can walk them while other
 * threads register or unregister observers.
 */
package com.dalreno.bfenglish.netease.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The classroom's shared state on this device: whether this device may draw on the whiteboard
 * (RTS open), this member of each chat room, and the observers of the room's meeting control,
 * member changes and messages.
 */
public class ChatRoomMemberCache {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final ChatRoomMemberCache INSTANCE = new ChatRoomMemberCache();

    /**
     * Volatile so that a write on one thread is seen by reads on another; nothing else guards it.
     */
    private volatile boolean rtsOpen;
    /**
     * Keyed by room id. ConcurrentHashMap rejects null keys and values, so saving a member whose
     * room id is null throws NullPointerException.
     */
    private final Map<String, ChatRoomMember> myMembers = new ConcurrentHashMap<>();
    /**
     * Each add or remove copies the backing array, so iteration works on a snapshot and never
     * throws ConcurrentModificationException, even if an observer unregisters while being
     * notified.
     */
    private final List<MeetingControlObserver> meetingControlObservers = new CopyOnWriteArrayList<>();
    private final List<RoomMemberChangedObserver> roomMemberChangedObservers = new CopyOnWriteArrayList<>();
    private final List<RoomMsgObserver> roomMsgObservers = new CopyOnWriteArrayList<>();

    public static ChatRoomMemberCache getInstance() {
        return INSTANCE;
    }

    /**
     * Whether this device may draw on the whiteboard (set for the room's creator once it joined).
     */
    public boolean isRTSOpen() {
        return rtsOpen;
    }

    public void setRTSOpen(boolean open) {
        this.rtsOpen = open;
    }

    /**
     * This device's member record in the chat room it entered (by room id).
     */
    public void saveMyMember(ChatRoomMember member) {
        // Saving again for the same room replaces the earlier record, keeping at most one entry
        // per room.
        myMembers.put(member.getRoomId(), member);
    }

    /**
     * Fetches the room's members of the given kind (limit 0: the SDK's default page) and reports
     * them with success or failure.
     */
    public void fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit,
                                 final SimpleCallback<List<ChatRoomMember>> callback) {
        // Returns at once; the callback runs later, once, from whichever of the three SDK outcomes
        // below is reported.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, type, time, limit)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        callback.onResult(true, members);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The SDK's failure code is dropped, so callers get only false and null
                        // and cannot tell an error code from an exception.
                        callback.onResult(false, null);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onResult(false, null);
                    }
                });
    }

    public void registerMeetingControlObserver(MeetingControlObserver observer, boolean register) {
        register(meetingControlObservers, observer, register);
    }

    public void registerRoomMemberChangedObserver(RoomMemberChangedObserver observer, boolean register) {
        register(roomMemberChangedObservers, observer, register);
    }

    public void registerRoomMsgObserver(RoomMsgObserver observer, boolean register) {
        register(roomMsgObservers, observer, register);
    }

    /**
     * Register false removes the observer, which does nothing if it is absent. Register true adds
     * it only when contains (equals) finds no match. So registering twice leaves one entry, and a
     * single unregister clears it.
     */
    private static <T> void register(List<T> observers, T observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * The room's meeting control (speaking and drawing permissions); the first argument of
     * onAccept, onReject and onStatusNotify is the room id.
     */
    public interface MeetingControlObserver {
        void onAccept(String account);

        void onReject(String account);

        void onStatusNotify(String account, List<String> permissions);

        void onHandsUp(String account, String chatRoomId);

        void onHandsDown(String account, String chatRoomId);

        void onSendMyPermission(String account, String chatRoomId);

        void onSaveMemberPermission(String account, List<String> permissions);

        void onPermissionResponse(String account, List<String> permissions);
    }

    /**
     * Members entering and leaving the chat room.
     */
    public interface RoomMemberChangedObserver {
        void onRoomMemberIn(ChatRoomMember member);

        void onRoomMemberExit(ChatRoomMember member);
    }

    /**
     * Messages arriving in the chat room.
     */
    public interface RoomMsgObserver {
        void onMsgIncoming(List<ChatRoomMessage> messages);
    }
}
