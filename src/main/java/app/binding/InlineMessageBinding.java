/*
 * Holds an inline message's root ConstraintLayout with its icon, action text, subtitle and
 * message, all handed in by the caller in constructor order; nothing is inflated or looked up
 * here. The root is exposed both as the public field root and through getRoot, which is final, so
 * both always give the same view.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of view_inline_message, in the order InlineMessageView passes them.
 */
public final class InlineMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView inlineAction;

    @NonNull
    public final TextView inlineSubtitle;

    @NonNull
    public final TextView message;

    public InlineMessageBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView icon,
                                @NonNull TextView inlineAction,
                                @NonNull TextView inlineSubtitle,
                                @NonNull TextView message) {
        this.root = rootView;
        this.icon = icon;
        this.inlineAction = inlineAction;
        this.inlineSubtitle = inlineSubtitle;
        this.message = message;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }
}
