package com.renlavel.intelligence.model.analysis;

import com.renlavel.intelligence.model.BaseBean;

/**
 * ZqLiveBean.technic (technical statistics); no screen reads its fields.
 */
public class TechnicBean extends BaseBean {
}
