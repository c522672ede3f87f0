/*
 * Carries one page of a match's expert plans together with its paging counters, so a caller can
 * compare page with totalPage to tell whether more pages remain.
 */
package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.tuijian.ExpertRecommendInfoBean;

import java.util.List;

/**
 * 本场比赛的专家方案, one page: list, page (from 1), totalPage and total.
 */
public class AnalysisExpertPlan extends BaseBean {
    private List<ExpertRecommendInfoBean> list;
    private int page;
    private int totalPage;
    /**
     * Counts plans over all pages, unlike list, which holds only this page; each int field stays 0
     * if nothing sets it.
     */
    private int total;

    public List<ExpertRecommendInfoBean> getList() {
        return list;
    }

    public void setList(List<ExpertRecommendInfoBean> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
