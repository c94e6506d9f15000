/*
 * Drives a full-screen rewarded video screen for its activity, which forwards lifecycle, back,
 * configuration and result events here to a video presenter built in onCreate. Static helpers
 * build and launch the intent carrying the ad configuration and an index, and onCreate reads that
 * index back to pick an error handler. The presenter calls back through PresenterListener to set
 * the content view and orientation or to finish the activity. Each forwarding method does nothing
 * while the presenter is null, as it is before onCreate and after presenter creation fails.
 */
package com.tappx.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tappx.sdk.android.RewardedVideoActivity;

public class RewardedVideoController implements VideoPresenter.PresenterListener {

    private final RewardedVideoActivity activity;
    private int adIndex;
    private VideoPresenter.AdEventListener errorHandler;
    private VideoPresenter presenter;

    public RewardedVideoController(final RewardedVideoActivity activity) {
        this.activity = activity;
    }

    private static Intent createIntent(final Context context, final AdConfig2 adConfig, int adIndex) {
        final Intent intent = new Intent(context, RewardedVideoActivity.class);
        // Needed so start can be called with a non-activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("vpac_Q9F7xybF9sWMipUtQ8YCrbL8uV1Mda9U", adConfig);
        intent.putExtra("vpac_eyFzz60JGoytbhh8ElUiyz2Yt6DBc3WN", adIndex);
        return intent;
    }

    public static void start(final Context context, final AdConfig2 adConfig, int adIndex) {
        final Intent intent = createIntent(context, adConfig, adIndex);
        // If the activity is not declared, the failure is only logged, and the caller gets no
        // return value or exception.
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Logger2.log(StringDecoder.decode("dfKcWOaG8KPoMfm5zts08Qlu05+R8BIzO3YcOMbimy7M7b66oYD1J20myZSpOoOWRYcUsjDmTjtwSPWh2TgTXA"),
                    new Object[]{RewardedVideoActivity.class.getName(), "RewardedVideoActivity"});
        }
    }

    /**
     * Called only from onDestroy.
     */
    private void releaseAudioFocus() {
        final AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            manager.abandonAudioFocus(null);
        }
    }

    public void pause() {
        if (presenter != null) {
            presenter.pause();
        }
    }

    public void resume() {
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onSetContentView(View contentView) {
        activity.setContentView(contentView);
    }

    public void saveState(Bundle bundle) {
        if (presenter != null) {
            presenter.saveState(bundle);
        }
    }

    public static int readAdIndex(Intent intent) {
        // Returns -1 when the extra is absent, and onCreate passes that value to
        // ErrorHandlerFactory.create unchanged.
        return intent.getIntExtra("vpac_eyFzz60JGoytbhh8ElUiyz2Yt6DBc3WN", -1);
    }

    public void onCreate(Bundle savedInstanceState) {

        // Android requires window features to be requested before any content view is set, so this
        // comes first.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Intent intent = activity.getIntent();

        adIndex = readAdIndex(intent);
        errorHandler = ErrorHandlerFactory.create(adIndex);

        // On failure the error handler is told, the activity finishes, and presenter stays null,
        // so later forwarded calls do nothing.
        try {
            presenter = createPresenter(savedInstanceState);
        } catch (IllegalStateException e) {
            if (errorHandler != null) {
                errorHandler.onError();
            }
            activity.finish();
            return;
        }

        presenter.start();
    }


    private VideoPresenter createPresenter(Bundle bundle) {
        AdFactory2 adFactory2 = AppComponent.getInstance(activity).getAdStorage();

        // The presenter gets the launch extras (ad configuration and index) plus any saved state
        // to restore from.
        return new VideoPresenterImpl(
                activity,
                activity.getIntent().getExtras(),
                bundle, // savedInstanceState
                errorHandler,
                adFactory2,
                this
        );
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfig);
        }
    }

    public boolean onBackPressed() {
        if (presenter == null) {
            return false;
        }

        // When the presenter consumes back, it is also finished here and true is returned;
        // otherwise false goes back to the caller.
        if (presenter.onBackPressed()) {
            presenter.finish();
            return true;
        }

        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        activity.setRequestedOrientation(requestedOrientation);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }

        // Audio focus is released even if no presenter was ever created.
        releaseAudioFocus();
    }
}
