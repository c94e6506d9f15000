/*
 * TextView used as a close button. It forwards load, ready, configuration and social-action
 * updates to a CloseButtonController, which styles the view, gives it an id and decides its
 * visibility and placement.
 */
package com.tappx.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;

public class CloseButton extends TextView {
    private final CloseButtonController controller;

    public CloseButton(Context context, int relativeId, boolean isInterstitial, boolean isFullscreen) {
        super(context);
        // Because ready starts false, the button is hidden from construction on until markReady or
        // markLoaded is called.
        controller = new CloseButtonController(context, this, relativeId, isInterstitial, isFullscreen);
    }

    public void markLoaded() {
        controller.markLoaded();
    }

    public void markReady() {
        controller.markReady();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controller.onConfigurationChanged(newConfig);
    }

    public void setHasSocialActions(boolean has) {
        controller.setHasSocialActions(has);
    }
}
