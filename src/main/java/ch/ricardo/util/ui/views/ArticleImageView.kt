/*
 * An image view whose height is forced to three quarters of its measured width, whatever height
 * the parent requested.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView

class ArticleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // Height follows the measured width at a 4:3 ratio.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A width of 400 gives a height of 300; any fraction is dropped by toInt.
        setMeasuredDimension(measuredWidth, (measuredWidth * 0.75).toInt())
    }
}
