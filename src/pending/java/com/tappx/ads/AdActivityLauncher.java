/*
 * Registers a listener for an ad request, loads the ad through a helper, and later opens
 * AdActivity carrying the ad unit id, the options and the request id. setListener has to come
 * before prepare, because prepare hands the listener stored at that moment to both
 * AdSessionManager and the loader. release unregisters the same request id and releases the
 * helper.
 */
package com.tappx.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tappx.sdk.android.AdActivity;

public class AdActivityLauncher implements AdLauncher {

    private AdLauncherListener listener;
    private final ActivityHelper adLoader;

    private AdOptions adOptions;
    private Context context;
    private String adUnitId;
    /**
     * Stays -1 until prepare assigns the id returned by AdSessionManager.register.
     */
    private int requestId = -1;

    public AdActivityLauncher() {

        this(new ActivityHelper());

    }

    public AdActivityLauncher(ActivityHelper adLoader) {

        this.adLoader = adLoader;

    }

    public void prepare(Context context, String adUnitId, AdOptions adOptions) {

        this.context = context;
        this.adUnitId = adUnitId;
        this.adOptions = adOptions;

        requestId = AdSessionManager.register(listener);

        adLoader.load(requestId, this, context, adUnitId, listener, adOptions);

    }

    public void setListener(AdLauncherListener listener) {

        this.listener = listener;

    }

    public void launchActivity() {

        final Context c = context;
        final String u = adUnitId;
        final AdOptions o = adOptions;
        final int r = requestId;

        startAdActivity(c, u, o, r);

    }

    private void startAdActivity(Context c, String u, AdOptions o, int r) {

        Intent i = new Intent(c, AdActivity.class);

        IntentExtras.putAdUnitId(i, u);

        Bundle options = new Bundle();
        // The options travel inside a nested Bundle, next to the request id returned by register.
        options.putParcelable("aavc_fagZVUC6pOQOxaw-VwpVy2", o);
        i.putExtra("aavc_ErxnKj29FTEftqiKIRwb", options);
        i.putExtra("aavc_otZMuRlffpTHI9DsaLyI", r);

        // Needed because the context may not be an Activity, and Android refuses startActivity
        // from other contexts without this flag.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {

            c.startActivity(i);

        } catch (ActivityNotFoundException ignored) {

            // A missing activity declaration is only logged, with the class name as a format
            // argument; the caller gets no failure callback.
            String clsName = AdActivity.class.getName();
            Object[] args = {clsName, "AdActivity"};
            String errorMsg = StringDecoder.decode("dfKcWOaG8KPoMfm5zts08Qlu05+R8BIzO3YcOMbimy7M7b66oYD1J20myZSpOoOWRYcUsjDmTjtwSPWh2TgTXA");

            Logger.error(errorMsg, args);

        }

    }

    public void release() {

        AdSessionManager.unregister(requestId);

        adLoader.release();

    }

}
