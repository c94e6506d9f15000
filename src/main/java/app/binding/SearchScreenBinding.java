/*
 * Holds the views of a search screen rooted in a CoordinatorLayout with an app bar, a background
 * image, an error view, a search field and three Compose hosts. No inflate or bind exists here;
 * the constructor stores views the caller has already found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ch.ricardo.util.ui.views.ErrorView;
import ch.ricardo.util.ui.views.input.SearchEditText;

import com.google.android.material.appbar.AppBarLayout;

public final class SearchScreenBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final SearchEditText searchEditText;

    @NonNull
    public final ComposeView firstCompose;

    @NonNull
    public final ComposeView secondCompose;

    @NonNull
    public final ComposeView thirdCompose;

    /**
     * The three ComposeView parameters have the same type, so the compiler cannot catch them
     * passed in the wrong order; firstCompose, secondCompose and thirdCompose are assigned
     * strictly by position.
     */
    public SearchScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ImageView backgroundImage, @NonNull ErrorView errorView,
            @NonNull SearchEditText searchEditText, @NonNull ComposeView firstCompose,
            @NonNull ComposeView secondCompose, @NonNull ComposeView thirdCompose) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backgroundImage = backgroundImage;
        this.errorView = errorView;
        this.searchEditText = searchEditText;
        this.firstCompose = firstCompose;
        this.secondCompose = secondCompose;
        this.thirdCompose = thirdCompose;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
