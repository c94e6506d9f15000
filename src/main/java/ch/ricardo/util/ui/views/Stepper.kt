/*
 * Shows an integer between a minimum and a maximum, with a step-down and a step-up button. It
 * inflates its layout and reads current, max, min and step from styled attributes. It then wires
 * both buttons to changeValue, which moves currentValue by one step only while the result stays
 * within the bounds. An accepted press updates the shown text through the currentValue setter and
 * reports true to currentValueChangeListener; a rejected press keeps the value and reports false.
 * Button opacity marks which bound the value has reached.
 */
package ch.ricardo.util.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageButtonRowBinding
import com.qxl.Client.R
import com.qxl.Client.R.styleable as Styleable
import androidx.viewbinding.ViewBindings as ViewLookup

@SuppressLint("Recycle")
class Stepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Declared before the other properties so the binding exists by the time init assigns
     * currentValue, whose setter writes into titleView.
     */
    private val binding: ImageButtonRowBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_stepper, this)

        // Looks up a child of this view and fails with the resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewLookup.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val separator = requireView<View>(R.id.separator)
        val leftButton = requireView<ImageButton>(R.id.stepDown)
        val rightButton = requireView<ImageButton>(R.id.stepUp)
        // The container is only checked for presence; no reference to it is kept.
        requireView<ConstraintLayout>(R.id.stepperContainer)
        val titleView = requireView<TextView>(R.id.stepperValue)
        ImageButtonRowBinding(this, separator, leftButton, rightButton, titleView)
    }

    private val minValue: Int
    var maxValue: Int
    private val step: Int

    var currentValue: Int = 1
        set(value) {
            binding.titleView.text = value.toString()
            field = value
        }

    var currentValueChangeListener: (currentValue: Boolean) -> Unit = { }

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, Styleable.Stepper, defStyleAttr, 0)

        // Attribute indices: 0 current value, 1 max value, 2 min value, 3 step
        minValue = styledAttributes.getInteger(2, 1)
        maxValue = styledAttributes.getInteger(1, 1)
        step = styledAttributes.getInteger(3, 1)
        // This assignment goes through the setter, so the attribute value is shown at once; the
        // declared default of 1 sets only the field and never touches the view.
        currentValue = styledAttributes.getInteger(0, 1)

        styledAttributes.recycle()

        binding.rightButton.setOnClickListener {
            changeValue(increment = true)
        }

        binding.leftButton.setOnClickListener {
            changeValue(increment = false)
        }
    }

    private fun changeValue(increment: Boolean) {
        // Example with min 1, max 5, step 2 and current 3: stepping up gives 5, which equals max,
        // so stepUp dims and the value becomes 5. Stepping up again gives 7, which is out of
        // range, so the value stays 5 and the listener gets false.
        val newValue: Int = if (increment) { currentValue + step } else { currentValue - step }

        if (newValue <= maxValue && newValue >= minValue) {
            when {
                // Hitting a bound dims that side's button to 0.5 and restores the other side to
                // full opacity. Values strictly between the bounds restore both.
                newValue == minValue -> { binding.leftButton.alpha = 0.5f; binding.rightButton.alpha = 1f }
                newValue == maxValue -> { binding.rightButton.alpha = 0.5f; binding.leftButton.alpha = 1f }
                else -> {
                    if (binding.rightButton.alpha != 1f) { binding.rightButton.alpha = 1f }
                    if (binding.leftButton.alpha != 1f) { binding.leftButton.alpha = 1f }
                }
            }
            currentValue = newValue
            currentValueChangeListener(true)
        } else {
            currentValueChangeListener(false)
        }
    }
}
