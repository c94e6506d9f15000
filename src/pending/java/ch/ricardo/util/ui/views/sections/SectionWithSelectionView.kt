/*
 * Wraps an inflated section header whose title, enabled-setting text and divider depend on a
 * SectionMode. The mode can come from an XML attribute in init or from a later setMode call. The
 * resource-based setTitle delegates to the String version, so both overloads write the same
 * TextView.
 */
package ch.ricardo.util.ui.views.sections

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.qxl.Client.R

import styleable.StyleableAttrs

import ui.helpers.hide

import selection.SectionMode

class SectionWithSelectionView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    init {
        inflate(context, R.layout.view_section_with_selection, this)

        val ta = context.obtainStyledAttributes(attrs, StyleableAttrs.SectionWithSelectionView, 0, 0)
        // A missing attribute reads as -1, as does any value other than 0 or 1. These become a
        // null mode, so the layout is left as inflated.
        val mode = when (ta.getInt(0, -1)) {
            0 -> SectionMode.SortingMode
            1 -> SectionMode.CategoryMode
            else -> null
        }
        setMode(mode)
        ta.recycle()
    }

    /**
     * Both modes hide the divider. No branch shows it again, so once hidden it stays hidden.
     */
    fun setMode(mode: SectionMode?) {
        when (mode) {
            null -> Unit
            is SectionMode.SortingMode -> {
                setTitle(R.string.Filters_Sorting)
                findViewById<View>(R.id.divider).hide()
            }
            is SectionMode.CategoryMode -> {
                setTitle(R.string.Filters_Category)
                // Only CategoryMode sets the enabled-setting text. SortingMode keeps whatever that
                // TextView already holds.
                setEnabledText(R.string.Filters_Any)
                findViewById<View>(R.id.divider).hide()
            }
        }
    }

    fun setEnabledText(@StringRes content: Int) {
        findViewById<TextView>(R.id.settingEnabled).text = context.getString(content)
    }

    fun setTitle(@StringRes content: Int) {
        setTitle(context.getString(content))
    }

    fun setTitle(content: String) {
        findViewById<TextView>(R.id.title).text = content
    }
}
