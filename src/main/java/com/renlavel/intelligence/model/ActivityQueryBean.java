package com.renlavel.intelligence.model;

/**
 * One entry of the activity list (ActivityService). No field of it is read yet.
 */
public class ActivityQueryBean extends BaseBean {
}
