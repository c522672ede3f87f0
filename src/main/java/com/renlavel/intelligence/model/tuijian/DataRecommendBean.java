package com.renlavel.intelligence.model.tuijian;

import com.renlavel.intelligence.model.MatchLiveData;

/**
 * One row of a data recommendation list (part/list): the match in MatchLiveData's keys, with the
 * data pick's recommendFlag, payment, isReturn, predictpoint and shot.
 */
public class DataRecommendBean extends MatchLiveData {
}
