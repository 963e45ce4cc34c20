/*
 * Holds the account data from sign-in or sign-up: the int memberId, the display fields avatar,
 * username and name, and the netteaseAccid and netteaseToken pair. Every accessor reads or writes
 * its field directly.
 */
package com.dalreno.bfenglish.bean;

/**
 * 登录 / 注册
 */
public class LoginBean {
    /**
     * memberId is 0 until set, so this class alone cannot tell an id of 0 apart from an id that
     * was never set.
     */
    private int memberId;
    private String avatar;
    private String username;
    private String name;
    private String netteaseAccid;
    /**
     * netteaseAccid and netteaseToken are set separately, and nothing here checks that both are
     * present.
     */
    private String netteaseToken;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNetteaseAccid() {
        return netteaseAccid;
    }

    public void setNetteaseAccid(String netteaseAccid) {
        this.netteaseAccid = netteaseAccid;
    }

    public String getNetteaseToken() {
        return netteaseToken;
    }

    public void setNetteaseToken(String netteaseToken) {
        this.netteaseToken = netteaseToken;
    }
}
