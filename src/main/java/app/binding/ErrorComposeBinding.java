/*
 * Inflates the saved searches layout without a parent and binds its ConstraintLayout root, an
 * error view and a Compose host found by id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ch.ricardo.util.ui.views.ErrorView;

public final class ErrorComposeBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final ComposeView composeView;

    public ErrorComposeBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorView errorView,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Inflates layout/fragment_saved_searches.xml (the saved searches tab). */
    @NonNull
    public static ErrorComposeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_ attributes are not applied until it is added somewhere; the false flag has no
        // effect here.
        View root = inflater.inflate(com.qxl.Client.R.layout.fragment_saved_searches, null, false);
        // findViewById also checks the root itself, and each result is cast to its parameter type,
        // so a view of the wrong class throws ClassCastException.
        return new ErrorComposeBinding((ConstraintLayout) root, root.findViewById(com.qxl.Client.R.id.errorView),
                root.findViewById(com.qxl.Client.R.id.composeView));
    }
}
