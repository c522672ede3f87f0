/*
 * Holds the pre-match news for one match: a league name and one TeamInfo per side, each with two
 * lists of text lines. Nothing is computed here, and each field stays null until set.
 */
package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;

import java.util.List;

/**
 * 情报: the league and, for each side, its good and bad news.
 */
public class AnalysisTeamInfoBean extends BaseBean {
    private String leagueName;
    private TeamInfo home;
    /**
     * The away side is called guest, as in MatchDataBean's standings tables.
     */
    private TeamInfo guest;

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public TeamInfo getHome() {
        return home;
    }

    public void setHome(TeamInfo home) {
        this.home = home;
    }

    public TeamInfo getGuest() {
        return guest;
    }

    public void setGuest(TeamInfo guest) {
        this.guest = guest;
    }

    /**
     * One side: team name, 有利情报 (good) and 不利情报 (bad).
     */
    public static class TeamInfo {
        private String name;
        /**
         * Each entry is one news line in the server's order, and the setter keeps the list
         * reference, so either list may be null or empty.
         */
        private List<String> good;
        private List<String> bad;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getGood() {
            return good;
        }

        public void setGood(List<String> good) {
            this.good = good;
        }

        public List<String> getBad() {
            return bad;
        }

        public void setBad(List<String> bad) {
            this.bad = bad;
        }
    }
}
