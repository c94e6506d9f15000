/*
 * Builds a button-like ConstraintLayout that holds a text label and a progress bar, and styles it
 * from layout attributes or at run time. The init block inflates the layout and binds both
 * children. It then reads the styleable attributes for text, start and end drawables and a style
 * index. The drawables are set before the style so that applyState can tint them. applyState is
 * the one place that switches style: it restyles the label, replaces the background of the whole
 * view, tints the side drawables, stores the state, and leaves the label shown with the progress
 * bar hidden.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks2.LoadingButtonStyle
import com.qxl.Client.R
import app.binding.LoadingButtonBinding
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewbinding.ViewBindings
import ui.helpers.getDimensionPixelSize
import ui.helpers.hide
import ui.helpers.show
import app.common2.getThemeColor
import app.callbacks2.EmptyAccountDefaults
import app.callbacks2.EmptyMessageFactory
import app.callbacks2.EmptyTypefaceDefaults
import app.callbacks2.NoOpMessageFactory

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the label (confirm) and the progress bar found in init; every method reaches the
     * children through it, so it must be assigned before any setter runs.
     */
    private val binding: LoadingButtonBinding

    /**
     * Last style passed to applyState; stays null when the layout gives no matching style index
     * and applyState is never called.
     */
    private var currentState: LoadingButtonStyle? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_button_loading, this)
        // Builds the exception thrown when a required child is absent, naming the ID by its
        // resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // The cast to a nullable TextView lets a missing child fall through to the throw; a child
        // of another type fails the cast with a ClassCastException instead.
        val confirm = ViewBindings.findChildViewById<View>(this, R.id.confirm) as TextView?
            ?: throw missingView(R.id.confirm)
        val progress = ViewBindings.findChildViewById<View>(this, R.id.progress) as ProgressBar?
            ?: throw missingView(R.id.progress)
        binding = LoadingButtonBinding(
            this,
            confirm,
            progress
        )

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingButton,
            defStyleAttr,
            0
        )

        // Each lookup defaults to -1, which the setters treat as "not set" and skip, so an absent
        // attribute leaves the label's current text and drawables alone.
        setButtonText(styledAttributes.getResourceId(3, -1))
        setDrawableStart(styledAttributes.getResourceId(0, -1))
        setDrawableEnd(styledAttributes.getResourceId(1, -1))

        // Values 0 to 3 each pick one LoadingButtonStyle; -1 (attribute absent) or any other value
        // matches no branch, so no style is applied and currentState stays null.
        when (styledAttributes.getInt(2, -1)) {
            0 -> applyState(EmptyAccountDefaults)
            1 -> applyState(NoOpMessageFactory.instance)
            2 -> applyState(EmptyTypefaceDefaults)
            3 -> applyState(EmptyMessageFactory.instance)
        }

        // Returns the TypedArray for reuse, so it must come after the last read above.
        styledAttributes.recycle()

        // With the label not clickable, it does not consume taps, and touches reach this layout
        // instead.
        binding.confirm.isClickable = false
        minHeight = context.getDimensionPixelSize(R.dimen.button_height)
    }

    /**
     * Sets the background of the whole LoadingButton, not of the label, because it runs on this
     * view; -1 is skipped.
     */
    private fun setButtonBackground(@DrawableRes drawable: Int) {
        if (drawable != -1) {
            background = ContextCompat.getDrawable(context, drawable)
        }
    }

    /**
     * Replaces only slot 2 of compoundDrawables, which is ordered left, top, right, bottom, and
     * carries the other three slots over, so a start drawable set earlier survives.
     */
    private fun setDrawableEnd(@DrawableRes drawable: Int) {
        if (drawable != -1) {
            binding.confirm.setCompoundDrawablesWithIntrinsicBounds(
                binding.confirm.compoundDrawables[0],
                binding.confirm.compoundDrawables[1],
                context.getDrawable(drawable),
                binding.confirm.compoundDrawables[3]
            )
        }
    }

    /**
     * Mirror of setDrawableEnd for slot 0; init calls it before setDrawableEnd, and each keeps the
     * other's slot.
     */
    private fun setDrawableStart(@DrawableRes drawable: Int) {
        if (drawable != -1) {
            binding.confirm.setCompoundDrawablesWithIntrinsicBounds(
                context.getDrawable(drawable),
                binding.confirm.compoundDrawables[1],
                binding.confirm.compoundDrawables[2],
                binding.confirm.compoundDrawables[3]
            )
        }
    }

    /**
     * colorRes is a theme attribute resolved in this view's context; the given drawable object is
     * tinted, so the label's own drawable changes colour.
     */
    fun tintDrawable(drawable: Drawable, @AttrRes colorRes: Int) {
        DrawableCompat.setTint(drawable, getThemeColor(colorRes, context))
    }

    fun setButtonText(text: String) {
        binding.confirm.text = text
    }

    /**
     * -1 means no resource and leaves the text unchanged; init relies on this when the text
     * attribute is absent.
     */
    fun setButtonText(@StringRes text: Int) {
        if (text != -1) {
            binding.confirm.text = context.getString(text)
        }
    }

    /**
     * Only slots 0 and 2 are tinted, and null slots are skipped by ?.let; the two filled styles
     * use colorSurface, while the outline styles use colorPrimary or colorSecondary. A style
     * outside the four branches is still stored and ends in the same shown/hidden state.
     */
    fun applyState(state: LoadingButtonStyle) {
        with(binding.confirm) {
            when (state) {
                is EmptyAccountDefaults -> {
                    setTextAppearance(R.style.TextAppearance_Ricardo_Button_Primary)
                    setButtonBackground(R.drawable.btn_primary_background)
                    // Tinting reads the drawables on the label now, so drawables set after this
                    // call stay untinted until applyState runs again.
                    binding.confirm.compoundDrawables[0]
                        ?.let { tintDrawable(it, R.attr.colorSurface) }
                    binding.confirm.compoundDrawables[2]
                        ?.let { tintDrawable(it, R.attr.colorSurface) }
                }
                is NoOpMessageFactory -> {
                    setTextAppearance(R.style.TextAppearance_Ricardo_Button_Secondary)
                    setButtonBackground(R.drawable.btn_secondary_background)
                    binding.confirm.compoundDrawables[0]
                        ?.let { tintDrawable(it, R.attr.colorSurface) }
                    binding.confirm.compoundDrawables[2]
                        ?.let { tintDrawable(it, R.attr.colorSurface) }
                }
                is EmptyTypefaceDefaults -> {
                    setTextAppearance(R.style.TextAppearance_Ricardo_Button_Primary_Outline)
                    setButtonBackground(R.drawable.btn_primary_outline_background)
                    binding.confirm.compoundDrawables[0]
                        ?.let { tintDrawable(it, R.attr.colorPrimary) }
                    binding.confirm.compoundDrawables[2]
                        ?.let { tintDrawable(it, R.attr.colorPrimary) }
                }
                is EmptyMessageFactory -> {
                    setTextAppearance(R.style.TextAppearance_Ricardo_Button_Secondary_Outline)
                    setButtonBackground(R.drawable.btn_secondary_outline_background)
                    binding.confirm.compoundDrawables[0]
                        ?.let { tintDrawable(it, R.attr.colorSecondary) }
                    binding.confirm.compoundDrawables[2]
                        ?.let { tintDrawable(it, R.attr.colorSecondary) }
                }
            }
        }
        currentState = state
        // Each style change ends in the idle look: label visible and progress bar hidden.
        binding.confirm.show()
        binding.progress.hide()
    }

}
