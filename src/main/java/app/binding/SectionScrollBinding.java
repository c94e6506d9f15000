/*
 * Exposes the three SectionView children of a scrolling layout as fields, so screen code can fill
 * each section directly. It follows the same pattern as the one-, two- and five-section bindings.
 * The root must be a ScrollView when passed in but is stored as a View.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.sections.SectionView;

/**
 * Scroll view with three section views.
 */
public final class SectionScrollBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final SectionView sectionFirst;

    @NonNull
    public final SectionView sectionSecond;

    @NonNull
    public final SectionView sectionThird;

    public SectionScrollBinding(@NonNull ScrollView rootView,
                                @NonNull SectionView sectionFirst,
                                @NonNull SectionView sectionSecond,
                                @NonNull SectionView sectionThird) {
        this.root = rootView;
        this.sectionFirst = sectionFirst;
        this.sectionSecond = sectionSecond;
        this.sectionThird = sectionThird;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
