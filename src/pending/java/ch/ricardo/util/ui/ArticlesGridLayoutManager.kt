package ch.ricardo.util.ui

import androidx.recyclerview.widget.GridLayoutManager

open class ArticlesGridLayoutManager(spanCount: Int) : GridLayoutManager(spanCount) {

    /**
     * Always returns false. It is final, so subclasses cannot change this.
     */
    final override fun N0(): Boolean {
        return false
    }
}
