/*
 * A grid layout manager with predictive item animations turned off; because the override is final,
 * subclasses cannot turn them back on.
 */
package ch.ricardo.util.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

open class ArticlesGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    final override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
