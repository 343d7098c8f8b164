/*
 * Holds the signed-in member: ids, session values, contact and identity details, avatar, sex,
 * birthday, a code and three status flags. Each is a String with a getter and a setter.
 * isStation() is the one derived value and turns the isStation flag into a boolean. The
 * isCutServicer and isRelate flags stay as text for callers to compare themselves.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

/** The signed-in member as the server answers it. Sex is MALE, FEMALE or UNKNOW; the flags are YES or NO. */
public class LoginBean {
    private String id;
    private String sid;
    private String token;
    private String mobile;
    private String nickname;
    private String realName;
    private String idNumber;
    private String idUrl;
    private String headUrl;
    private String sex;
    private String birthday;
    private String code;
    private String isStation;
    private String isCutServicer;
    private String isRelate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdUrl() {
        return idUrl;
    }

    public void setIdUrl(String idUrl) {
        this.idUrl = idUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the raw flag text; isStation() reads the same field.
     */
    public String getIsStation() {
        return isStation;
    }

    public void setIsStation(String isStation) {
        this.isStation = isStation;
    }

    public String getIsCutServicer() {
        return isCutServicer;
    }

    public void setIsCutServicer(String isCutServicer) {
        this.isCutServicer = isCutServicer;
    }

    public String getIsRelate() {
        return isRelate;
    }

    public void setIsRelate(String isRelate) {
        this.isRelate = isRelate;
    }

    /**
     * An exact, case-sensitive match with the literal as receiver: "YES" gives true, while "NO",
     * "yes" or a null field give false without throwing.
     */
    public boolean isStation() {
        return "YES".equals(isStation);
    }
}
