/*
 * Holds a root view and two ImageViews given to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class ThumbnailPairBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    /**
     * leftImage and rightImage share a type, so only argument position decides which view each
     * field gets.
     */
    public ThumbnailPairBinding(@NonNull View rootView, @NonNull ImageView leftImage,
            @NonNull ImageView rightImage) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
