/*
 * Holds a panel's title, divider, value and hint views under a ConstraintLayout root.
 * DeliveryBinding nests one of these as its infoPanel field, so the panel's views are reached
 * through that field. The constructor only stores the views, and getRoot returns the panel's root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Info panel with title, divider, value text and hint text.
 */
public final class InfoPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView hintView;

    /**
     * titleView, valueView and hintView are all TextViews, so only their position in the call
     * decides which text lands where.
     */
    public InfoPanelBinding(@NonNull ConstraintLayout rootView,
                            @NonNull TextView titleView,
                            @NonNull View divider,
                            @NonNull TextView valueView,
                            @NonNull TextView hintView) {
        this.root = rootView;
        this.titleView = titleView;
        this.divider = divider;
        this.valueView = valueView;
        this.hintView = hintView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
