/*
 * Holds one user's profile and account figures as plain mutable fields: identity strings, member
 * number, level and type, lesson and hour counts, and three nettease strings. Each setter stores
 * its argument as given and each getter returns it, with no parsing or validation.
 */
package com.dalreno.bfenglish.bean;

public class UserBean {

    /**
     * username :
     * name : 牛逼的名字
     * avatar : c896ed317d9d4762ba632f2d1fa9c1f3?v=34345df47a7fefce58da375ca598bc70&v=3ba696e249934b9d5686ba04314e0cf9
     * gender : male
     * LvName : B1
     * memberId : 999699
     * accountLesson : 5
     * accountHours : 0
     * residueHours : 1
     * memberLV : 5
     * memberType : 1
     * birth : 2016-01-16
     * netteaseAccid :
     * netteaseName :
     * netteaseToken :
     */

    private String username;
    private String name;
    private String avatar;
    private String gender;
    /**
     * The field is LvName with a capital L, but getLvName and setLvName give the bean property
     * lvName, so field-based and accessor-based mapping see different names.
     */
    private String LvName;
    /**
     * memberId is an int here, while TipExercisesBean stores memberId as a String, so moving the
     * value between them needs a conversion.
     */
    private int memberId;
    private int accountLesson;
    /**
     * accountHours is a double while residueHours is an int, so fractional hours survive only in
     * accountHours.
     */
    private double accountHours;
    private int residueHours;

    /**
     * memberLV and memberType are raw ints defaulting to 0, with no meaning assigned to their
     * values in this class.
     */
    private int memberLV;
    private int memberType;

    /**
     * birth stays as text; nothing here parses it, so any format check belongs to the caller.
     */
    private String birth;
    private String netteaseAccid;
    private String netteaseName;
    private String netteaseToken;

    public int getResidueHours() {
        return residueHours;
    }

    public void setResidueHours(int residueHours) {
        this.residueHours = residueHours;
    }

    public String getLvName() {
        return LvName;
    }

    public void setLvName(String lvName) {
        LvName = lvName;
    }

    public double getAccountHours() {
        return accountHours;
    }

    public void setAccountHours(double accountHours) {
        this.accountHours = accountHours;
    }

    public int getAccountLesson() {
        return accountLesson;
    }

    public void setAccountLesson(int accountLesson) {
        this.accountLesson = accountLesson;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public int getMemberLV() {
        return memberLV;
    }

    public void setMemberLV(int memberLV) {
        this.memberLV = memberLV;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getNetteaseAccid() {
        return netteaseAccid;
    }

    public void setNetteaseAccid(String netteaseAccid) {
        this.netteaseAccid = netteaseAccid;
    }

    public String getNetteaseName() {
        return netteaseName;
    }

    public void setNetteaseName(String netteaseName) {
        this.netteaseName = netteaseName;
    }

    public String getNetteaseToken() {
        return netteaseToken;
    }

    public void setNetteaseToken(String netteaseToken) {
        this.netteaseToken = netteaseToken;
    }
}
