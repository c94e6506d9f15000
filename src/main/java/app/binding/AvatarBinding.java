/*
 * Bundles the avatar's frame and its four child views behind the ViewBinding interface. The frame
 * stays private and reaches callers only through getRoot, while the children are public for direct
 * use.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The avatar's views (view_avatar), as AvatarView builds it.
 */
public final class AvatarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final MaterialCardView avatarContainer;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView avatarLetter;
    @NonNull
    public final ConstraintLayout avatarLoading;

    /**
     * All five views are required and stored once in final fields.
     */
    public AvatarBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView avatarContainer,
            @NonNull ImageView avatarImage, @NonNull TextView avatarLetter, @NonNull ConstraintLayout avatarLoading) {
        this.rootView = rootView;
        this.avatarContainer = avatarContainer;
        this.avatarImage = avatarImage;
        this.avatarLetter = avatarLetter;
        this.avatarLoading = avatarLoading;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the private frame, which is the only way to reach it from outside.
        return rootView;
    }
}
