/*
 * Gathers the views of a delivery-method screen: classic widgets, a custom delivery selector, a
 * Compose host and a nested info-panel binding, so screen code can reach each one by field. The
 * constructor only stores what it is given, so the caller must look up every view before building
 * this object. getRoot exposes the top ConstraintLayout for attaching to the window.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.DeliveryMethodSelector;
import ch.ricardo.util.ui.views.LoadingButton;

import com.google.android.material.button.MaterialButton;

/**
 * Delivery select layout and button.
 */
public final class DeliveryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Nested binding for an info panel whose own root lies inside this layout. Its title, value
     * and hint views are reached through this field, not through the fields declared here.
     */
    @NonNull
    public final InfoPanelBinding infoPanel;

    @NonNull
    public final LoadingButton loadingButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final DeliveryMethodSelector deliverySelector;

    @NonNull
    public final ImageView iconView;

    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility changes the visibility
     * of every view it references, so one call can show or hide several views together.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final MaterialButton actionButton;

    public DeliveryBinding(@NonNull ConstraintLayout rootView,
                           @NonNull InfoPanelBinding infoPanel,
                           @NonNull LoadingButton loadingButton,
                           @NonNull TextView titleView,
                           @NonNull TextView subtitleView,
                           @NonNull DeliveryMethodSelector deliverySelector,
                           @NonNull ImageView iconView,
                           @NonNull Group group,
                           @NonNull ComposeView composeView,
                           @NonNull MaterialButton actionButton) {
        this.root = rootView;
        this.infoPanel = infoPanel;
        this.loadingButton = loadingButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.deliverySelector = deliverySelector;
        this.iconView = iconView;
        this.group = group;
        this.composeView = composeView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
