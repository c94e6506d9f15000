/*
 * Holds references to a search bar, its icon and text field, and a result list under a
 * ConstraintLayout root; callers pass the views in, as there is no inflate or bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ch.ricardo.util.ui.views.input.SearchEditText;

public final class SearchResultsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ConstraintLayout searchBar;

    @NonNull
    public final SearchEditText searchEditText;

    @NonNull
    public final RecyclerView resultsList;

    /**
     * rootView and searchBar share the type ConstraintLayout, so swapping these two arguments
     * compiles yet binds the wrong views.
     */
    public SearchResultsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView searchIcon, @NonNull ConstraintLayout searchBar,
            @NonNull SearchEditText searchEditText, @NonNull RecyclerView resultsList) {
        this.rootView = rootView;
        this.searchIcon = searchIcon;
        this.searchBar = searchBar;
        this.searchEditText = searchEditText;
        this.resultsList = resultsList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
