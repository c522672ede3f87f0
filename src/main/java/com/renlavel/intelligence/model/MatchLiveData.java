/*
 * Holds the data for one match as a plain bean: each field has a matching getter and setter that
 * only read or assign it, with no parsing, checks or defaults. Scores, odds, times and amounts are
 * all kept as Strings, so callers convert them before comparing or adding. Every String field
 * starts null until set. isCare is a primitive boolean, so it starts false and cannot be null.
 */
package com.renlavel.intelligence.model;

public class MatchLiveData extends BaseBean {
    private String letBall;
    private String progressedTime;
    private String lottid;
    private String stateMemo;
    private String shot;
    private String radarId;
    /**
     * Named isCare with accessors isCare() and setCare(), so under JavaBeans naming the property
     * is "care", not "isCare".
     */
    private boolean isCare;
    private String state;
    /**
     * Kept as text, so scores compare as strings unless parsed first: "10" sorts before "2".
     */
    private String homeScore;
    private String guestScore;
    /**
     * date, week and matchTime are separate strings; nothing here combines them or checks them
     * against each other.
     */
    private String date;
    private String event;
    private String leagueName;
    private String week;
    /**
     * Like the scores, the three odds fields are strings with no format enforced here.
     */
    private String equalOdds;
    private String winOdds;
    private String teamId;
    private String guestLogo;
    private String homeTeam;
    private String guestTeam;
    private String homeLogo;
    private String matchTime;
    private String loseOdds;
    private String predictpoint;
    private String payment;
    /**
     * Despite its "is" prefix this is a String with getter getIsReturn(), unlike isCare; callers
     * compare its text rather than test a boolean.
     */
    private String isReturn;
    private String changeExplain;
    /**
     * The field and its accessors share the spelling palnAmount, so renaming one without the
     * others breaks the pairing.
     */
    private String palnAmount;//方案金额

    /**
     * recommendFlag is a String; this class defines no values for it.
     */
    private String recommendFlag;


    /**
     * Getters return the stored reference as is, so an unset field comes back null.
     */
    public String getLetBall() {
        return letBall;
    }

    /**
     * Setters accept null and empty values without a check.
     */
    public void setLetBall(String letBall) {
        this.letBall = letBall;
    }

    public String getProgressedTime() {
        return progressedTime;
    }

    public void setProgressedTime(String progressedTime) {
        this.progressedTime = progressedTime;
    }

    public String getLottid() {
        return lottid;
    }

    public void setLottid(String lottid) {
        this.lottid = lottid;
    }

    public String getStateMemo() {
        return stateMemo;
    }

    public void setStateMemo(String stateMemo) {
        this.stateMemo = stateMemo;
    }

    public String getShot() {
        return shot;
    }

    public void setShot(String shot) {
        this.shot = shot;
    }

    public String getRadarId() {
        return radarId;
    }

    public void setRadarId(String radarId) {
        this.radarId = radarId;
    }

    public boolean isCare() {
        return isCare;
    }

    /**
     * The parameter is named care, so the field can be assigned without this.
     */
    public void setCare(boolean care) {
        isCare = care;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getEqualOdds() {
        return equalOdds;
    }

    public void setEqualOdds(String equalOdds) {
        this.equalOdds = equalOdds;
    }

    public String getWinOdds() {
        return winOdds;
    }

    public void setWinOdds(String winOdds) {
        this.winOdds = winOdds;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public void setGuestLogo(String guestLogo) {
        this.guestLogo = guestLogo;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getLoseOdds() {
        return loseOdds;
    }

    public void setLoseOdds(String loseOdds) {
        this.loseOdds = loseOdds;
    }

    public String getPredictpoint() {
        return predictpoint;
    }

    public void setPredictpoint(String predictpoint) {
        this.predictpoint = predictpoint;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }

    public String getChangeExplain() {
        return changeExplain;
    }

    public void setChangeExplain(String changeExplain) {
        this.changeExplain = changeExplain;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public String getPalnAmount() {
        return palnAmount;
    }

    public void setPalnAmount(String palnAmount) {
        this.palnAmount = palnAmount;
    }
}
