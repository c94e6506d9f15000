/*
 * An edit text that reads a drawable resource id from its SearchEditText styled attributes and
 * hands it to a SearchTextWatcher.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import app.core.Styleable
import app.core.util.ui.views.SearchTextWatcher

import kotlin.jvm.internal.Ref

class SearchEditText(context: Context, attributeSet: AttributeSet?) :
    AppCompatEditText(context, attributeSet, 0) {

    init {
        val drawableResId = Ref.IntRef()
        context.obtainStyledAttributes(attributeSet, Styleable.SearchEditText, 0, 0).apply {
            // Index 0 of the styleable; the id stays 0 when the attribute is absent.
            drawableResId.element = getResourceId(0, 0)
            recycle()
        }
        addTextChangedListener(SearchTextWatcher(this, drawableResId))
    }
}
