/*
 * Keeps the parent's order screen and changes only the pick text: the title, the predictText array
 * joined with spaces, a blank line, then the content.
 */
package com.renlavel.intelligence.activity.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 专家订单详情: the same order page, with the expert pick's title, prediction and analysis.
 */
public class ExportOrderDetailActivity extends DataOrderDetailActivity {

    @Override
    protected String detailText(JSONObject detail) {
        return detail.getString("title")
                + "\n推荐：" + TextUtils.join(" ", detail.getJSONArray("predictText"))
                + "\n\n" + detail.getString("content");
    }
}
