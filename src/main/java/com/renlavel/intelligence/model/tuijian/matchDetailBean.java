/*
 * Holds the data for two matches side by side, each field prefixed first or second: teams, logo
 * URLs, league name, week, match time, state, predictions, results, final score, an IsRight value
 * and a set of Win, Equal, Lose and Let-named values. Every field is a String that starts as null
 * and changes only through its own setter. Nothing here derives one value from another, so a
 * result and its IsRight value can disagree if a caller sets only one, and filling the first side
 * never fills the second.
 */
package com.renlavel.intelligence.model.tuijian;

import com.renlavel.intelligence.model.BaseBean;

public class matchDetailBean extends BaseBean {
    /**
     * Stored as text, not booleans, so readers compare strings and must treat null, the value
     * before any set, as its own case.
     */
    private String firstIsRight;
    private String secondIsRight;
    private String firstState;
    private String secondState;
    private String firstHomeTeam;
    private String secondHomeTeam;
    private String firstAwayTeam;
    private String secondAwayTeam;
    private String firstWeek;
    private String secondWeek;
    private String firstLeagueName;
    private String secondLeagueName;
    private String firstMatchTime;
    private String secondMatchTime;
    /**
     * The Let-named result and predict fields sit beside the plain ones as separate values:
     * firstResultLet and firstResult, for example, are set and read independently and never copied
     * from each other.
     */
    private String firstResultLet;
    private String firstResult;
    private String secondResultLet;
    private String secondResult;
    /**
     * Final scores are free text; nothing splits or checks them, so whatever format the caller
     * sets is returned as is.
     */
    private String firstFinalScore;
    private String secondFinalScore;
    private String firstPredictLet;
    private String secondPredictLet;
    private String firstPredict;
    private String secondPredict;
    /**
     * The first side has five values here, Win, Equal, Lose, LetWin and LetLose, while the next
     * line lists four; the matching secondLetLose is declared at the bottom of the class, which
     * Java treats the same as declaring it here because instance fields without initializers do
     * not depend on declaration order.
     */
    private String firstLetWin, firstWin, firstEqual, firstLose, firstLetLose;
    private String secondLetWin, secondWin, secondEqual, secondLose;
    /**
     * The Let numbers are kept as strings, so any sign or decimal in them reaches the caller
     * unchanged and has to be parsed there before any arithmetic.
     */
    private String firstLetNum,secondLetNum;
    /**
     * Spf and SpfLet results are four independent fields, a plain and a Let value per side, with
     * no link to the Result or Predict fields above.
     */
    private String firstSpfResult;
    private String secondSpfResult;
    private String firstSpfLetResult;
    private String secondSpfLetResult;
    /**
     * Spelled with a lower-case l, unlike the other Let fields; the accessors keep that spelling,
     * getFirstletEqual and getSecondletEqual, so callers must use it too.
     */
    private String firstletEqual,secondletEqual;
    /**
     * Four logo URL fields on one line; each has its own getter and setter, placed among the other
     * accessors rather than next to each other.
     */
    private String firstHomeLogoUrl,secondHomeLogoUrl,firstAwayLogoUrl,secondAwayLogoUrl;
    /**
     * The accessors below follow neither the field order nor a first-then-second grouping, so find
     * one by name rather than by position; each getter returns exactly what its setter last
     * stored.
     */
    public String getFirstFinalScore() {
        return firstFinalScore;
    }

    public void setFirstFinalScore(String firstFinalScore) {
        this.firstFinalScore = firstFinalScore;
    }

    public String getSecondFinalScore() {
        return secondFinalScore;
    }

    public void setSecondFinalScore(String secondFinalScore) {
        this.secondFinalScore = secondFinalScore;
    }

    /**
     * Returns the string stored by setFirstIsRight; no comparison with firstPredict or firstResult
     * happens here.
     */
    public String getFirstIsRight() {
        return firstIsRight;
    }

    public void setFirstIsRight(String firstIsRight) {
        this.firstIsRight = firstIsRight;
    }

