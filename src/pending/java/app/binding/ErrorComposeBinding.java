package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ch.ricardo.util.ui.views.ErrorView;

/**
 * Pairs an error view with a ComposeView under one ConstraintLayout root. getRoot returns that
 * root, which is the view to attach.
 */
public final class ErrorComposeBinding implements x7.a_2 {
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
}
