/*
 * Gathers the bid dialog's views, including two nested bindings for the automatic bidding panel
 * and the delivery section. Two ComposeViews host Compose content inside the XML layout.
 * Everything is set once in the constructor, and getRoot returns the outer container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The bid dialog's views (dialog_bid): the automatic bidding panel, the close button, the delivery and confirm
 * section, the maximum bid and success content. Written from BidDialog's use.
 */
public final class BidDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A nested binding whose own views are reached through its fields and whose container is
     * reached through its getRoot.
     */
    @NonNull
    public final AutomaticBiddingBinding automaticBidding;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final DeliveryBinding delivery;

    /**
     * A ComposeView shows nothing until content is set on it, and the same holds for
     * successLayout.
     */
    @NonNull
    public final ComposeView maxBidLayout;

    /**
     * A second ConstraintLayout, separate from the root container that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ComposeView successLayout;

    public BidDialogBinding(@NonNull ConstraintLayout root, @NonNull AutomaticBiddingBinding automaticBidding,
                            @NonNull ImageView closeButton, @NonNull DeliveryBinding delivery,
                            @NonNull ComposeView maxBidLayout, @NonNull ConstraintLayout layout,
                            @NonNull ComposeView successLayout) {
        this.root = root;
        this.automaticBidding = automaticBidding;
        this.closeButton = closeButton;
        this.delivery = delivery;
        this.maxBidLayout = maxBidLayout;
        this.layout = layout;
        this.successLayout = successLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
