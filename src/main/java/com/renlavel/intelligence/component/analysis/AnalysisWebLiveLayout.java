package com.renlavel.intelligence.component.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.contansts.AppConstants;

import storage.CareStore;
import util.ExpertHelper;

/**
 * 直播 tab: shows the match's live page (animation by radarId) in a WebView.
 */
public class AnalysisWebLiveLayout extends FrameLayout {
    private WebView webView;
    private CareStore rwSharePreference;
    private ExpertHelper expertHelper;
    private String lottId;
    private String event;
    private String radarId;
    private boolean isFromLottery;
    /** The page loaded last; null until showWebLive. */
    private String loadedUrl;

    public AnalysisWebLiveLayout(Context context) {
        super(context);
    }

    public AnalysisWebLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        webView = (WebView) findViewById(R.id.liveWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the tab, not in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    public void setRwSharePreference(CareStore rwSharePreference) {
        this.rwSharePreference = rwSharePreference;
    }

    public void setExpertHelper(ExpertHelper expertHelper) {
        this.expertHelper = expertHelper;
    }

    public void setEventKey(String lottId, String event, String radarId, boolean isFromLottery) {
        this.lottId = lottId;
        this.event = event;
        this.radarId = radarId;
        this.isFromLottery = isFromLottery;
    }

    /**
     * Loads the live page of the current match, unless it is already showing.
     */
    public void showWebLive() {
        String url = AppConstants.BASE_URL + "live?lottid=" + lottId + "&event=" + event + "&radarId=" + radarId;
        if (!url.equals(loadedUrl)) {
            loadedUrl = url;
            webView.loadUrl(url);
        }
    }

    /**
     * Pull to refresh: loads the live page again.
     */
    public void reLoadUrl() {
        if (loadedUrl == null) {
            showWebLive();
        } else {
            webView.reload();
        }
    }
}
