/*
 * Holds the whole head-to-head reply for one match as parsed text and nested beans: the header
 * values, three AnalysisChartBean charts, three lists of Record and two lists of Player. Every
 * getter returns the stored value itself, so a list handed out is the bean's own and a caller's
 * changes show here. Any part the reply lacks stays null.
 */
package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;

import java.util.List;

/**
 * 对阵数据（data/clasli）：分析页头部（队名、队标、排名、赛季/轮次/分组）、三张对比图
 * （homeAway 历史交锋、recentResult 近期战绩、recentTech 近期攻防），交锋记录 record，
 * 两队近期比赛 homeRecent/awayRecent（result 是该队视角的 胜/平/负），以及两队阵容。
 * neutrality 为 "1" 表示中立场。
 */
public class AgainstDataBean extends BaseBean {

    /**
     * Team ids, kept apart from homeName and awayName.
     */
    private String homeId;
    private String awayId;
    private String homeName;
    private String awayName;
    private String leagueName;
    private String homeLogo;
    private String awayLogo;
    /**
     * Ranks are kept as text, so a caller must parse them before comparing. None of the four rank
     * fields is derived from another.
     */
    private String homeRank;
    private String homeHomeRank;
    private String awayRank;
    private String awayAwayRank;
    /**
     * Text as sent; nothing here parses or combines season, round and group.
     */
    private String season;
    private String round;
    private String group;
    /**
     * Compared as text with "1" for a neutral ground. Any other value, including null, counts as
     * not neutral.
     */
    private String neutrality;
    /**
     * Three charts of the same type. Which comparison each holds is told only by its field, not by
     * the chart bean.
     */
    private AnalysisChartBean homeAway;
    private AnalysisChartBean recentResult;
    private AnalysisChartBean recentTech;
    /**
     * All three lists use Record, so past meetings and each team's recent games share one row
     * layout.
     */
    private List<Record> record;
    /**
     * Each row's result is from this team's side. A 胜 in homeRecent is a win for the home team
     * even in a row where it played as guestTeam.
     */
    private List<Record> homeRecent;
    private List<Record> awayRecent;
    /**
     * Lineups use Player, not Record, and like the other lists they stay null when absent.
     */
    private List<Player> homeLineup;
    private List<Player> awayLineup;

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getAwayId() {
        return awayId;
    }

    public void setAwayId(String awayId) {
        this.awayId = awayId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public String getHomeRank() {
        return homeRank;
    }

    public void setHomeRank(String homeRank) {
        this.homeRank = homeRank;
    }

    public String getHomeHomeRank() {
        return homeHomeRank;
    }

    public void setHomeHomeRank(String homeHomeRank) {
        this.homeHomeRank = homeHomeRank;
    }

    public String getAwayRank() {
        return awayRank;
    }

    public void setAwayRank(String awayRank) {
        this.awayRank = awayRank;
    }

    public String getAwayAwayRank() {
        return awayAwayRank;
    }

    public void setAwayAwayRank(String awayAwayRank) {
        this.awayAwayRank = awayAwayRank;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getNeutrality() {
        return neutrality;
    }

    public void setNeutrality(String neutrality) {
        this.neutrality = neutrality;
    }

    public AnalysisChartBean getHomeAway() {
        return homeAway;
    }

    public void setHomeAway(AnalysisChartBean homeAway) {
        this.homeAway = homeAway;
    }

    public AnalysisChartBean getRecentResult() {
        return recentResult;
    }

    public void setRecentResult(AnalysisChartBean recentResult) {
        this.recentResult = recentResult;
    }

    public AnalysisChartBean getRecentTech() {
        return recentTech;
    }

    public void setRecentTech(AnalysisChartBean recentTech) {
        this.recentTech = recentTech;
    }

    public List<Record> getRecord() {
        return record;
    }

    /**
     * Stores the given list itself, without copying.
     */
    public void setRecord(List<Record> record) {
        this.record = record;
    }

    public List<Record> getHomeRecent() {
        return homeRecent;
    }

    public void setHomeRecent(List<Record> homeRecent) {
        this.homeRecent = homeRecent;
    }

    public List<Record> getAwayRecent() {
        return awayRecent;
    }

    public void setAwayRecent(List<Record> awayRecent) {
        this.awayRecent = awayRecent;
    }

    public List<Player> getHomeLineup() {
        return homeLineup;
    }

    public void setHomeLineup(List<Player> homeLineup) {
        this.homeLineup = homeLineup;
    }

    public List<Player> getAwayLineup() {
        return awayLineup;
    }

    public void setAwayLineup(List<Player> awayLineup) {
        this.awayLineup = awayLineup;
    }

    /**
     * 一场比赛记录；result 是所属球队视角的 胜/平/负。
     */
    public static class Record {
        /**
         * Date as text. Rows keep the order in which the list arrived; nothing here sorts them.
         */
        private String date;
        private String leagueName;
        /**
         * homeTeam and guestTeam are the sides of that past match, not of the match the outer bean
         * describes.
         */
        private String homeTeam;
        private String guestTeam;
        /**
         * One string for the whole score. result is stored on its own and is never computed from
         * it.
         */
        private String score;
        private String result;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
