/*
 * Holds a single SectionView inside a scrolling layout. The constructor takes the root as a
 * ScrollView and stores it as a View, and getRoot returns it for attaching.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.sections.SectionView;

/**
 * Scroll view with section view.
 */
public final class SingleSectionBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final SectionView sectionView;

    public SingleSectionBinding(@NonNull ScrollView rootView,
                                @NonNull SectionView sectionView) {
        this.root = rootView;
        this.sectionView = sectionView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
