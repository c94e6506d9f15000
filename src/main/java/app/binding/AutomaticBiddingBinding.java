/*
 * Holds the automatic bidding panel's views so callers reach them without lookups. The constructor
 * takes every view once, and getRoot hands back the panel's container.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The bid dialog's automatic bidding panel: its description, its button and a divider. Written from BidDialog's use.
 */
public final class AutomaticBiddingBinding implements ViewBinding {
    /**
     * The container that getRoot returns, which is the panel attached to its parent.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView description;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final View divider;

    /**
     * Each argument is stored as given, and the final fields cannot be reassigned afterwards.
     */
    public AutomaticBiddingBinding(@NonNull ConstraintLayout root, @NonNull TextView description,
                                   @NonNull MaterialButton actionButton, @NonNull View divider) {
        this.root = root;
        this.description = description;
        this.actionButton = actionButton;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
