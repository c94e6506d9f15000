/*
 * Pairs an ErrorView with a content ConstraintLayout under one root ConstraintLayout, so screen
 * code can switch between the error state and the content state through two fields. The
 * constructor stores the references unchanged, and getRoot returns the outer layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.ErrorView;

/**
 * Error view and container layout.
 */
public final class ErrorContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final ConstraintLayout contentLayout;

    public ErrorContainerBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ErrorView errorView,
                                 @NonNull ConstraintLayout contentLayout) {
        this.root = rootView;
        this.errorView = errorView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
