/*
 * Holds a title TextView and a subtitle TextView under a root view, stored once by the
 * constructor. Both fields share a type, so only the argument order decides which text goes where.
 * getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Two text views.
 */
public final class TwoTextBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    public TwoTextBinding(@NonNull View rootView,
                          @NonNull TextView titleView,
                          @NonNull TextView subtitleView) {
        this.root = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
