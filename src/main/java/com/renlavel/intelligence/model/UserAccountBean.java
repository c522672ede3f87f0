/*
 * Holds a user's account details as a bean that UserSessionManager fills from the "userInfo"
 * preferences and writes back to them. Six fields start as empty strings and the other six start
 * null. Every accessor only reads or assigns its field.
 */
package com.renlavel.intelligence.model;

public class UserAccountBean extends BaseBean {

    /**
     * Empty-string defaults mean these getters return "" rather than null until a setter passes
     * null.
     */
    private String nickName = "";

    /**
     * balance is text, so arithmetic needs parsing first.
     */
    private String balance = "";

    private String isNameCheck = ""; //是否已实名认证

    private String bankName = "";//开户行名

    private String bankNo = "";//银行卡号

    private String bankUserName = "";//银行卡开户人

    /**
     * hasPwd is saved and loaded under the key "loginHasPwd", not its own name.
     */
    private String hasPwd;

    private String mobileId;

    /**
     * loadUser never sets userName here; the stored user name goes to UserBean instead.
     */
    private String userName;
    /**
     * Loaded from the same "name" key as UserBean's name, and saveUser writes this field back to
     * that key.
     */
    private String name;
    private String certId;
    /**
     * Restored from the "followMatch" key by loadUser.
     */
    private String followMatch;
    public String getFollowMatch() {
        return followMatch;
    }

    public void setFollowMatch(String followMatch) {
        this.followMatch = followMatch;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(String hasPwd) {
        this.hasPwd = hasPwd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }


    public String getIsNameCheck() {
        return isNameCheck;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public void setIsNameCheck(String isNameCheck) {
        this.isNameCheck = isNameCheck;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertId() {
        return certId;
    }

    public String getName() {
        return name;
    }
}
