/*
 * Binds a list screen's error view, progress bar and RecyclerView under a ConstraintLayout root,
 * and can build itself. inflate loads the layout, finds each child by id and passes the results to
 * the constructor. The fields are final and never change afterwards, and getRoot returns the
 * inflated root.
 */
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
        return root;
    }

    /** Inflates the e-mail preferences' layout (toolbar, error view, loading view, list), as its fragment asks. */
    @NonNull
    public static ErrorProgressListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, this returns the layout's own root, not yet
        // attached to anything. The cast below relies on that root being a ConstraintLayout, and
        // the caller must still add the view to the window.
        View root = inflater.inflate(com.qxl.Client.R.layout.fragment_email_preferences, null, false);
        // The loadingView id feeds the progressBar field and the preferences id feeds
        // recyclerView, so renaming either id in the layout must be matched here.
        return new ErrorProgressListBinding((ConstraintLayout) root,
            androidx.viewbinding.ViewBindings.findChildViewById(root, com.qxl.Client.R.id.errorView),
            androidx.viewbinding.ViewBindings.findChildViewById(root, com.qxl.Client.R.id.loadingView),
            androidx.viewbinding.ViewBindings.findChildViewById(root, com.qxl.Client.R.id.preferences));
    }
}
