/*
 * Shows a filter button of fixed height that switches between a neutral look and an "active
 * filters" look. init sets the size and padding and then calls resetFilter, so every new view
 * starts in the reset state. updateState maps a FilterState either to that reset or to the count
 * display. animateCount only animates the count badge and never changes its text. isSelected is
 * false after a reset and true after a count.
 */
package ch.ricardo.util.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.qxl.Client.R

import contextutils.getThemeColor

import dimens.dpToPx

import uistate.FilterState

import ui.helpers.hide
import ui.helpers.show

class FilterView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    init {
        inflate(context, R.layout.view_filter, this)

        setBackgroundResource(R.drawable.filter_ripple)
        // Height is pinned to 36dp by setting the minimum and maximum to the same value.
        dpToPx(36, context).let {
            minHeight = (it)
            maxHeight = (it)
        }
        // Only the horizontal padding becomes 16dp. The existing top and bottom padding are passed
        // back unchanged.
        dpToPx(16, context).let {
            setPadding(it, paddingTop, it, paddingBottom)
        }
        resetFilter()
    }

    fun animateCount() {
        // The badge grows from 0 to full size on both axes. Both animators run for 500 ms and play
        // together in one AnimatorSet.
        val scaleX = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.filtersCount), View.SCALE_X, 0f, 1f)
        scaleX.duration = 500

        val scaleY = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.filtersCount), View.SCALE_Y, 0f, 1f)
        scaleY.duration = 500

        val scale = AnimatorSet()
        scale.playTogether(scaleX, scaleY)
        scale.start()
    }

    /**
     * Shows the icon, hides the count badge, restores the default text colour and label, and
     * clears selection.
     */
    fun resetFilter() {
        findViewById<ImageView>(R.id.filterIcon).show()
        findViewById<TextView>(R.id.filtersCount).hide()
        findViewById<TextView>(R.id.filter).setTextColor(context.getThemeColor(R.attr.textColor))
        findViewById<TextView>(R.id.filter).setText(R.string.SearchResults_Filter)
        isSelected = false
    }

    fun updateState(state: FilterState) {
        when (state) {
            is FilterState.Reset -> resetFilter()
            is FilterState.Count -> {
                val count = state.count

                findViewById<ImageView>(R.id.filterIcon).hide()
                findViewById<TextView>(R.id.filtersCount).show()
                findViewById<TextView>(R.id.filtersCount).text = count.toString()
                findViewById<TextView>(R.id.filter).setTextColor(context.getThemeColor(R.attr.colorPrimary))
                // count is the quantity for the plural lookup, so it chooses the plural form, for
                // example 1 versus 3. No format arguments are passed here. The number itself
                // appears only in the badge set above.
                findViewById<TextView>(R.id.filter).text = resources.getQuantityString(R.plurals.SearchResult_FiltersButtonTitle, count)
                isSelected = true
            }
        }
    }
}