    public String getSecondIsRight() {
        return secondIsRight;
    }

    public void setSecondIsRight(String secondIsRight) {
        this.secondIsRight = secondIsRight;
    }

    public String getFirstState() {
        return firstState;
    }

    public void setFirstState(String firstState) {
        this.firstState = firstState;
    }

    public String getFirstMatchTime() {
        return firstMatchTime;
    }

    public void setFirstMatchTime(String firstMatchTime) {
        this.firstMatchTime = firstMatchTime;
    }

    public String getSecondAwayLogoUrl() {
        return secondAwayLogoUrl;
    }

    public void setSecondAwayLogoUrl(String secondAwayLogoUrl) {
        this.secondAwayLogoUrl = secondAwayLogoUrl;
    }

    public String getFirstAwayLogoUrl() {
        return firstAwayLogoUrl;
    }

    public void setFirstAwayLogoUrl(String firstAwayLogoUrl) {
        this.firstAwayLogoUrl = firstAwayLogoUrl;
    }

    public String getSecondHomeLogoUrl() {
        return secondHomeLogoUrl;
    }

    public void setSecondHomeLogoUrl(String secondHomeLogoUrl) {
        this.secondHomeLogoUrl = secondHomeLogoUrl;
    }

    public String getFirstLeagueName() {
        return firstLeagueName;
    }

    public void setFirstLeagueName(String firstLeagueName) {
        this.firstLeagueName = firstLeagueName;
    }

    public String getSecondState() {
        return secondState;
    }

    public void setSecondState(String secondState) {
        this.secondState = secondState;
    }

    public String getFirstHomeLogoUrl() {
        return firstHomeLogoUrl;
    }

    public void setFirstHomeLogoUrl(String firstHomeLogoUrl) {
        this.firstHomeLogoUrl = firstHomeLogoUrl;
    }

    public String getSecondLeagueName() {
        return secondLeagueName;
    }

    public void setSecondLeagueName(String secondLeagueName) {
        this.secondLeagueName = secondLeagueName;
    }

    public String getSecondMatchTime() {
        return secondMatchTime;
    }

    public void setSecondMatchTime(String secondMatchTime) {
        this.secondMatchTime = secondMatchTime;
    }

    public String getFirstPredict() {
        return firstPredict;
    }

    public void setFirstPredict(String firstPredict) {
        this.firstPredict = firstPredict;
    }

    public String getSecondEqual() {
        return secondEqual;
    }

    public void setSecondEqual(String secondEqual) {
        this.secondEqual = secondEqual;
    }

    public String getSecondSpfResult() {
        return secondSpfResult;
    }

    public void setSecondSpfResult(String secondSpfResult) {
        this.secondSpfResult = secondSpfResult;
    }

