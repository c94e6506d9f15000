/*
 * Binds an already inflated profile header rooted in a ConstraintLayout that holds an avatar, an
 * inner info container, a rating view and a text view. bind casts the root and fills the fields
 * from children looked up by id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ch.ricardo.util.ui.views.avatar.AvatarView;
import ch.ricardo.util.ui.views.userRatingView.UserRatingView;

public final class UserProfileHeaderBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final ConstraintLayout infoContainer;

    @NonNull
    public final UserRatingView userRating;

    @NonNull
    public final TextView nameText;

    public UserProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
            @NonNull ConstraintLayout infoContainer, @NonNull UserRatingView userRating,
            @NonNull TextView nameText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.infoContainer = infoContainer;
        this.userRating = userRating;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds the views of the layout whose root is given (found by their ids). */
    @NonNull
    public static UserProfileHeaderBinding bind(@NonNull View view) {
        // The cast throws ClassCastException for any other root type.
        ConstraintLayout rootView = (ConstraintLayout) view;
        // Arguments follow constructor order: sellerAvatar fills avatar, sellerInfo infoContainer,
        // sellerRating userRating and sellerLocation nameText. Each findViewById result is cast to
        // its parameter's type, so a view of another class throws ClassCastException.
        return new UserProfileHeaderBinding(rootView, rootView.findViewById(com.qxl.Client.R.id.sellerAvatar),
                rootView.findViewById(com.qxl.Client.R.id.sellerInfo),
                rootView.findViewById(com.qxl.Client.R.id.sellerRating),
                rootView.findViewById(com.qxl.Client.R.id.sellerLocation));
    }
}
