/*
 * Describes one student in the classroom list using a mix of private and public fields. The public
 * accid and name can be written directly or through their setters with the same effect.
 */
package com.dalreno.bfenglish.bean;

/**
 * 教室学生列表（api/room/lesson/userInofs）
 * accid and name come from the server; account, nick, avatar and voice are filled by the classroom.
 * accid and name are public because ClassRoomActivity reads them as fields.
 */
public class StudentListBean {
    private String account;
    private String nick;
    private String avatar;
    /**
     * voice is a plain boolean defaulting to false, so a student whose voice was never set reads
     * as false.
     */
    private boolean voice;
    public String accid;
    public String name;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
