/*
 * Binds an already inflated card layout rooted in a LinearLayout: bind casts the root and looks up
 * seven descendants by id, handing them to the constructor in parameter order. The result exposes
 * a divider, a frame, a material card, two text views and two Compose hosts as final fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.card.MaterialCardView;

public final class DetailCardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ComposeView firstCompose;

    @NonNull
    public final ComposeView secondCompose;

    public DetailCardBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull FrameLayout frame, @NonNull MaterialCardView card,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull ComposeView firstCompose, @NonNull ComposeView secondCompose) {
        this.rootView = rootView;
        this.divider = divider;
        this.frame = frame;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstCompose = firstCompose;
        this.secondCompose = secondCompose;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds the views of the layout whose root is given (found by their ids). */
    @NonNull
    public static DetailCardBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the given view is not a LinearLayout.
        LinearLayout rootView = (LinearLayout) view;
        // findViewById searches the root and its descendants, and its generic result takes the
        // type of the matching constructor parameter, so a view of the wrong class fails with
        // ClassCastException here. Ids and field names differ, with pickupMap feeding frame,
        // pickupTitle titleText and pickupZipCity subtitleText, so the argument order must follow
        // the constructor.
        return new DetailCardBinding(rootView, rootView.findViewById(com.qxl.Client.R.id.pickupDivider),
                rootView.findViewById(com.qxl.Client.R.id.pickupMap),
                rootView.findViewById(com.qxl.Client.R.id.pickupCard),
                rootView.findViewById(com.qxl.Client.R.id.pickupTitle),
                rootView.findViewById(com.qxl.Client.R.id.pickupZipCity),
                rootView.findViewById(com.qxl.Client.R.id.headerFirstCompose),
                rootView.findViewById(com.qxl.Client.R.id.headerSecondCompose));
    }
}
