/*
 * Binds a settings title row whose whole layout is a single TextView, and builds itself through
 * inflate. The caller supplies the parent used for layout parameters but attaches the view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qxl.Client.R;

/**
 * Settings title text.
 */
public final class SettingTitleBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    @NonNull
    public final TextView label;

    public SettingTitleBinding(@NonNull TextView rootView,
                               @NonNull TextView label) {
        this.root = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /**
     * Inflating against parent with attachToRoot false applies that parent's layout params without
     * adding the view to it. A null result throws NullPointerException with the message rootView,
     * and a root that is not a TextView throws ClassCastException at the cast.
     */
    @NonNull
    public static SettingTitleBinding inflate(@NonNull LayoutInflater inflater,
                                              ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_setting_title, parent, false);

        if (root == null) throw new NullPointerException("rootView");
        TextView rootView = (TextView) root;
        // label and root are the same object, so a change made through either field affects one
        // and the same view.
        TextView label = rootView;

        return new SettingTitleBinding(rootView, label);
    }
}
