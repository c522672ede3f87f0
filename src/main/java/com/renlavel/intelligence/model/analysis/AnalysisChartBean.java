/*
 * Holds one chart of the analysis page as the server sends it: a title, two team names and a list
 * of Item rows. Every value stays a string, so any parsing into numbers for drawing is left to the
 * reader, and each field is null until its setter runs.
 */
package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;

import java.util.List;

/**
 * 分析页图表数据：标题、主客队名和若干项。对比图的每项有 home/away 两个值，
 * 单值图（联赛胜平负、场均进球、常见赛果）的每项只有 value。值都是服务端给的文本，如 "3"、"1.5"、"45%"、"4场"。
 */
public class AnalysisChartBean extends BaseBean {

    private String chartTitle;
    private String homeName;
    private String awayName;
    /**
     * Rows keep the server's order, and the setter stores the given list reference rather than a
     * copy.
     */
    private List<Item> items;

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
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

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * A static nested class, so a row holds no reference to a chart and can be created without
     * one.
     */
    public static class Item {
        private String name;
        private String home;
        private String away;
        /**
         * Only single-value rows use this field, while comparison rows use home and away, so a
         * reader picks the pair or this field by the kind of chart.
         */
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getAway() {
            return away;
        }

        public void setAway(String away) {
            this.away = away;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
