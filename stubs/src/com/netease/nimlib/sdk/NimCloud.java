// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): stand-in only, the in-process "cloud" its services use and tests drive.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CloudMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Not a class of the real SDK. The state of NetEase's cloud for this process: IM accounts
 * (accid → token), the account the app is logged in with, user infos, RTS sessions (members and each member's observers), chat rooms,
 * AVChat rooms, teams (groups) and the messages sent, with each account's message history. The SDK classes (NimUIKit, RTSManager2, ChatRoomService,
 * AVChatManager, UserService...) act for the logged-in account through it; a test acts for any
 * other account (e.g. the teacher) through the same methods. Events reach observers on the main
 * looper, as the SDK delivers them.
 */
public final class NimCloud {

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Map<UserInfoFieldEnum, Object>> userInfos = new HashMap<>();
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static final Map<String, RtsSession> rtsSessions = new HashMap<>();
    private static final Map<String, ChatRoom> chatRooms = new HashMap<>();
    private static final Map<String, Integer> enterErrors = new HashMap<>();
    private static final Map<String, Set<String>> avRooms = new HashMap<>();
    private static final Map<String, AvMember> avMembers = new HashMap<>();
    private static final List<IMMessage> messages = new ArrayList<>();
    private static final Map<String, Team> teams = new HashMap<>();
    private static final Map<String, List<IMMessage>> histories = new HashMap<>();
    private static final Map<String, List<Observer<IMMessage>>> messageObservers = new HashMap<>();
    /** The app's parser of custom attachments: part of the client, so reset() keeps it. */
    private static MsgAttachmentParser attachmentParser;
    private static String account;
    private static long nextChannelId = 1;

    private NimCloud() {
    }

    /** Forgets everything: accounts, login, sessions, rooms, teams, messages. */
    public static synchronized void reset() {
        tokens.clear();
        userInfos.clear();
        statusObservers.clear();
        rtsSessions.clear();
        chatRooms.clear();
        enterErrors.clear();
        avRooms.clear();
        avMembers.clear();
        messages.clear();
        teams.clear();
        histories.clear();
        messageObservers.clear();
        account = null;
    }

    /** Makes an IM account known (the backend stand-in does this for its members). */
    public static synchronized void addAccount(String accid, String token) {
        tokens.put(accid, token);
    }

    // ---------------------------------------------------------------- login

    /** The account the app is logged in with, or null. */
    public static synchronized String loggedInAccount() {
        return account;
    }

    /** Logs the app in: 200 when accid is known with that token (online-status observers then get LOGINED), else 302. */
    public static synchronized int login(String accid, String token) {
        if (accid == null || token == null || !token.equals(tokens.get(accid))) {
            return 302;
        }
        account = accid;
        notifyStatus(StatusCode.LOGINED);
        return 200;
    }

    /** Logs the app out (online-status observers get UNLOGIN); nothing when not logged in. */
    public static synchronized void logout() {
        if (account != null) {
            account = null;
            notifyStatus(StatusCode.UNLOGIN);
        }
    }

