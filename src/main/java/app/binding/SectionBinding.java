/*
 * Holds the views of a labelled section with a LinearLayout container; the caller supplies them to
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SectionBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout container;

    /**
     * rootView and divider are both plain Views, so passing them in swapped order compiles, but
     * getRoot would then return the divider.
     */
    public SectionBinding(@NonNull View rootView, @NonNull View divider, @NonNull TextView label,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.divider = divider;
        this.label = label;
        this.container = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
