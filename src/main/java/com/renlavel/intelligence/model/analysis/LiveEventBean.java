package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;

/**
 * One event of ZqLiveBean.events (goal, card …); no screen reads its fields.
 */
public class LiveEventBean extends BaseBean {
}
