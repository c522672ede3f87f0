/*
 * Background step for BalanceHttpService: reads getLastUserLogin, parses it into ReturnBean and
 * notifies callbacks with userNo unless checkError objects.
 */
package com.renlavel.intelligence.controller.service;

import com.renlavel.intelligence.model.ReturnBean;

import util.JsonUtils;

class BalanceRequestTask implements Runnable {
    private final BalanceHttpService owner;
    private final String userNo;

    BalanceRequestTask(BalanceHttpService owner, String userNo) {
        this.owner = owner;
        this.userNo = userNo;
    }

    @Override
    public void run() {
        try {
            // The call takes no arguments, so userNo has no effect on which data comes back.
            String content = owner.mHttpCommonInterface.getLastUserLogin();
            ReturnBean returnBean = JsonUtils.parse(content, ReturnBean.class);
            if (!owner.checkError(returnBean, userNo)) {
                owner.notifyResult(returnBean, userNo);
            }
        } catch (Exception e) {
            // Failures are only printed; no callback or onRequestFailed call runs for them.
            e.printStackTrace();
        }
    }
}
