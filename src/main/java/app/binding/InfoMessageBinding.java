/*
 * Holds an info message's root ConstraintLayout and its action text, close icon, description, icon
 * and title, each passed in by the caller in constructor order. There is no inflate or bind here,
 * so whoever builds it must find the views first. The root is kept in the public field root and
 * returned by the final getRoot.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of view_info_message, in the order InfoMessageView passes them.
 */
public final class InfoMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView actionButton;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    public InfoMessageBinding(@NonNull ConstraintLayout rootView,
                              @NonNull TextView actionButton,
                              @NonNull ImageView close,
                              @NonNull TextView description,
                              @NonNull ImageView icon,
                              @NonNull TextView title) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.close = close;
        this.description = description;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }
}
