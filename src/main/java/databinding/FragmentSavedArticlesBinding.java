/*
 * Holds the root frame, the article list, the progress bar and the error view of the
 * saved-articles layout. inflate is the only way to build one: it inflates the layout, looks up
 * the three children by id on the new root, and passes them to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.ErrorView;
import com.qxl.Client.R;

/**
 * Binding of layout/fragment_saved_articles.xml (SavedArticlesFragment): the saved articles' list, the loading and
 * error views.
 */
public final class FragmentSavedArticlesBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView savedArticles;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final ErrorView errorView;

    private FragmentSavedArticlesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView savedArticles,
            @NonNull ProgressBar loadingView, @NonNull ErrorView errorView) {
        this.rootView = rootView;
        this.savedArticles = savedArticles;
        this.loadingView = loadingView;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSavedArticlesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller adds getRoot() to its own container.
        View root = inflater.inflate(R.layout.fragment_saved_articles, null, false);
        // The root must be a FrameLayout. Each findViewById result is inferred as its constructor
        // parameter's type, so a view of another class under that id throws ClassCastException.
        return new FragmentSavedArticlesBinding((FrameLayout) root, root.findViewById(R.id.savedArticles),
                root.findViewById(R.id.loadingView), root.findViewById(R.id.errorView));
    }
}
