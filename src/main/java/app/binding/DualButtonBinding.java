/*
 * Inflates a footer layout that consists of one MaterialButton and exposes that button both as the
 * root and as button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.qxl.Client.R;

public final class DualButtonBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final MaterialButton rootView;

    @NonNull
    public final MaterialButton button;

    public DualButtonBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** item_article_suggestion_footer: the button is the layout's root. */
    @NonNull
    public static DualButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // The cast throws ClassCastException if the layout's root is not a MaterialButton;
        // attachToRoot false keeps it out of the parent, which only supplies layout params.
        MaterialButton button = (MaterialButton) inflater.inflate(R.layout.item_article_suggestion_footer, parent, false);
        return new DualButtonBinding(button, button);
    }
}
