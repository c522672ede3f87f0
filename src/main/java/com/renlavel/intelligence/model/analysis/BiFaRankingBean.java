/*
 * Carries three ranked lists of large Betfair trades for one match, plus the score used for their
 * profit figures. All three lists share the Trade type, so one row layout can render any of them.
 * Nothing here sorts, so the ranking order is the server's. Every field is text and null until
 * set.
 */
package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;

import java.util.List;

/**
 * 必发交易排名（data/betfairRanking）：按成交量 transRanking、按盈利 profitRanking、按亏损
 * deficitRanking 排好的大额交易，score 为计算盈亏时的比分（未开赛为空）。
 */
public class BiFaRankingBean extends BaseBean {

    /**
     * The list order is the ranking, and each Trade's rank field holds that position as text.
     */
    private List<Trade> transRanking;
    private List<Trade> profitRanking;
    private List<Trade> deficitRanking;
    /**
     * The profit values in all three lists depend on this score, so they change whenever it
     * changes.
     */
    private String score;

    public List<Trade> getTransRanking() {
        return transRanking;
    }

    public void setTransRanking(List<Trade> transRanking) {
        this.transRanking = transRanking;
    }

    public List<Trade> getProfitRanking() {
        return profitRanking;
    }

    public void setProfitRanking(List<Trade> profitRanking) {
        this.profitRanking = profitRanking;
    }

    public List<Trade> getDeficitRanking() {
        return deficitRanking;
    }

    public void setDeficitRanking(List<Trade> deficitRanking) {
        this.deficitRanking = deficitRanking;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * 一笔交易：名次、时间、选项（主胜/平局/客胜）、成交量、价格、按当前比分的盈亏。
     */
    public static class Trade {
        private String rank;
        private String time;
        /**
         * The traded outcome is kept as text rather than an enum, so a reader matches it by
         * string.
         */
        private String option;
        private String volume;
        private String price;
        /**
         * Holds only for the score in the enclosing bean, so a later score gives a different
         * figure.
         */
        private String profit;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }
    }
}
