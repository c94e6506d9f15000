/*
 * Drives an Open Measurement (OMID) ad session through a small state machine: INITIALIZED, then
 * STARTED or STARTED_VIDEO, then IMPRESSED, then STOPPED. startTracking lazily creates the session
 * through the subclass's createAdSession, registers the ad view and flushes friendly obstructions
 * that were queued before the session existed. Every transition goes through transitionTo, which
 * ignores the request and leaves the state unchanged unless OMID is active and the current state
 * allows it. STOPPED is terminal, since no transition accepts it as a starting state.
 */
package com.tappx.ads;

import android.util.Pair;
import android.view.View;

import com.iab.omid.library.tappx.Omid;
import com.iab.omid.library.tappx.adsession.AdEvents;
import com.iab.omid.library.tappx.adsession.AdSession;
import com.iab.omid.library.tappx.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.tappx.adsession.media.Position;
import com.iab.omid.library.tappx.adsession.media.VastProperties;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOmidTracker implements AdTracker {

    /**
     * Holds view and ObstructionType pairs until a session exists to receive them; it is emptied
     * after each flush.
     */
    private final List pendingObstructions = new ArrayList();
    private AdSession adSession;
    protected AdEvents adEvents;
    protected final AdEnvironment adContext;
    private final View adView;

    private boolean impressionSent;
    protected boolean sessionStarted;
    protected boolean initialized = false;

    private SessionState state = SessionState.INITIALIZED;

    public enum SessionState {
        INITIALIZED,
        STARTED,
        STARTED_VIDEO,
        IMPRESSED,
        STOPPED
    }

    public BaseOmidTracker(AdEnvironment adContext, View adView) {
        this.adContext = adContext;
        this.adView = adView;
    }

    private void flushObstructions() {

        // Runs only once adSession is set: from createSession after the assignment, or from
        // addObstruction once initialized is true.
        for (Pair obstruction : (List<Pair>) pendingObstructions) {

            adSession.addFriendlyObstruction((View) obstruction.first, toObstructionPurpose((ObstructionType) obstruction.second), " ");

        }

        pendingObstructions.clear();

    }

    @Override
    public void recordImpression() {

        transitionTo(SessionState.IMPRESSED);

    }

    @Override
    public void stopTracking() {

        transitionTo(SessionState.STOPPED);

    }

    @Override
    public void startTracking() {

        // Creates the session once; later calls only attempt the STARTED transition.
        if (!initialized) {

            createSession();

        }

        transitionTo(SessionState.STARTED);

    }

    @Override
    public boolean isStarted() {

        return sessionStarted;

    }

    public void createSession() {

        initialized = true;

        // The session must exist before AdEvents and the view registration, and flushObstructions
        // must follow them because it writes into adSession.
        adSession = createAdSession();
        adEvents = AdEvents.createAdEvents(adSession);
        adSession.registerAdView(adView);
        flushObstructions();

    }

    public abstract AdSession createAdSession();

    private boolean isNotIn(SessionState... validStates) {

        for (SessionState validState : validStates) {

            if (validState == state) {

                return false;

            }

        }

        return true;

    }

    @Override
    public void addObstruction(View view, ObstructionType type) {

        pendingObstructions.add(new Pair(view, type));

        if (initialized) {
            flushObstructions();
        }

    }

    private FriendlyObstructionPurpose toObstructionPurpose(ObstructionType type) {
        switch (type) {

            case CLOSE_BUTTON:
                return FriendlyObstructionPurpose.CLOSE_AD;
            case VIDEO_CONTROLS:
                return FriendlyObstructionPurpose.VIDEO_CONTROLS;
            case NOT_VISIBLE:
                return FriendlyObstructionPurpose.NOT_VISIBLE;
            default:
                return FriendlyObstructionPurpose.OTHER;

        }
    }

    public void transitionTo(SessionState newState) {

        // With OMID inactive nothing happens, not even the state change.
        if (!Omid.isActive()) {
            return;
        }

        switch (newState) {

            case STARTED:

                // Starting is accepted only from INITIALIZED, so a second startTracking is ignored
                // and the loaded event fires once.
                if (isInState(SessionState.INITIALIZED)) {

                    adSession.start();

                    adEvents.loaded();

                    setSessionStarted(true);

                } else
                    return;

                break;

            case STARTED_VIDEO:

                if (isInState(SessionState.INITIALIZED)) {

                    adSession.start();

                    // Video sessions report loaded with properties for non-skippable, autoplaying,
                    // standalone media.
                    VastProperties vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
                    adEvents.loaded(vastProperties);

                    setSessionStarted(true);

                } else
                    return;
                break;

            case IMPRESSED:

                if (impressionSent) {
                    return;
                }

                // An impression before start is dropped without setting impressionSent, so a later
                // recordImpression after startTracking still fires it.
                if (isInState(SessionState.STARTED, SessionState.STARTED_VIDEO)) {

                    adEvents.impressionOccurred();

                    impressionSent = true;

                } else
                    return;
                break;

            case STOPPED:

                // Finishing needs a started or impressed session; e.g. stopTracking before
                // startTracking leaves the state at INITIALIZED, and a second stop is ignored.
                if (isNotIn(SessionState.INITIALIZED, SessionState.STOPPED)) {

                    adSession.finish();

                    setSessionStarted(false);

                } else
                    return;
                break;
        }

        state = newState;

    }

    public void setSessionStarted(boolean sessionStarted) {

        this.sessionStarted = sessionStarted;

    }

    private boolean isInState(SessionState... validStates) {

        for (SessionState validState : validStates) {

            if (validState == state) {

                return true;

            }

        }

        return false;

    }
}
