/*
 * Wraps a single view as a ViewBinding for a layout that needs no child references; getRoot
 * returns the stored view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public final class RootOnlyBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final View rootView;

    public RootOnlyBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
