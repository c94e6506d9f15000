/*
 * Inflates the no-results layout and binds its ConstraintLayout root with an image and two text
 * views, throwing if any of them is missing. The labeled block looks them up in order and leaves
 * through a break on the first null, after which the failing id is turned into a resource name for
 * the message.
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

public final class NoResultsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    public NoResultsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull TextView text, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static NoResultsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_no_results, parent, false);
        // The cast comes before any lookup, so a root of another type fails with
        // ClassCastException before the children are checked.
        ConstraintLayout layout = (ConstraintLayout) root;
        // Id of the child being looked up, reported if that child is missing
        int id;
        // id is set ahead of each lookup, so it names the view that came back null: a missing
        // title leaves id at R.id.noResultsTitle, and the message reads Missing required view with
        // ID: followed by that name.
        missingId: {
            id = R.id.noResultsImage;
            ImageView image = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.noResultsImage);
            if (image == null) {
                break missingId;
            }

            id = R.id.noResultsText;
            TextView text = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.noResultsText);
            if (text == null) {
                break missingId;
            }

            id = R.id.noResultsTitle;
            TextView title = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.noResultsTitle);
            if (title == null) {
                break missingId;
            }

            return new NoResultsBinding(layout, image, text, title);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
