/*
 * Keeps the two SectionView children of a scrolling layout, so callers can fill each section
 * directly. The root is accepted as a ScrollView but is stored and returned as a plain View.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.sections.SectionView;

/**
 * Scroll view with two section views.
 */
public final class DualSectionBinding implements ViewBinding {
    /**
     * Because this field is declared as View, calling ScrollView-only methods such as fullScroll
     * needs a cast.
     */
    @NonNull
    public final View root;

    @NonNull
    public final SectionView sectionFirst;

    @NonNull
    public final SectionView sectionSecond;

    public DualSectionBinding(@NonNull ScrollView rootView,
                              @NonNull SectionView sectionFirst,
                              @NonNull SectionView sectionSecond) {
        this.root = rootView;
        this.sectionFirst = sectionFirst;
        this.sectionSecond = sectionSecond;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
