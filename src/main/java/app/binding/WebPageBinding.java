/*
 * Holds the views of a screen that hosts a WebView under a ConstraintLayout root, together with a
 * toolbar, an image, an error view and a progress bar; callers find the views and pass them to the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ch.ricardo.util.ui.views.ErrorView;

import com.google.android.material.appbar.MaterialToolbar;

public final class WebPageBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final WebView webView;

    /**
     * The constructor only stores references; it does not configure the WebView or the toolbar.
     */
    public WebPageBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorView errorView,
            @NonNull ProgressBar progressBar, @NonNull ImageView imageView,
            @NonNull MaterialToolbar toolbar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
