/*
 * Holds the views of a list screen with a RecyclerView, a ProgressBar and an error view under a
 * ConstraintLayout root; it offers no inflate or bind, so callers build it from views they already
 * have.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ch.ricardo.util.ui.views.ErrorView;

public final class ListWithErrorBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The constructor only stores the references; it does not look anything up or change
     * visibility.
     */
    public ListWithErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorView errorView,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
