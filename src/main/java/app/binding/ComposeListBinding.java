/*
 * Holds the views of a layout with two Compose hosts around a LinearLayout container; it has no
 * inflate or bind method, so the caller finds the views and passes them to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ComposeListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ComposeView composeTop;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ComposeView composeBottom;

    /**
     * The root arrives as a ConstraintLayout but is stored only as a View, which is all getRoot
     * needs.
     */
    public ComposeListBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeTop,
            @NonNull LinearLayout container, @NonNull ComposeView composeBottom) {
        this.rootView = rootView;
        this.composeTop = composeTop;
        this.container = container;
        this.composeBottom = composeBottom;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
