/*
 * Inflates a seller suggestion row and binds its avatar, name and article count under a
 * ConstraintLayout root. inflate uses the parent only for layout params and never attaches the
 * row, so the returned root has no parent and the caller decides where it goes. The views come
 * from findViewById and sit in public final fields that the private constructor sets once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.avatar.AvatarView;
import com.qxl.Client.R;

/** Binding of layout/item_seller_suggestion.xml: a suggested seller's avatar, nickname and number of articles. */
public final class ItemSellerSuggestionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final TextView username;

    @NonNull
    public final TextView count;

    private ItemSellerSuggestionBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
            @NonNull TextView username, @NonNull TextView count) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.username = username;
        this.count = count;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSellerSuggestionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // With a null parent the row is inflated without parent-derived layout params; the cast
        // below requires a ConstraintLayout root.
        View root = inflater.inflate(R.layout.item_seller_suggestion, parent, false);
        return new ItemSellerSuggestionBinding((ConstraintLayout) root, root.findViewById(R.id.avatar),
                root.findViewById(R.id.username), root.findViewById(R.id.count));
    }
}
