package com.renlavel.intelligence.shenhe.activity;

import android.app.Activity;

/**
 * The review-mode shell. Only MainActivity.showShenHeIfAdvertEnabled names it, and nothing calls
 * that, so it is never shown.
 */
public class ShenHeMainActivity extends Activity {
}
