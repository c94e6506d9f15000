/*
 * Holds a row with two icons and two lines of text, plus a divider, all reached through fields
 * once the constructor has stored them. getRoot hands back the row's root view for attaching to a
 * list or container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Pair of images and text.
 */
public final class ImagePairBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Same-typed arguments come in pairs: leftIcon with rightIcon, and titleView with
     * subtitleView. A swap within a pair compiles and shows the images or text in the wrong place.
     */
    public ImagePairBinding(@NonNull View rootView,
                            @NonNull View divider,
                            @NonNull ImageView leftIcon,
                            @NonNull ImageView rightIcon,
                            @NonNull TextView titleView,
                            @NonNull TextView subtitleView) {
        this.root = rootView;
        this.divider = divider;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
