/*
 * Adds a MaterialToolbar to the error, progress and list layout, all under one ConstraintLayout
 * root. Through these fields a screen can set the toolbar's title and navigation and switch
 * between loading, error and list states. The constructor stores each view exactly as passed.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.ErrorView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Error view, progress bar, list and toolbar.
 */
public final class ErrorToolbarListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    public ErrorToolbarListBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ErrorView errorView,
                                   @NonNull ProgressBar progressBar,
                                   @NonNull RecyclerView recyclerView,
                                   @NonNull MaterialToolbar toolbar) {
        this.root = rootView;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Returns the ConstraintLayout root, widened to View as the ViewBinding interface requires,
     * for attaching to the window.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
