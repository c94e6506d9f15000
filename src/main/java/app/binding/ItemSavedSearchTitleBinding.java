/*
 * Inflates the saved seller title layout and wraps its root, with no child views bound. inflate
 * never lets the inflater attach the view: when attachToParent is true it adds the root to parent
 * itself, so parent must then be non-null or addView throws a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qxl.Client.R;

/**
 * Binding of layout/item_saved_seller_title.xml: the header above the sellers without articles (JalveTorAdapter).
 */
public final class ItemSavedSearchTitleBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    private ItemSavedSearchTitleBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSavedSearchTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_saved_seller_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemSavedSearchTitleBinding(root);
    }
}
