package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The reply header above the product page's question field (a generated view binding, written from its users:
 * only its root is bound).
 */
public final class QuestionReplyBinding implements ViewBinding {
    @NonNull
    public final View root;

    public QuestionReplyBinding(@NonNull View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
