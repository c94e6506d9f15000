/*
 * Inflates the autocomplete row layout and binds its root ConstraintLayout plus an image and three
 * text children, failing fast if any child is missing. The labeled block runs the lookups in
 * order, and the first null breaks out to code that turns the last tried id into a readable
 * resource name for the exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qxl.Client.R;

public final class AutocompleteItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView categoryNameText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView queryText;

    public AutocompleteItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull TextView categoryNameText,
            @NonNull TextView countText, @NonNull TextView queryText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.categoryNameText = categoryNameText;
        this.countText = countText;
        this.queryText = queryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AutocompleteItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // The parent only supplies layout params because attachToRoot is false, and the row is not
        // added to it here.
        View root = inflater.inflate(R.layout.item_autocomplete, parent, false);
        // Id of the child being looked up, reported if that child is missing
        int id;
        // Each id is stored before its lookup, so after a break id names exactly the view that
        // failed: if count is missing, id holds R.id.count and the message ends with its resource
        // name, in the form package:id/count.
        missingId: {
            id = R.id.autocompleteImage;
            ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.autocompleteImage);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.categoryName;
            TextView categoryNameText = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.categoryName);
            if (categoryNameText == null) {
                break missingId;
            }

            id = R.id.count;
            TextView countText = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.count);
            if (countText == null) {
                break missingId;
            }

            id = R.id.query;
            TextView queryText = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.query);
            if (queryText == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the cast to ConstraintLayout throws
            // ClassCastException if the layout's root is another type.
            return new AutocompleteItemBinding((ConstraintLayout) root, imageView,
                    categoryNameText, countText, queryText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
