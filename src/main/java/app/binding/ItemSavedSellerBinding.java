/*
 * Inflates the saved seller row and looks up its avatar, nickname, result count, nested article
 * list and more-results link under a LinearLayout root. The inflater always gets attachToParent
 * false, so the row takes layout params from the parent without being added to it; inflate then
 * adds the row only when asked. Each view comes straight from findViewById and goes to the private
 * constructor, so the public final fields stay fixed for the row's life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.avatar.AvatarView;
import com.qxl.Client.R;

/**
 * Binding of layout/item_saved_seller.xml (JalveTorAdapter's seller row): avatar, nickname, article count, the
 * seller's articles and the link to all of them.
 */
public final class ItemSavedSellerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final TextView username;

    @NonNull
    public final TextView results;

    @NonNull
    public final RecyclerView articlesRecyclerView;

    @NonNull
    public final TextView moreResults;

    private ItemSavedSellerBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
            @NonNull TextView username, @NonNull TextView results, @NonNull RecyclerView articlesRecyclerView,
            @NonNull TextView moreResults) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.username = username;
        this.results = results;
        this.articlesRecyclerView = articlesRecyclerView;
        this.moreResults = moreResults;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSavedSellerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_saved_seller, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which therefore needs a non-null parent.
            parent.addView(root);
        }
        // The cast requires a LinearLayout at the root of the layout, else a ClassCastException is
        // thrown.
        return new ItemSavedSellerBinding((LinearLayout) root,
                root.findViewById(R.id.avatar),
                root.findViewById(R.id.username),
                root.findViewById(R.id.results),
                root.findViewById(R.id.articlesRecyclerView),
                root.findViewById(R.id.moreResults));
    }
}
