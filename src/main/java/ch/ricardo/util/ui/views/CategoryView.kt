/*
 * A category row that inflates its layout into itself, binds the child views by hand, and offers
 * setters for the title, the offer count and the child indicator, plus a style switch by view
 * mode. The init block fills binding, and every setter goes through it. The barrier is looked up
 * only to confirm that it exists and is not kept in the binding.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.CategoryViewBinding
import app.callbacks2.ViewModeState
import com.qxl.Client.R
import ui.helpers.applyLabelStyle
import ui.helpers.show

class CategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: CategoryViewBinding

    init {
        // Passing this as the root attaches the inflated children directly to this
        // ConstraintLayout, which is why each lookup below searches this view.
        LayoutInflater.from(context).inflate(R.layout.view_category, this)
        ViewBindings.findChildViewById<Barrier>(this, R.id.barrier)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.barrier))
        val childIndicator = ViewBindings.findChildViewById<ImageView>(this, R.id.childIndicator)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.childIndicator))
        val divider = ViewBindings.findChildViewById<View>(this, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.divider))
        val name = ViewBindings.findChildViewById<TextView>(this, R.id.name)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.name))
        val offersCount = ViewBindings.findChildViewById<TextView>(this, R.id.offersCount)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.offersCount))
        val selectionCheckmark = ViewBindings.findChildViewById<ImageView>(this, R.id.selectionCheckmark)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.selectionCheckmark))
        binding = CategoryViewBinding(this, divider, childIndicator, selectionCheckmark, name, offersCount)
    }

    fun setChildIndicatorVisible(isVisible: Boolean) {
        // Passing false calls show on the indicator; passing true sets it to INVISIBLE, which
        // keeps its layout space.
        when (isVisible) {
            false -> binding.childIndicator.show()
            true -> binding.childIndicator.visibility = View.INVISIBLE
        }
    }

    fun setOffersCount(count: Int?) {
        // A null count leaves the text empty instead of printing "null"; a count of 12 shows "12".
        binding.offersCount.text = count?.toString().orEmpty()
    }

    /**
     * The string is resolved with this view's context, so the current locale and configuration
     * apply.
     */
    fun setTitle(@StringRes titleStringRes: Int) {
        binding.name.text = context.getString(titleStringRes)
    }

    fun setTitle(title: String) {
        binding.name.text = title
    }

    /**
     * Each view mode picks a text appearance for the name. Only the none mode also hides the
     * indicator; the other modes leave its visibility as it was last set.
     */
    fun applyState(state: ViewModeState) {
        when (state) {
            is ViewModeState.ListViewModeState -> {
                binding.name.applyLabelStyle(R.style.TextAppearance_Ricardo_Headline6)
            }
            is ViewModeState.GridViewModeState -> {
                binding.name.applyLabelStyle(R.style.TextAppearance_Ricardo_Body1)
            }
            is ViewModeState.NoneViewModeState -> {
                binding.name.applyLabelStyle(R.style.TextAppearance_Ricardo_Subtitle1)
                binding.childIndicator.visibility = View.INVISIBLE
            }
        }
    }
}
