package com.renlavel.intelligence.controller.service;

/**
 * The match analysis service (zqAnalysisDataService in ZqAnalysisBaseActivity). Only the part
 * its query tasks need is here: QueryIntelligenceTask and QueryRecommendTask read context and
 * mHttpCommonInterface and report through notifyResult and notifyError, all from
 * CommonHttpService. The analysis requests themselves are still to be written.
 */
public class BaseService extends CommonHttpService {
}
