/*
 * Models the odds of one match as three lists of per-company rows plus one Betfair block. OddsItem
 * is shared by all three lists, and each market fills only its own group of fields, so a reader
 * must take the group that matches the list a row came from. Every price, line and rate is kept as
 * the server's text, and each field is null until set.
 */
package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;

import java.util.List;

/**
 * 赔率数据（data/odds）：欧赔 ouPei、亚盘 handicap、大小球 bigSmall 各公司的初盘与即时盘，
 * 以及必发交易 profitLoss。
 */
public class AnalysisOddsBean extends BaseBean {

    /**
     * The setter stores the list reference as given, so the field is null when no list was set.
     */
    private List<OddsItem> ouPei;
    private List<OddsItem> handicap;
    private List<OddsItem> bigSmall;
    /**
     * A single object rather than a list, because the Betfair block covers the whole match and not
     * one company.
     */
    private Betfair profitLoss;

    public List<OddsItem> getOuPei() {
        return ouPei;
    }

    public void setOuPei(List<OddsItem> ouPei) {
        this.ouPei = ouPei;
    }

    public List<OddsItem> getHandicap() {
        return handicap;
    }

    public void setHandicap(List<OddsItem> handicap) {
        this.handicap = handicap;
    }

    public List<OddsItem> getBigSmall() {
        return bigSmall;
    }

    public void setBigSmall(List<OddsItem> bigSmall) {
        this.bigSmall = bigSmall;
    }

    public Betfair getProfitLoss() {
        return profitLoss;
    }

    public void setProfitLoss(Betfair profitLoss) {
        this.profitLoss = profitLoss;
    }

    /**
     * 一家公司的盘口。欧赔用 first/Win Draw Lose 与 returnRate，亚盘用 first/Home Line Away，
     * 大小球用 first/Over Line Under。
     */
    public static class OddsItem {
        /**
         * cid and company belong to no market group, so rows from all three lists carry them.
         */
        private String cid;
        private String company;
        /**
         * Each first-prefixed field holds an opening value and its unprefixed twin holds the
         * current one, so a movement is read by comparing firstWin with win, firstDraw with draw,
         * and so on.
         */
        private String firstWin;
        private String firstDraw;
        private String firstLose;
        private String win;
        private String draw;
        private String lose;
        /**
         * Only the win/draw/lose rows use the return rate, and because it is text, any arithmetic
         * on it needs parsing first.
         */
        private String returnRate;
        private String firstHome;
        /**
         * firstLine and line are shared by two markets: in handicap rows they hold the handicap,
         * and in over/under rows they hold the goal line.
         */
        private String firstLine;
        private String firstAway;
        private String home;
        private String line;
        private String away;
        /**
         * Over/under rows pair these with the shared line fields rather than having a line field
         * of their own.
         */
        private String firstOver;
        private String firstUnder;
        private String over;
        private String under;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getFirstWin() {
            return firstWin;
        }

        public void setFirstWin(String firstWin) {
            this.firstWin = firstWin;
        }

        public String getFirstDraw() {
            return firstDraw;
        }

        public void setFirstDraw(String firstDraw) {
            this.firstDraw = firstDraw;
        }

        public String getFirstLose() {
            return firstLose;
        }

        public void setFirstLose(String firstLose) {
            this.firstLose = firstLose;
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

        public String getReturnRate() {
            return returnRate;
        }

        public void setReturnRate(String returnRate) {
            this.returnRate = returnRate;
        }

        public String getFirstHome() {
            return firstHome;
        }

        public void setFirstHome(String firstHome) {
            this.firstHome = firstHome;
        }

        public String getFirstLine() {
            return firstLine;
        }

        public void setFirstLine(String firstLine) {
            this.firstLine = firstLine;
        }

        public String getFirstAway() {
            return firstAway;
        }

        public void setFirstAway(String firstAway) {
            this.firstAway = firstAway;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getAway() {
            return away;
        }

        public void setAway(String away) {
            this.away = away;
        }

        public String getFirstOver() {
            return firstOver;
        }

        public void setFirstOver(String firstOver) {
            this.firstOver = firstOver;
        }

        public String getFirstUnder() {
            return firstUnder;
        }

        public void setFirstUnder(String firstUnder) {
            this.firstUnder = firstUnder;
        }

        public String getOver() {
            return over;
        }

        public void setOver(String over) {
            this.over = over;
        }

        public String getUnder() {
            return under;
        }

        public void setUnder(String under) {
            this.under = under;
        }
    }

    /**
     * 必发：总成交量与主胜/平局/客胜三项。
     */
    public static class Betfair {
        /**
         * Stored as given and never summed from the items here, so a caller that needs a sum must
         * add the item volumes itself.
         */
        private String total;
        /**
         * The order is whatever the server sends, and nothing here sorts the list or checks how
         * many entries it has.
         */
        private List<BetfairItem> items;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<BetfairItem> getItems() {
            return items;
        }

        public void setItems(List<BetfairItem> items) {
            this.items = items;
        }
    }

    /**
     * 必发一项：价格、成交量、占比、庄家盈亏（该项打出时）。
     */
    public static class BetfairItem {
        private String name;
        private String price;
        /**
         * volume and percent are separate text fields, and nothing in this class derives percent
         * from volume and Betfair.total.
         */
        private String volume;
        private String percent;
        /**
         * Kept as text, so telling a profit from a loss means parsing the value first.
         */
        private String profit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }
    }
}
