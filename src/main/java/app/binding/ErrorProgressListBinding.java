package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.ErrorView;

/**
 * Error view, progress bar and list.
 */
public final class ErrorProgressListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only stores the given views; nothing here looks them up or checks that they belong to root.
     */
    public ErrorProgressListBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ErrorView errorView,
                                    @NonNull ProgressBar progressBar,
                                    @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns root, not errorView, progressBar or recyclerView.
        return root;
    }
}
