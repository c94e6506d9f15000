/*
 * Exposes the five SectionView children of a scrolling layout as fields named first to fifth, so
 * screen code can fill each section without looking up ids. The constructor requires the root to
 * be a ScrollView but keeps it as a View, and getRoot returns it for attaching.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ch.ricardo.util.ui.views.sections.SectionView;

/**
 * Scroll view with five section views.
 */
public final class FiveSectionBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final SectionView sectionFirst;

    @NonNull
    public final SectionView sectionSecond;

    @NonNull
    public final SectionView sectionThird;

    @NonNull
    public final SectionView sectionFourth;

    @NonNull
    public final SectionView sectionFifth;

    /**
     * All five sections share one type, so swapping two arguments compiles without error and binds
     * the wrong section to a field. Callers must pass the sections in the order the field names
     * give.
     */
    public FiveSectionBinding(@NonNull ScrollView rootView,
                              @NonNull SectionView sectionFirst,
                              @NonNull SectionView sectionSecond,
                              @NonNull SectionView sectionThird,
                              @NonNull SectionView sectionFourth,
                              @NonNull SectionView sectionFifth) {
        this.root = rootView;
        this.sectionFirst = sectionFirst;
        this.sectionSecond = sectionSecond;
        this.sectionThird = sectionThird;
        this.sectionFourth = sectionFourth;
        this.sectionFifth = sectionFifth;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
