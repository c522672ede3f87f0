/*
 * Confirmation callback for buying an expert recommendation: on confirm it submits one purchase
 * built from the stored user's number, the activity's expert and product ids and the product's
 * payment, while cancel and dismiss do nothing.
 */
package com.renlavel.intelligence.activity.tuijian;

import com.renlavel.intelligence.component.ConfirmDialog;

/**
 * 专家推荐详情页，购买确认回调
 */
class ExpertRecommendBuyCallback implements ConfirmDialog.ConfirmCallback {

    final ExpertRecommendDetailActivity activity;
    final boolean buyFlag;

    ExpertRecommendBuyCallback(ExpertRecommendDetailActivity activity, boolean buyFlag) {
        this.activity = activity;
        this.buyFlag = buyFlag;
    }

    @Override
    public void onConfirm() {
        // buyPending is cleared before submitting, so repeated confirms send at most one purchase
        // until the activity sets it again; with buyFlag false nothing is ever sent.
        if (buyFlag && activity.buyPending) {
            activity.buyPending = false;
            String userNo = activity.userUtils.loadUser().getUserNo();
            activity.toBuyService.submitBuy(
                    activity.expertId, userNo, activity.productId, "2",
                    Integer.valueOf(activity.product.getPayment()).intValue());
        }
    }

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void onDismiss() {
        // no-op
    }
}
