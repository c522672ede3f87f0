/*
 * Holds one match's live snapshot as plain mutable state: team names, logos and ranks, league,
 * season, group and round, timing and state text, the score, a list of LiveEventBean entries and a
 * TechnicBean. Every scalar is kept as a String exactly as set, with no parsing, trimming or
 * validation, so a score or rank that is not numeric is stored unchanged. Each getter returns what
 * its setter last stored, or null before any set, and no setter touches another field.
 */
package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;

import java.util.List;

public class ZqLiveBean extends BaseBean {

    /**
     * homeHomeRank and awayAwayRank are separate from homeRank and awayRank below; setting one
     * pair never updates the other, so code that fills or reads ranks must pick the pair it means.
     */
    private String homeHomeRank;
    private String awayAwayRank;
    private String round;
    private String awayName;
    private String homeName;
    private String awayLogo;
    private String homeLogo;
    private String awayRank;
    private String homeRank;
    private String group;
    /**
     * matchTime, progressedTime and score are held as text, so arithmetic or comparison on them
     * needs the caller to parse first, and a malformed value passes through untouched.
     */
    private String matchTime;
    private String stateMemo;
    private String progressedTime;
    private String state;
    private String mid;
    private String score;
    private String leagueName;
    private String leagueId;
    private String season;
    /**
     * Kept as the exact list reference passed to setEvents, not a copy; it stays null until set,
     * so readers must handle null as well as an empty list.
     */
    private List<LiveEventBean> events;
    private TechnicBean technic;

    public String getHomeHomeRank() {
        return homeHomeRank;
    }

    public void setHomeHomeRank(String homeHomeRank) {
        this.homeHomeRank = homeHomeRank;
    }

    public String getAwayAwayRank() {
        return awayAwayRank;
    }

    public void setAwayAwayRank(String awayAwayRank) {
        this.awayAwayRank = awayAwayRank;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public String getAwayRank() {
        return awayRank;
    }

    public void setAwayRank(String awayRank) {
        this.awayRank = awayRank;
    }

    public String getHomeRank() {
        return homeRank;
    }

    public void setHomeRank(String homeRank) {
        this.homeRank = homeRank;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getStateMemo() {
        return stateMemo;
    }

    public void setStateMemo(String stateMemo) {
        this.stateMemo = stateMemo;
    }

    public String getProgressedTime() {
        return progressedTime;
    }

    public void setProgressedTime(String progressedTime) {
        this.progressedTime = progressedTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    /**
     * Returns the stored list itself, so adding or removing events through the result changes this
     * bean, and the bean also sees later changes the caller makes to the list it passed in.
     */
    public List<LiveEventBean> getEvents() {
        return events;
    }

    public void setEvents(List<LiveEventBean> events) {
        this.events = events;
    }

    public TechnicBean getTechnic() {
        return technic;
    }

    public void setTechnic(TechnicBean technic) {
        this.technic = technic;
    }
}
