/*
 * Binds a ConstraintLayout that contains a MaterialToolbar with the id toolbar and exposes both;
 * bind is the only factory and fails if the toolbar is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.qxl.Client.R;

public final class ToolbarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    public ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull ConstraintLayout rootView) {
        // findChildViewById looks below the given layout, not at the layout itself, and the result
        // is cast to MaterialToolbar.
        MaterialToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            // getResourceName turns the numeric id into a readable name such as package:id/toolbar
            // for the message.
            String missingId = rootView.getResources().getResourceName(R.id.toolbar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ToolbarBinding(rootView, toolbar);
    }
}