    public String getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
    }

    /**
     * Its second-side counterpart, getSecondLetLose, sits much further down, so the two sides of
     * this value are edited in separate places.
     */
    public String getFirstLetLose() {
        return firstLetLose;
    }

    public void setFirstLetLose(String firstLetLose) {
        this.firstLetLose = firstLetLose;
    }

    public String getSecondPredictLet() {
        return secondPredictLet;
    }

    public void setSecondPredictLet(String secondPredictLet) {
        this.secondPredictLet = secondPredictLet;
    }

    public String getFirstAwayTeam() {
        return firstAwayTeam;
    }

    public void setFirstAwayTeam(String firstAwayTeam) {
        this.firstAwayTeam = firstAwayTeam;
    }

    public String getFirstSpfResult() {
        return firstSpfResult;
    }

    public void setFirstSpfResult(String firstSpfResult) {
        this.firstSpfResult = firstSpfResult;
    }

    public String getSecondWeek() {
        return secondWeek;
    }

    public void setSecondWeek(String secondWeek) {
        this.secondWeek = secondWeek;
    }

    public String getSecondResult() {
        return secondResult;
    }

    public void setSecondResult(String secondResult) {
        this.secondResult = secondResult;
    }

    public String getSecondWin() {
        return secondWin;
    }

    public void setSecondWin(String secondWin) {
        this.secondWin = secondWin;
    }

    public String getSecondletEqual() {
        return secondletEqual;
    }

    public void setSecondletEqual(String secondletEqual) {
        this.secondletEqual = secondletEqual;
    }

    public String getFirstLose() {
        return firstLose;
    }

    public void setFirstLose(String firstLose) {
        this.firstLose = firstLose;
    }

    public String getSecondPredict() {
        return secondPredict;
    }

    public void setSecondPredict(String secondPredict) {
        this.secondPredict = secondPredict;
    }

    public String getSecondLetWin() {
        return secondLetWin;
    }

    public void setSecondLetWin(String secondLetWin) {
        this.secondLetWin = secondLetWin;
    }

    public String getFirstResultLet() {
        return firstResultLet;
    }

    public void setFirstResultLet(String firstResultLet) {
        this.firstResultLet = firstResultLet;
    }

    public String getFirstLetNum() {
        return firstLetNum;
    }

    public void setFirstLetNum(String firstLetNum) {
        this.firstLetNum = firstLetNum;
    }

    public String getSecondResultLet() {
        return secondResultLet;
    }

    public void setSecondResultLet(String secondResultLet) {
        this.secondResultLet = secondResultLet;
    }

    public String getFirstEqual() {
        return firstEqual;
    }

    public void setFirstEqual(String firstEqual) {
        this.firstEqual = firstEqual;
    }

    public String getFirstPredictLet() {
        return firstPredictLet;
    }

    public void setFirstPredictLet(String firstPredictLet) {
        this.firstPredictLet = firstPredictLet;
    }

    public String getFirstHomeTeam() {
        return firstHomeTeam;
    }

    public void setFirstHomeTeam(String firstHomeTeam) {
        this.firstHomeTeam = firstHomeTeam;
    }

    public String getSecondSpfLetResult() {
        return secondSpfLetResult;
    }

    public void setSecondSpfLetResult(String secondSpfLetResult) {
        this.secondSpfLetResult = secondSpfLetResult;
    }

    public String getSecondHomeTeam() {
        return secondHomeTeam;
    }

    public void setSecondHomeTeam(String secondHomeTeam) {
        this.secondHomeTeam = secondHomeTeam;
    }

    public String getSecondLose() {
        return secondLose;
    }

    public void setSecondLose(String secondLose) {
        this.secondLose = secondLose;
    }

    public String getFirstWeek() {
        return firstWeek;
    }

    public void setFirstWeek(String firstWeek) {
        this.firstWeek = firstWeek;
    }

    /**
     * Reads the field declared after all the accessors at the bottom of the class.
     */
    public String getSecondLetLose() {
        return secondLetLose;
    }

    public void setSecondLetLose(String secondLetLose) {
        this.secondLetLose = secondLetLose;
    }

    public String getFirstSpfLetResult() {
        return firstSpfLetResult;
    }

    public void setFirstSpfLetResult(String firstSpfLetResult) {
        this.firstSpfLetResult = firstSpfLetResult;
    }

    public String getFirstWin() {
        return firstWin;
    }

    public void setFirstWin(String firstWin) {
        this.firstWin = firstWin;
    }

    public String getFirstLetWin() {
        return firstLetWin;
    }

    public void setFirstLetWin(String firstLetWin) {
        this.firstLetWin = firstLetWin;
    }

    public String getFirstletEqual() {
        return firstletEqual;
    }

    public void setFirstletEqual(String firstletEqual) {
        this.firstletEqual = firstletEqual;
    }

    public String getSecondAwayTeam() {
        return secondAwayTeam;
    }

    public void setSecondAwayTeam(String secondAwayTeam) {
        this.secondAwayTeam = secondAwayTeam;
    }

    public String getSecondLetNum() {
        return secondLetNum;
    }

    public void setSecondLetNum(String secondLetNum) {
        this.secondLetNum = secondLetNum;
    }

    /**
     * Declared apart from the other second-side values, but it is an ordinary private field that
     * starts as null like the rest.
     */
    private String secondLetLose;
}
