/*
 * Tracks a web ad's lifecycle as a small state machine and reports start, stop and impression to a
 * delegate. Web view events, start and stop all drive transitionTo, which checks the current state
 * and the started and visibility flags before calling the delegate and recording the new state. A
 * refused transition leaves the state unchanged. destroy detaches the tracker from the web view.
 */
package com.tappx.ads;

import android.view.View;

public final class AdViewTracker extends AbstractViewTracker implements BaseWebView.EventsListener, WebAdController {

    public BaseWebView webView;
    public AdTracker delegate;
    public ViewState state;
    public boolean visibleOnScreen;
    public boolean impressionEnabled;
    public boolean started;
    public boolean isReady;

    @Override
    public final void onVisibilityChanged(View view, int arg) {
        // Zero is View.VISIBLE, so any other value counts as hidden. An impression is then
        // attempted, and it only succeeds from STARTED while visible.
        visibleOnScreen = arg == 0;
        if (impressionEnabled) {
            transitionTo(ViewState.IMPRESSED);
        }
    }

    public final void transitionTo(ViewState option) {
        AdTracker delegate = this.delegate;
        // STARTED needs INITIALIZED plus started; STOPPED is refused from INITIALIZED or STOPPED;
        // IMPRESSED needs STARTED plus visibility. A move to INITIALIZED matches no case and is
        // recorded without a report. Example: start while hidden reports start and stays STARTED;
        // a later visibility event of 0 reports the impression; stop then reports stop. Because
        // STARTED requires INITIALIZED, start is reported at most once unless the state is set
        // back.
        switch (option.ordinal()) {
            case 1: // STARTED
                if (ViewState.INITIALIZED != this.state || !this.started) {
                    return;
                }
                delegate.trackStart();
                break;
            case 2: // STOPPED
                ViewState[] states = {ViewState.INITIALIZED, ViewState.STOPPED};
                for (int i = 0; i < 2; i++) {
                    if (states[i] == this.state) {
                        return;
                    }
                }
                delegate.trackStop();
                break;
            case 3: // IMPRESSED
                if (ViewState.STARTED != this.state || !this.visibleOnScreen) {
                    return;
                }
                delegate.trackImpression();
                break;
        }
        this.state = option;
    }

    @Override
    public final void stop() {
        transitionTo(ViewState.STOPPED);
    }

    @Override
    public final void destroy() {
        if (this.webView != null) {
            this.webView.setWebviewEventsListener(null);
        }
        this.webView = null;
    }

    @Override
    public final void start() {
        // The flag is set first because the STARTED transition refuses to run without it.
        this.started = true;
        transitionTo(ViewState.STARTED);
        if (this.impressionEnabled) {
            transitionTo(ViewState.IMPRESSED);
        }
    }

    @Override
    public final boolean isReadyForImpression() {
        return isReady;
    }

    @Override
    public final void onAttachedToWindow() {
        // This re-attempts the start on attach, but it only takes effect while the state is still
        // INITIALIZED.
        if (this.started) {
            transitionTo(ViewState.STARTED);
        }
    }

    @Override
    public final void addObstruction(View view, ObstructionType reason) {
        this.delegate.addObstruction(view, reason);
    }

    public enum ViewState {
        INITIALIZED,
        STARTED,
        STOPPED,
        IMPRESSED
    }

}
