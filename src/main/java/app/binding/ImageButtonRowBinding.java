/*
 * Keeps a row's divider, its two ImageButtons and its title TextView as fields, so the row's code
 * can set the title and attach a click listener to each button. The constructor stores the views
 * as passed, and getRoot returns the row's root view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Title text, a view and two image buttons.
 */
public final class ImageButtonRowBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageButton leftButton;

    @NonNull
    public final ImageButton rightButton;

    @NonNull
    public final TextView titleView;

    /**
     * leftButton and rightButton share a type, so swapping them still compiles and silently
     * exchanges their listeners.
     */
    public ImageButtonRowBinding(@NonNull View rootView,
                                 @NonNull View divider,
                                 @NonNull ImageButton leftButton,
                                 @NonNull ImageButton rightButton,
                                 @NonNull TextView titleView) {
        this.root = rootView;
        this.divider = divider;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
