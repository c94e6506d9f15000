/*
 * Keeps direct references to a panel's title text, action button and divider, so callers can reach
 * them without looking them up again. The constructor stores each view once, and getRoot hands
 * back the top ConstraintLayout so the panel can be attached to a parent or content area.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Title text and button panel.
 */
public final class ButtonPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final View divider;

    public ButtonPanelBinding(@NonNull ConstraintLayout rootView,
                              @NonNull TextView titleView,
                              @NonNull MaterialButton actionButton,
                              @NonNull View divider) {
        this.root = rootView;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.divider = divider;
    }

    /**
     * Returns the ConstraintLayout stored as root, widened to View as the ViewBinding interface
     * requires.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
