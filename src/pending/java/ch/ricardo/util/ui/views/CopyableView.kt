/*
 * Wraps an inflated layout that shows a title, an optional description and a content text, plus a
 * copy button. The constructor reads title, description and style from XML attributes and applies
 * them through the same setters callers use later. The copy button gets a CopyClickListener built
 * from this view. setContent, setTitle and setStyle can be called at any time after construction,
 * because the child views come from the layout inflated in init.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.qxl.Client.R

import listeners.CopyClickListener

import styleable.StyleableAttrs

import uistate.ViewStyle

import ui.helpers.show

class CopyableView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    init {
        // Inflation must happen first, because every setter below looks up child views by id.
        inflate(context, R.layout.view_copyable, this)

        // Attribute indexes used here: 2 is the title, 0 the description and 1 the style. A
        // missing resource reads as -1, and the setters skip that value.
        val ta = context.obtainStyledAttributes(attrs, StyleableAttrs.CopyableView, 0, 0)
        setTitle(ta.getResourceId(2, -1))
        setDescription(ta.getResourceId(0, -1))
        // A missing style attribute reads as 0 and gives SurfaceStyle. Any value other than 0 or 1
        // leaves the layout's own background in place.
        when (ta.getInt(1, 0)) {
            0 -> setStyle(ViewStyle.SurfaceStyle)
            1 -> setStyle(ViewStyle.OutlineStyle)
        }
        // The TypedArray has to be recycled once all values are read. No attribute may be read
        // after this call.
        ta.recycle()

        findViewById<TextView>(R.id.copyButton).setOnClickListener(CopyClickListener(this))
    }

    private fun setDescription(@StringRes descriptionId: Int) {
        // With -1 nothing changes, and the description keeps whatever visibility the layout gives
        // it. It is only made visible when text is actually set.
        if (descriptionId != -1) {
            findViewById<TextView>(R.id.description).text = context.getString(descriptionId)
            findViewById<TextView>(R.id.description).show()
        }
    }

    fun setStyle(style: ViewStyle) {
        when (style) {
            is ViewStyle.SurfaceStyle -> background = context.getDrawable(R.drawable.background_primary_surface)
            is ViewStyle.OutlineStyle -> {
                background = context.getDrawable(R.drawable.btn_background_outline_primary)
                val content = findViewById<TextView>(R.id.content)
                content.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)
                content.gravity = Gravity.CENTER
            }
        }
    }

    fun setContent(text: String) {
        findViewById<TextView>(R.id.content).text = text
    }

    /**
     * -1 is the "no resource" value passed from the XML attributes. It leaves the current title
     * untouched.
     */
    fun setTitle(@StringRes titleId: Int) {
        if (titleId != -1) {
            findViewById<TextView>(R.id.title).text = context.getString(titleId)
        }
    }

    fun setTitle(text: String) {
        findViewById<TextView>(R.id.title).text = text
    }
}
