/*
 * Holds the league section of a match analysis: three charts built from AnalysisChartBean and four
 * standings tables that share the Standing row type. Because every table uses the same row, one
 * table view can show any of the four by switching which list it reads. All numbers are the
 * server's text, and each field is null until set.
 */
package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;

import java.util.List;

/**
 * 赛事数据（data/league）：联赛胜平负 spf、场均进球 goal、最常见赛果 other 三张图，
 * 以及积分榜 all（总）、home（主场）、guest（客场）、six（近六场）。
 */
public class MatchDataBean extends BaseBean {

    private String leagueName;
    /**
     * Each chart is a separate object with its own title and items, so the three can be drawn
     * independently.
     */
    private AnalysisChartBean spf;
    private AnalysisChartBean goal;
    private AnalysisChartBean other;
    /**
     * Nothing here re-sorts the rows, so the order is the server's and rank gives each row's
     * position.
     */
    private List<Standing> all;
    private List<Standing> home;
    private List<Standing> guest;
    /**
     * The recent-form table uses the same row type, so its played count covers only those recent
     * matches.
     */
    private List<Standing> six;

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public AnalysisChartBean getSpf() {
        return spf;
    }

    public void setSpf(AnalysisChartBean spf) {
        this.spf = spf;
    }

    public AnalysisChartBean getGoal() {
        return goal;
    }

    public void setGoal(AnalysisChartBean goal) {
        this.goal = goal;
    }

    public AnalysisChartBean getOther() {
        return other;
    }

    public void setOther(AnalysisChartBean other) {
        this.other = other;
    }

    public List<Standing> getAll() {
        return all;
    }

    public void setAll(List<Standing> all) {
        this.all = all;
    }

    public List<Standing> getHome() {
        return home;
    }

    public void setHome(List<Standing> home) {
        this.home = home;
    }

    public List<Standing> getGuest() {
        return guest;
    }

    public void setGuest(List<Standing> guest) {
        this.guest = guest;
    }

    public List<Standing> getSix() {
        return six;
    }

    public void setSix(List<Standing> six) {
        this.six = six;
    }

    /**
     * 积分榜一行。
     */
    public static class Standing {
        /**
         * Each position is within its own table, so one team's rank can differ between all, home,
         * guest and six.
         */
        private String rank;
        private String team;
        /**
         * These are separate counts; a consistent row has played equal to win plus draw plus lose,
         * for example 10 = 6 + 2 + 2, but nothing here checks that.
         */
        private String played;
        private String win;
        private String draw;
        private String lose;
        private String goalsFor;
        private String goalsAgainst;
        /**
         * Never computed from goalsFor and goalsAgainst, so with 20 for and 12 against the
         * difference is read from this field as sent.
         */
        private String goalDiff;
        /**
         * Sorting by points needs parsing, because string order puts "9" after "10".
         */
        private String points;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTeam() {
            return team;
        }

        public void setTeam(String team) {
            this.team = team;
        }

        public String getPlayed() {
            return played;
        }

        public void setPlayed(String played) {
            this.played = played;
        }

        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public String getDraw() {
            return draw;
        }

        public void setDraw(String draw) {
            this.draw = draw;
        }

        public String getLose() {
            return lose;
        }

        public void setLose(String lose) {
            this.lose = lose;
        }

        public String getGoalsFor() {
            return goalsFor;
        }

        public void setGoalsFor(String goalsFor) {
            this.goalsFor = goalsFor;
        }

        public String getGoalsAgainst() {
            return goalsAgainst;
        }

        public void setGoalsAgainst(String goalsAgainst) {
            this.goalsAgainst = goalsAgainst;
        }

        public String getGoalDiff() {
            return goalDiff;
        }

        public void setGoalDiff(String goalDiff) {
            this.goalDiff = goalDiff;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }
    }
}
