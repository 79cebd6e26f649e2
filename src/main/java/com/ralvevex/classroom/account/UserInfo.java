/*
 * Profile of the signed-in user, saved as JSON in the account. The identity fields id, userId and
 * studentNo have getters only, while the editable profile fields have setters too. Location is
 * kept as three ints.
 */
package com.ralvevex.classroom.account;

/**
 * 用户信息, 以Json保存在账户中
 */
public class UserInfo extends BaseJsonObject {
    private int id;
    /**
     * 登录用的手机号
     */
    private String userId;
    private String studentNo;
    private String nickName;
    private String userName;
    private String imagesUrl;
    /**
     * 1 男, 2 女
     */
    private String sex;
    /**
     * Kept as a String, like sex, not as a number.
     */
    private String age;
    /**
     * provinces and cities can be set but have no getter in this class; only areas can be read
     * back.
     */
    private int provinces;
    private int cities;
    private int areas;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setProvinces(int provinces) {
        this.provinces = provinces;
    }

    public void setCities(int cities) {
        this.cities = cities;
    }

    public int getAreas() {
        return areas;
    }

    public void setAreas(int areas) {
        this.areas = areas;
    }
}
