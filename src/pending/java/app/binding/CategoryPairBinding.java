/*
 * Holds two CategoryView references, the root and category; the constructor stores both as given,
 * and getRoot returns the first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import ch.ricardo.util.ui.views.CategoryView;

public final class CategoryPairBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final CategoryView rootView;

    @NonNull
    public final CategoryView category;

    public CategoryPairBinding(@NonNull CategoryView rootView, @NonNull CategoryView category) {
        this.rootView = rootView;
        this.category = category;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