    public static synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        update(statusObservers, observer, register);
    }

    private static void notifyStatus(final StatusCode code) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : copy(statusObservers)) {
                    observer.onEvent(code);
                }
            }
        });
    }

    // ---------------------------------------------------------------- user infos

    /** Stores the fields (Name, AVATAR...) of an account; false when accid is not a known account. */
    public static synchronized boolean updateUserInfo(String accid, Map<UserInfoFieldEnum, Object> fields) {
        if (accid == null || !tokens.containsKey(accid)) {
            return false;
        }
        Map<UserInfoFieldEnum, Object> info = userInfos.get(accid);
        if (info == null) {
            info = new HashMap<>();
            userInfos.put(accid, info);
        }
        info.putAll(fields);
        return true;
    }

    /** A field of an account's user info (Name, AVATAR) as last updated, or null. */
    public static synchronized Object userInfo(String accid, UserInfoFieldEnum field) {
        Map<UserInfoFieldEnum, Object> info = userInfos.get(accid);
        return info == null ? null : info.get(field);
    }

    // ---------------------------------------------------------------- RTS (data tunnels)

    private static final class RtsSession {
        boolean open;
        String extra;
        long channelId;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, List<RTSChannelStateObserver>> stateObservers = new HashMap<>();
        final Map<String, List<Observer<RTSTunData>>> dataObservers = new HashMap<>();
    }

    private static RtsSession rts(String sessionId) {
        RtsSession session = rtsSessions.get(sessionId);
        if (session == null) {
            session = new RtsSession();
            rtsSessions.put(sessionId, session);
        }
        return session;
    }

    private static void open(RtsSession session, String extra) {
        session.open = true;
        session.extra = extra;
        session.channelId = nextChannelId++;
    }

    /** Opens a session: 200, or 417 when it is already open. */
    public static synchronized int createRtsSession(String sessionId, String extra) {
        RtsSession session = rts(sessionId);
        if (session.open) {
            return 417;
        }
        open(session, extra);
        return 200;
    }

    /**
     * Joins accid to the session (opening it if need be). The joiner's channel-state observers get
     * onConnectResult(200) and onUserJoin for each member already there; the other members' get
     * onUserJoin(accid). Returns the session's data.
     */
    public static synchronized RTSData joinRtsSession(final String sessionId, final String accid) {
        final RtsSession session = rts(sessionId);
        if (!session.open) {
            open(session, null);
        }
        final List<String> others = new ArrayList<>(session.members);
        others.remove(accid);
        boolean joined = session.members.add(accid);
        final long channelId = session.channelId;
        toState(sessionId, accid, new Consumer<RTSChannelStateObserver>() {
            @Override
            public void accept(RTSChannelStateObserver observer) {
                observer.onConnectResult(sessionId, RTSTunnelType.DATA, channelId, 200, "");
                for (String other : others) {
                    observer.onUserJoin(sessionId, RTSTunnelType.DATA, other);
                }
            }
        });
        if (joined) {
            for (String other : others) {
                toState(sessionId, other, new Consumer<RTSChannelStateObserver>() {
                    @Override
                    public void accept(RTSChannelStateObserver observer) {
                        observer.onUserJoin(sessionId, RTSTunnelType.DATA, accid);
                    }
                });
            }
        }
        return new RTSData(session.extra);
    }

    /** Takes accid out of the session (the others get onUserLeave); false when it was not a member. */
    public static synchronized boolean leaveRtsSession(final String sessionId, final String accid) {
        RtsSession session = rtsSessions.get(sessionId);
        if (session == null || !session.members.remove(accid)) {
            return false;
        }
        for (String other : session.members) {
            toState(sessionId, other, new Consumer<RTSChannelStateObserver>() {
                @Override
                public void accept(RTSChannelStateObserver observer) {
                    observer.onUserLeave(sessionId, RTSTunnelType.DATA, accid, 0);
                }
            });
        }
        if (session.members.isEmpty()) {
            session.open = false;
        }
        return true;
    }

    /** Adds (register) or removes accid's observers of the session; either may be null. */
    public static synchronized void observeRts(String sessionId, String accid, RTSChannelStateObserver stateObserver,
                                               Observer<RTSTunData> dataObserver, boolean register) {
        RtsSession session = rts(sessionId);
        if (stateObserver != null) {
            update(list(session.stateObservers, accid), stateObserver, register);
        }
        if (dataObserver != null) {
            update(list(session.dataObservers, accid), dataObserver, register);
        }
    }

    /**
     * Sends data from a member: to the receive-data observers of toAccount, or of every other
     * member when toAccount is null. The receivers get an RTSTunData carrying the sender's account.
     * False when fromAccount is not a member of the session.
     */
    public static synchronized boolean sendRtsData(final String sessionId, final String fromAccount, String toAccount,
                                                   byte[] data, int length) {
        final RtsSession session = rtsSessions.get(sessionId);
        if (session == null || !session.members.contains(fromAccount)) {
            return false;
        }
        final RTSTunData tunData = new RTSTunData(sessionId, fromAccount, Arrays.copyOf(data, length), length);
        for (final String member : session.members) {
            if (member.equals(fromAccount) || (toAccount != null && !toAccount.equals(member))) {
                continue;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    List<Observer<RTSTunData>> observers;
                    synchronized (NimCloud.class) {
                        observers = copy(list(session.dataObservers, member));
                    }
                    for (Observer<RTSTunData> observer : observers) {
                        observer.onEvent(tunData);
                    }
                }
            });
        }
        return true;
    }

    /** The accounts now in an RTS session, in the order they joined. */
    public static synchronized List<String> rtsMembers(String sessionId) {
        RtsSession session = rtsSessions.get(sessionId);
        return session == null ? new ArrayList<String>() : new ArrayList<>(session.members);
    }

    /** Test hook: accid (e.g. the teacher) registers its observers (either may be null) and joins the session. */
    public static synchronized RTSData joinRts(String sessionId, String accid, RTSChannelStateObserver stateObserver,
                                               Observer<RTSTunData> dataObserver) {
        observeRts(sessionId, accid, stateObserver, dataObserver, true);
        return joinRtsSession(sessionId, accid);
    }

    /** Test hook: fromAccount sends text (UTF-8) to toAccount, or to every other member when toAccount is null. */
    public static boolean sendRts(String sessionId, String fromAccount, String toAccount, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        return sendRtsData(sessionId, fromAccount, toAccount, data, data.length);
    }

    /** Test hook: accid leaves the session. */
    public static boolean leaveRts(String sessionId, String accid) {
        return leaveRtsSession(sessionId, accid);
    }

    private static void toState(final String sessionId, final String accid,
                                final Consumer<RTSChannelStateObserver> event) {
        post(new Runnable() {
            @Override
            public void run() {
                List<RTSChannelStateObserver> observers;
                synchronized (NimCloud.class) {
                    RtsSession session = rtsSessions.get(sessionId);
                    observers = session == null ? new ArrayList<RTSChannelStateObserver>()
                            : copy(list(session.stateObservers, accid));
                }
                for (RTSChannelStateObserver observer : observers) {
                    event.accept(observer);
                }
            }
        });
    }

    // ---------------------------------------------------------------- chat rooms

    private static final class ChatRoom {
        String creator;
        String name;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
    }

    /** Test hook: opens a chat room whose creator (the teacher) is creator. */
    public static synchronized void createChatRoom(String roomId, String creator, String name) {
        ChatRoom room = new ChatRoom();
        room.creator = creator;
        room.name = name;
        chatRooms.put(roomId, room);
    }

    /**
     * accid enters the room as a member (CREATOR for the room's creator, else GUEST) named after its
     * user info: 200, 404 when the cloud has no such room, 1000 when accid is null (not logged in).
     * The code is kept as the room's enter error code.
     */
    public static synchronized int enterChatRoom(String roomId, String accid) {
        ChatRoom room = chatRooms.get(roomId);
        int code = accid == null ? 1000 : room == null ? 404 : 200;
        enterErrors.put(roomId, code == 200 ? 0 : code);
        if (code == 200 && !room.members.containsKey(accid)) {
            ChatRoomMember member = new ChatRoomMember();
            member.setRoomId(roomId);
            member.setAccount(accid);
            Object nick = userInfo(accid, UserInfoFieldEnum.Name);
            member.setNick(nick == null ? accid : nick.toString());
            Object avatar = userInfo(accid, UserInfoFieldEnum.AVATAR);
            member.setAvatar(avatar == null ? null : avatar.toString());
            member.setMemberType(accid.equals(room.creator) ? MemberType.CREATOR : MemberType.GUEST);
            room.members.put(accid, member);
        }
        return code;
    }

    /** The code of the last failed enter into the room, 0 if the last one succeeded or none was made. */
    public static synchronized int enterErrorCode(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code == null ? 0 : code;
    }

    public static synchronized void exitChatRoom(String roomId, String accid) {
        ChatRoom room = chatRooms.get(roomId);
        if (room != null) {
            room.members.remove(accid);
        }
    }

    /** Stores the role extension on accid's member record; false when accid has not entered the room. */
    public static synchronized boolean updateChatRoomMember(String roomId, String accid, Map<String, Object> extension) {
        ChatRoomMember member = chatRoomMember(roomId, accid);
        if (member == null) {
            return false;
        }
        member.setExtension(extension);
        return true;
    }

    /** The room's info (id, name, creator), or null when the cloud has no such room. */
    public static synchronized ChatRoomInfo chatRoomInfo(String roomId) {
        ChatRoom room = chatRooms.get(roomId);
        if (room == null) {
            return null;
        }
        ChatRoomInfo info = new ChatRoomInfo();
        info.setRoomId(roomId);
        info.setName(room.name);
        info.setCreator(room.creator);
        return info;
    }

    /** accid's member record in the room (with the extension from updateMyRoomRole), or null. */
    public static synchronized ChatRoomMember chatRoomMember(String roomId, String accid) {
        ChatRoom room = chatRooms.get(roomId);
        return room == null ? null : room.members.get(accid);
    }

    /** The members now in the room, in the order they entered. */
    public static synchronized List<ChatRoomMember> chatRoomMembers(String roomId) {
        ChatRoom room = chatRooms.get(roomId);
        return room == null ? new ArrayList<ChatRoomMember>() : new ArrayList<>(room.members.values());
    }

    // ---------------------------------------------------------------- AVChat

    private static final class AvMember {
        boolean audience;
        boolean localAudioMuted;
        final Set<String> mutedRemote = new HashSet<>();
    }

    private static AvMember av(String accid) {
        AvMember member = avMembers.get(accid);
        if (member == null) {
            member = new AvMember();
            avMembers.put(accid, member);
        }
        return member;
    }

    public static synchronized void joinAvRoom(String roomId, String accid) {
        Set<String> joined = avRooms.get(roomId);
        if (joined == null) {
            joined = new LinkedHashSet<>();
            avRooms.put(roomId, joined);
        }
        joined.add(accid);
    }

    /** False when accid was not in the room. */
    public static synchronized boolean leaveAvRoom(String roomId, String accid) {
        Set<String> joined = avRooms.get(roomId);
        return joined != null && joined.remove(accid);
    }

    /** The accounts now in an AVChat room. */
    public static synchronized List<String> avRoomMembers(String roomId) {
        Set<String> joined = avRooms.get(roomId);
        return joined == null ? new ArrayList<String>() : new ArrayList<>(joined);
    }

    public static synchronized void setAvAudience(String accid, boolean audience) {
        av(accid).audience = audience;
    }

    /** Whether accid takes part in AVChat as audience (receives only). */
    public static synchronized boolean isAvAudience(String accid) {
        return av(accid).audience;
    }

    public static synchronized void setAvLocalAudioMuted(String accid, boolean muted) {
        av(accid).localAudioMuted = muted;
    }

    public static synchronized boolean isAvLocalAudioMuted(String accid) {
        return av(accid).localAudioMuted;
    }

    public static synchronized void setAvRemoteAudioMuted(String accid, String remoteAccount, boolean muted) {
        update(av(accid).mutedRemote, remoteAccount, muted);
    }

    /** Whether accid has muted remoteAccount's audio. */
    public static synchronized boolean isAvRemoteAudioMuted(String accid, String remoteAccount) {
        return av(accid).mutedRemote.contains(remoteAccount);
    }

    // ---------------------------------------------------------------- teams

    private static final class Team {
        String name;
        final Set<String> members = new LinkedHashSet<>();
    }

    /** Makes a team (group) known, or renames it; its members stay. */
    public static synchronized void createTeam(String teamId, String name) {
        Team team = teams.get(teamId);
        if (team == null) {
            team = new Team();
            teams.put(teamId, team);
        }
        team.name = name;
    }

    /** Puts accid in the team; false when the cloud has no such team. */
    public static synchronized boolean addTeamMember(String teamId, String accid) {
        Team team = teams.get(teamId);
        if (team == null) {
            return false;
        }
        team.members.add(accid);
        return true;
    }

    /** The team's members, in the order they joined (empty for an unknown team). */
    public static synchronized List<String> teamMembers(String teamId) {
        Team team = teams.get(teamId);
        return team == null ? new ArrayList<String>() : new ArrayList<>(team.members);
    }

    /** The team's name, or null for an unknown team. */
    public static synchronized String teamName(String teamId) {
        Team team = teams.get(teamId);
        return team == null ? null : team.name;
    }

    // ---------------------------------------------------------------- messages

    /** Sets the parser that turns a custom attachment's JSON back into an attachment for its receivers. */
    public static synchronized void setAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /**
     * Sends a message (built by MessageBuilder or sendAs) from its fromAccount: 200, 1000 when it
     * has no sender (not logged in), 803 when a team message's sender is not in the team. The
     * message goes into the sender's history; each receiver (the P2P peer, or every other team
     * member) gets a received copy in its history, with the sender (P2P) or the team as session
     * and the attachment parsed back from its JSON by the app's parser. The observers of each
     * account get its copy.
     */
    public static synchronized int send(IMMessage message) {
        String from = message.getFromAccount();
        if (from == null) {
            return 1000;
        }
        List<String> receivers = new ArrayList<>();
        if (message.getSessionType() == SessionTypeEnum.Team) {
            Team team = teams.get(message.getSessionId());
            if (team == null || !team.members.contains(from)) {
                return 803;
            }
            receivers.addAll(team.members);
            receivers.remove(from);
        } else {
            receivers.add(message.getSessionId());
        }
        messages.add(message);
        deliver(from, message);
        String sessionId = message.getSessionType() == SessionTypeEnum.Team ? message.getSessionId() : from;
        for (String receiver : receivers) {
            deliver(receiver, new CloudMessage(message.getUuid(), message.getTime(), from, sessionId,
                    message.getSessionType(), message.getContent(), received(message.getAttachment()),
                    MsgDirectionEnum.In));
        }
        return 200;
    }

    /** Test hook: fromAccount (e.g. the teacher) sends a text (attachment null) or custom message; the code as for send. */
    public static int sendAs(String fromAccount, String sessionId, SessionTypeEnum sessionType, String text,
                             MsgAttachment attachment) {
        return send(new CloudMessage(null, System.currentTimeMillis(), fromAccount, sessionId, sessionType, text,
                attachment, MsgDirectionEnum.Out));
    }

    private static MsgAttachment received(MsgAttachment attachment) {
        if (attachment == null || attachmentParser == null) {
            return null;
        }
        return attachmentParser.parse(attachment.toJson(true));
    }

    private static void deliver(final String accid, final IMMessage message) {
        list(histories, accid).add(message);
        post(new Runnable() {
            @Override
            public void run() {
                List<Observer<IMMessage>> observers;
                synchronized (NimCloud.class) {
                    observers = copy(list(messageObservers, accid));
                }
                for (Observer<IMMessage> observer : observers) {
                    observer.onEvent(message);
                }
            }
        });
    }

    /** Adds (register) or removes an observer of the messages accid sends and receives, each as in accid's history. */
    public static synchronized void observeMessages(String accid, Observer<IMMessage> observer, boolean register) {
        update(list(messageObservers, accid), observer, register);
    }

    /** accid's messages of one session (the peer's account, or the team id), oldest first. */
    public static synchronized List<IMMessage> history(String accid, String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> session = new ArrayList<>();
        for (IMMessage message : list(histories, accid)) {
            if (message.getSessionType() == sessionType && message.getSessionId().equals(sessionId)) {
                session.add(message);
            }
        }
        return session;
    }

    /** Deletes the message (matched by uuid) from the logged-in account's history; it stays sent. */
    public static synchronized void deleteMessage(IMMessage message) {
        Iterator<IMMessage> history = list(histories, account).iterator();
        while (history.hasNext()) {
            if (history.next().getUuid().equals(message.getUuid())) {
                history.remove();
            }
        }
    }

    /** The messages sent, oldest first. */
    public static synchronized List<IMMessage> messages() {
        return new ArrayList<>(messages);
    }

    // ---------------------------------------------------------------- helpers

    private static <K, V> List<V> list(Map<K, List<V>> map, K key) {
        List<V> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    private static <T> void update(Collection<T> collection, T item, boolean add) {
        if (!add) {
            collection.remove(item);
        } else if (!collection.contains(item)) {
            collection.add(item);
        }
    }

    private static synchronized <T> List<T> copy(List<T> list) {
        return new ArrayList<>(list);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
