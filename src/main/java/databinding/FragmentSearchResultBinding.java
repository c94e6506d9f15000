/*
 * Holds the views of the search-result layout: the linear root, the app bar with its back button
 * and query text, three Compose hosts and the error view. inflate builds a binding by inflating
 * the layout without a parent and looking up seven children by id on the new root. The private
 * constructor is called only from inflate, so every instance comes from that lookup. All fields
 * are public and final.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.ErrorView;
import com.google.android.material.appbar.AppBarLayout;
import com.qxl.Client.R;

/**
 * Binding of layout/fragment_search_result.xml (SearchResultFragment): the app bar with the back button and the
 * query, the Compose views of the top row, the results list and the filter bar, and the error view.
 */
public final class FragmentSearchResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView search;

    @NonNull
    public final ComposeView searchResultTopView;

    @NonNull
    public final ComposeView searchResultsList;

    @NonNull
    public final ComposeView searchFAB;

    @NonNull
    public final ErrorView errorView;

    private FragmentSearchResultBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull ImageView backButton,
            @NonNull TextView search, @NonNull ComposeView searchResultTopView, @NonNull ComposeView searchResultsList,
            @NonNull ComposeView searchFAB, @NonNull ErrorView errorView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.search = search;
        this.searchResultTopView = searchResultTopView;
        this.searchResultsList = searchResultsList;
        this.searchFAB = searchFAB;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached from any parent, so the caller attaches getRoot() and supplies its
        // layout params.
        View root = inflater.inflate(R.layout.fragment_search_result, null, false);
        // The arguments follow the constructor's order, and each findViewById is typed by the
        // parameter it fills. A child whose class differs from that parameter's type throws
        // ClassCastException, and a root that is not a LinearLayout fails the cast.
        return new FragmentSearchResultBinding((LinearLayout) root, root.findViewById(R.id.appBar), root.findViewById(R.id.backButton),
                root.findViewById(R.id.search), root.findViewById(R.id.searchResultTopView), root.findViewById(R.id.searchResultsList),
                root.findViewById(R.id.searchFAB), root.findViewById(R.id.errorView));
    }
}
