/*
 * EditText whose compound drawables follow its text. After every change it sets the searchEditText
 * start icon, and it adds a close icon at the end while the text is non-empty and the view is
 * focusable.
 */
package ch.ricardo.util.ui.views.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText


import com.qxl.Client.R

class SearchEditText @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : AppCompatEditText(context, attributeSet, defStyle) {


    init {

        val attrsArray = context.obtainStyledAttributes(
            attributeSet, R.styleable.searchEditText, defStyle, 0
        )
        var closeIcon = 0
        // Attribute index 0 of searchEditText. When it is unset, 0 means no start drawable.
        closeIcon = attrsArray.getResourceId(0, 0)
        attrsArray.recycle()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length

                val end = if (length > 0 && isFocusable) R.drawable.ic_close_round_variant
                else 0
                // Drawables are only set here, so none appear until the first text change. Top and
                // bottom are always cleared. Typing "a" shows the close icon, and deleting it
                // removes the icon.
                setCompoundDrawablesWithIntrinsicBounds(closeIcon, 0, end, 0)
            }
        })
    }


}
