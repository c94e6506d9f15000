/*
 * Holds the views of a radio list item, stored once by the constructor and read through fields by
 * the code that fills the item. Go by each field's declared type: topSpace is the RadioButton and
 * leftSpace the ImageView. bottomLeft, bottomRight and radioButtonPanel are TextViews, and
 * rightSpace is a plain View.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Radio item layout.
 */
public final class RadioItemBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final TextView bottomLeft;

    @NonNull
    public final View rightSpace;

    @NonNull
    public final ImageView leftSpace;

    @NonNull
    public final RadioButton topSpace;

    @NonNull
    public final TextView bottomRight;

    @NonNull
    public final TextView radioButtonPanel;

    /**
     * To the compiler the three TextView arguments (bottomLeft, bottomRight, radioButtonPanel) are
     * interchangeable. Their order in the call alone decides which text each field holds.
     */
    public RadioItemBinding(@NonNull View rootView,
                            @NonNull TextView bottomLeft,
                            @NonNull View rightSpace,
                            @NonNull ImageView leftSpace,
                            @NonNull RadioButton topSpace,
                            @NonNull TextView bottomRight,
                            @NonNull TextView radioButtonPanel) {
        this.root = rootView;
        this.bottomLeft = bottomLeft;
        this.rightSpace = rightSpace;
        this.leftSpace = leftSpace;
        this.topSpace = topSpace;
        this.bottomRight = bottomRight;
        this.radioButtonPanel = radioButtonPanel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
