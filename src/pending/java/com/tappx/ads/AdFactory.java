/*
 * Builds trackers for web and video ads from the shared AdEnvironment, which is initialized when
 * the factory is constructed. createWebAdView wires a tracker into the web view's events and
 * points it at a new session. createVideoPlayer returns a working controller only when there are
 * events to track.
 */
package com.tappx.ads;

import android.content.Context;
import android.widget.VideoView;

import java.util.ArrayList;

public class AdFactory {

    private final Context appContext;

    public AdFactory(Context context) {
        this.appContext = context.getApplicationContext();
        // Environment init runs eagerly here so later factory calls find it ready.
        AdFactory.this.warmUp();
    }

    public void warmUp() {
        AdEnvironment environment = AdEnvironment.getInstance(appContext);
        environment.init();
    }

    public WebAdController createWebAdView(BaseWebView webView) {
        AdEnvironment environment = AdEnvironment.getInstance(appContext);
        WebAdSession session = new WebAdSession(environment, webView);
        AdViewTracker tracker = new AdViewTracker();
        // The tracker starts INITIALIZED, ready, not started and not visible. Nothing is reported
        // until start is called and the view reports visibility.
        tracker.state = AdViewTracker.ViewState.INITIALIZED;
        tracker.impressionEnabled = true;
        tracker.isReady = true;
        tracker.started = false;
        tracker.visibleOnScreen = false;
        tracker.webView = webView;
        webView.setWebviewEventsListener(tracker);
        tracker.delegate = session;
        return tracker;
    }

    public VideoController createVideoPlayer(VideoView videoView, ArrayList events) {
        // An empty event list yields a controller that does nothing.
        if (!events.isEmpty()) {
            AdEnvironment environment = AdEnvironment.getInstance(appContext);
            VideoTracker listener = new VideoTracker(environment, videoView, events);
            return new ReadyVideoController(listener);
        }
        return new NoOpVideoController();
    }

    public String readSetting(String key) {
        AdEnvironment environment = AdEnvironment.getInstance(appContext);
        return environment.getSetting(key);
    }

}
