/*
 * Stores privacy consent, syncs it, and holds work back behind a consent prompt. runWithConsent
 * first expires consent older than a year. Through the DeferredRunner it then pauses queued work
 * and decides whether to deny, reuse stored consent HTML or request a dialog from ConsentLoader,
 * resuming unless a consent activity opened. Recording an answer stores a timestamp and calls
 * syncConsent, which sends the answer and its age through ConfigPolicy. The syncing field stops
 * overlapping sends.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.material.textfield.e0_2;
import com.tappx.sdk.android.PrivacyConsentActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class ConsentManager2 {
    /**
     * One year in seconds, compared with the age of the stored consent timestamp.
     */
    private static final long CONSENT_EXPIRY_SECONDS = TimeUnit.DAYS.toSeconds(365);
    private final AnalyticsStore preferences;
    private final ConsentLoader dialogLoader;
    private final DeferredRunner deferredRunner;
    private final ConfigPolicy syncer;
    private boolean syncing;

    public ConsentManager2(AnalyticsStore preferences, ConsentLoader dialogLoader, DeferredRunner deferredRunner, ConfigPolicy syncer) {
        this.preferences = preferences;
        this.dialogLoader = dialogLoader;
        this.deferredRunner = deferredRunner;
        this.syncer = syncer;
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public String getMarkChoice() {
        final String choice = preferences.prefs.getString("tappx_mark_choice", null);
        // Absent values and values of five characters or fewer are both reported as null.
        if (choice != null && choice.length() > 5) {
            return choice;
        }
        return null;
    }

    public ConsentState getConsentState() {
        Boolean sdkConsent = preferences.getConsent();
        ConsentAnswer answer = preferences.getAnswer();
        String gdprConsent = preferences.prefs.getString("tappx_privacy_gdpr_consent", null);
        String usPrivacy = preferences.prefs.getString("tappx_usprivacy_string", null);
        // -1 stands for no recorded timestamp.
        long timestamp = preferences.prefs.getLong("tappx_consent_timestamp", -1);
        return new ConsentState(sdkConsent, answer, gdprConsent, usPrivacy, timestamp);
    }

    public void denyUser() {
        recordAnswer(ConsentAnswer.DENIED_USER);
    }

    public void grantUser() {
        recordAnswer(ConsentAnswer.GRANTED_USER);
    }

    public void denyDeveloper() {
        // Unlike the user variants, the stored answer is cleared before recording, so recordAnswer
        // compares against the cleared state.
        preferences.clearAnswer();
        recordAnswer(ConsentAnswer.DENIED_DEVELOPER);
    }

    public void grantDeveloper() {
        preferences.clearAnswer();
        recordAnswer(ConsentAnswer.GRANTED_DEVELOPER);
    }

    /**
     * Any stored answer leads to a denial. With none, missing consent HTML requests the dialog,
     * and stored HTML is accepted with no URL.
     */
    private void promptConsent(ConsentCallback callback) {
        final ConsentAnswer answer = preferences.getAnswer();
        final String gdprConsent = preferences.prefs.getString("tappx_privacy_consent_html", null);
        if (answer != ConsentAnswer.MISSING_ANSWER) {
            callback.onDenied();
        } else if (gdprConsent == null) {
            showConsentDialog(callback);
        } else {
            callback.onAccepted(gdprConsent, null);
        }
    }

    /**
     * Stored false denies and stored true goes to promptConsent, but a renew flag or no stored
     * consent at all (null) shows the dialog.
     */
    private void decideConsent(ConsentCallback callback) {
        final boolean needsRefresh = preferences.prefs.getBoolean("tappx_privacy_renew", false);
        final Boolean deviceConsent = preferences.getConsent();
        if (Boolean.FALSE.equals(deviceConsent) && !needsRefresh) {
            callback.onDenied();
            return;
        }

        if (Boolean.TRUE.equals(deviceConsent) && !needsRefresh) {
            promptConsent(callback);
            return;
        }

        showConsentDialog(callback);
    }

    private void recordAnswer(ConsentAnswer answer) {
        final ConsentAnswer existing = preferences.getAnswer();
        // Repeating the current answer does nothing: no timestamp is written and no sync follows.
        if (existing == answer) {
            return;
        }

        // stored as a signed code: negative for denial, positive for grant
        final int answerCode;
        switch (answer) {
            case DENIED_DEVELOPER:
                answerCode = -2;
                break;
            case DENIED_USER:
                answerCode = -1;
                break;
            case GRANTED_DEVELOPER:
                answerCode = 2;
                break;
            case GRANTED_USER:
                answerCode = 1;
                break;
            default:
                // Any other answer, such as MISSING_ANSWER, maps to 0.
                answerCode = 0;
                break;
        }
        ch.brivetro.digital.managers.a_2.c(preferences.prefs, "tappx_privacy_accepted", answerCode);
        e0_2.b(preferences.prefs, "tappx_privacy_renew");
        ch.brivetro.digital.managers.b_2.c(preferences.prefs, "tappx_sync_required", true);
        long currentTime = currentTimeSeconds();
        preferences.prefs.edit().putLong("tappx_consent_timestamp", currentTime).apply();
        syncConsent();
    }

    public void setUsPrivacyString(String usConsent) {
        preferences.prefs.edit().putString("tappx_usprivacy_string", usConsent).apply();
    }

    public void setGdprConsent(String jsonString) {
        preferences.prefs.edit().putString("tappx_privacy_gdpr_consent", jsonString).apply();
    }

    public void syncConsent() {
        // Returns early while a send is in flight, when no sync is requested, or when no answer
        // exists; only the result callback resets syncing.
        if (syncing) {
            return;
        }
        final SharedPreferences prefs = preferences.prefs;
        final boolean syncRequested = prefs.getBoolean("tappx_sync_required", false);
        if (!syncRequested) {
            return;
        }

        final ConsentAnswer answer = preferences.getAnswer();
        if (answer == ConsentAnswer.MISSING_ANSWER) {
            return;
        }

        syncing = true;

        final long timestamp = prefs.getLong("tappx_consent_timestamp", -1);
        // Clamped at zero for future timestamps; a missing timestamp of -1 gives the current epoch
        // seconds plus one.
        final long timestampAge = Math.max(currentTimeSeconds() - timestamp, 0);

        final ConfigPolicy.ResultCallback resultCallback = new ConfigPolicy.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // Only success passes false for the sync key, so after a failure a later call
                    // can try again.
                    ch.brivetro.digital.managers.b_2.c(preferences.prefs, "tappx_sync_required", false);
                }
                syncing = false;
            }
        };
        syncer.api.sendConsent(timestampAge, answer,
                new SyncSuccessCallback(resultCallback),
                new VoidResultCallback(resultCallback)
        );
    }

    public void setAutoDisclaimer(boolean enabled) {
        ch.brivetro.digital.managers.b_2.c(preferences.prefs, "tappx_privacy_autoDisclaimer", enabled);
    }

    public void runWithConsent(Context context, Runnable action) {
        // Held weakly since the decision can finish later through the dialog request, and the
        // activity is only opened if the context still exists.
        final WeakReference<Context> weakContext = new WeakReference<Context>(context);
        expireStaleConsent();
        // The action is submitted after askForConsent pauses the runner, so it waits for the
        // decision unless that already resumed.
        deferredRunner.runOrDefer(new Runnable() {
            @Override
            public void run() {
                askForConsent(weakContext);
                if (action != null) {
                    deferredRunner.runOrDefer(action);
                }
            }
        });
    }

    private void expireStaleConsent() {
        final long existingTime = preferences.prefs.getLong("tappx_consent_timestamp", -1);
        // A zero or missing timestamp skips expiry.
        if (existingTime <= 0) {
            return;
        }

        // abs also expires timestamps more than a year in the future. Expiry removes the answer
        // and sync keys but keeps the timestamp.
        final long timeSince = Math.abs(currentTimeSeconds() - existingTime);
        if (timeSince > CONSENT_EXPIRY_SECONDS) {
            preferences.prefs.edit()
                    .remove("tappx_privacy_accepted")
                    .remove("tappx_sync_required")
                    .apply();
        }
    }

    private void askForConsent(final WeakReference<Context> weakContext) {
        // Paused before deciding so actions queued meanwhile wait. Every path resumes except
        // successfully opening the consent activity.
        deferredRunner.pause();
        decideConsent(new ConsentCallback() {
            @Override
            public void onAccepted(String html, String url) {
                final Context adRequestContext = weakContext.get();
                if (adRequestContext == null) { // context is gone, the activity cannot be shown
                    deferredRunner.resume();
                    return;
                }
                openConsentActivity(adRequestContext, html, url);
            }

            @Override
            public void onDismissed() {
                deferredRunner.resume();
            }

            @Override
            public void onDenied() {
                deferredRunner.resume();
            }
        });
    }

    private void openConsentActivity(Context context, String html, String url) {
        final Intent intent = ConsentIntents.createIntent(context, html, url);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Object[] args = {PrivacyConsentActivity.class.getName(), "PrivacyConsentActivity"};
            Logger2.log(StringDecoder.decode("dfKcWOaG8KPoMfm5zts08Qlu05+R8BIzO3YcOMbimy7M7b66oYD1J20myZSpOoOWRYcUsjDmTjtwSPWh2TgTXA"), args);
            deferredRunner.resume();
        }
    }

    private void showConsentDialog(ConsentCallback callback) {
        final ConsentLoader.ConsentLoaderCallback loaderCallback = new ConsentLoader.ConsentLoaderCallback() {
            @Override
            public void onAccepted(String html, String url) {
                // Dialog results are saved before forwarding: true with the HTML, false with none.
                // A dismissal saves nothing.
                preferences.saveConsent(Boolean.TRUE, html);
                callback.onAccepted(html, url);
            }

            @Override
            public void onDenied() {
                preferences.saveConsent(Boolean.FALSE, null);
                callback.onDenied();
            }

            @Override
            public void onDismissed() {
                callback.onDismissed();
            }
        };
        // Both the response and error listeners wrap the same loader callback.
        dialogLoader.api.requestConsent(new ConsentResponseListener(dialogLoader, loaderCallback),
                new ConsentErrorListener(loaderCallback));
    }

    /**
     * Opens the activity directly when consent is true and HTML is stored, returns on stored
     * false, and otherwise, including true without HTML, requests the dialog. It ignores the renew
     * flag and never touches the runner.
     */
    public void showConsentIfNeeded(Context context) {
        final Boolean deviceConsent = preferences.getConsent();
        final boolean consentGiven = Boolean.TRUE.equals(deviceConsent);
        final String html = preferences.prefs.getString("tappx_privacy_consent_html", null);
        if (consentGiven && html != null) {
            openConsentActivity(context, html, null);
            return;
        }
        if (Boolean.FALSE.equals(deviceConsent)) {
            return;
        }

        final Context capturedContext = context;
        final String capturedHtml = html;
        showConsentDialog(new ConsentCallback() {

            @Override
            public void onAccepted(String html, String url) {
                openConsentActivity(capturedContext, html, url);
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onDismissed() {

            }
        });
    }

    /**
     * Outcome of a consent decision: accepted with HTML and an optional URL, denied, or dismissed.
     */
    public interface ConsentCallback {
        void onAccepted(String html, String url);

        void onDenied();

        void onDismissed();
    }

}
