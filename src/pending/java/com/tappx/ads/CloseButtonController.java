/*
 * Styles a CloseButton and shows or hides it from five flags. refreshVisibility makes every
 * decision: the button is hidden unless close is enabled and ready is set, and also hidden once
 * loaded if skippable and without social actions. Otherwise it gets the layout params for the
 * current orientation and is shown. markReady, markLoaded and configuration changes set their
 * flags and then refresh.
 */
package com.tappx.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

public class CloseButtonController {
    private static final int LIGHT_SCRIM = Color.parseColor("#44ffffff");
    private final CloseButton view;
    private final RelativeLayout.LayoutParams landscapeParams;
    private final RelativeLayout.LayoutParams portraitParams;
    private boolean loaded;
    private boolean skippable;
    private boolean enabled;
    private boolean hasSocialActions;
    private boolean ready;

    /**
     * skipEnabled maps to skippable and closeEnabled to enabled; CloseButton passes its
     * isInterstitial and isFullscreen flags in that order.
     */
    public CloseButtonController(Context context, CloseButton button, int relativeId, boolean skipEnabled, boolean closeEnabled) {
        view = button;
        styleView(button);
        button.setId((int) IdGenerator.next());

        skippable = skipEnabled;
        enabled = closeEnabled;
        hasSocialActions = false;

        // Both layouts use a 150 by 40 dp box with a 15 dp margin, converted to pixels once here.
        final int width = DisplayUtils.dpToPx(150.0F, context);
        final int height = DisplayUtils.dpToPx(40.0F, context);
        final int margin = DisplayUtils.dpToPx(15.0F, context);
        landscapeParams = new RelativeLayout.LayoutParams(width, height);
        landscapeParams.setMargins(margin, margin, margin, margin);

        // With a nonzero relativeId the landscape button aligns its bottom-right corner to that
        // view; with zero it aligns to the parent, the same as portrait.
        if (relativeId != 0) {
            landscapeParams.addRule(RelativeLayout.ALIGN_BOTTOM, relativeId);
            landscapeParams.addRule(RelativeLayout.ALIGN_RIGHT, relativeId);
        } else {
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        portraitParams = new RelativeLayout.LayoutParams(width, height);
        portraitParams.setMargins(margin, margin, margin, margin);
        portraitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        portraitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refreshVisibility();
    }

    private static final int DARK_SCRIM = Color.parseColor("#44000000");
    private static final int GREY_SCRIM = Color.parseColor("#44444444");

    private void styleView(CloseButton button) {
        button.setText("");
        button.setTextColor(Color.WHITE);
        button.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
        button.setClickable(true);
        final int padding = DisplayUtils.dpToPx(3.0F, button.getContext());
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // Pressed, focused and normal states share the dark background, and only the disabled
        // state uses the grey one.
        GradientDrawable pushed = createBackground(button, DARK_SCRIM);
        GradientDrawable locked = createBackground(button, GREY_SCRIM);

        StateDrawableBuilder drawable = new StateDrawableBuilder()
                .pressed(pushed).focused(pushed).normal(pushed)
                .disabled(locked);
        button.setBackground(drawable.build());

    }

    private void refreshVisibility() {
        if (!enabled) {
            view.setVisibility(View.GONE);
            return;
        }
        
        if (!ready) {
            view.setVisibility(View.GONE);
            return;
        }

        // Example: loaded, skippable and no social actions gives GONE, while any social action
        // keeps the button visible.
        if (loaded && skippable && !hasSocialActions) {
            view.setVisibility(View.GONE);
            return;
        }

        final int orientation = view.getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including undefined, uses the portrait params.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            view.setLayoutParams(portraitParams);
        } else {
            view.setLayoutParams(landscapeParams);
        }
        view.setVisibility(View.VISIBLE);
    }

    public void markReady() {
        ready = true;
        refreshVisibility();
    }

    private GradientDrawable createBackground(CloseButton view, int color) {
        final int strokeWidth = DisplayUtils.dpToPx(2.0F, view.getContext());
        final int cornerRadius = DisplayUtils.dpToPx(10.0F, view.getContext());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Eight radii, an x and y pair for each corner, give all four corners the same rounding.
        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius});
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, LIGHT_SCRIM);
        return drawable;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        refreshVisibility();
    }

    public void markLoaded() {
        // Loading also sets ready, so markLoaded alone can show the button when it is not
        // skippable.
        ready = true;
        loaded = true;
        refreshVisibility();
    }

    /**
     * Visibility is not refreshed here; the new value applies at the next markReady, markLoaded or
     * configuration change.
     */
    public void setHasSocialActions(boolean hasActions) {
        hasSocialActions = hasActions;
    }
}
