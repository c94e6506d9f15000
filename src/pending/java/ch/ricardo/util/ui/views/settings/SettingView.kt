/*
 * A settings row with a primary label, an optional description, a switch and an optional strip of
 * single-choice chips built from a map of keys to plural resources. Tapping anywhere on the row
 * flips the switch, sets every chip's enabled state to match it, and then reports the new state to
 * the setting listener. Tapping a chip records it as the selected option, reports its key to the
 * option listener and unchecks the other chips. Chips are built only while the container is empty,
 * so clearOptions must run before setOptions can rebuild them.
 */
package ch.ricardo.util.ui.views.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import ch.ricardo.databinding.SettingViewBinding
import ch.ricardo.util.extensions.dpToPx
import ch.ricardo.util.extensions.hide
import ch.ricardo.util.extensions.show
import com.google.android.flexbox.FlexboxLayout
import com.qxl.Client.R

class SettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SettingViewBinding.inflate(LayoutInflater.from(context), this)

    private var optionListener: ((Int) -> Unit)? = null
    private var settingListener: ((Boolean) -> Unit)? = null

    /**
     * Holds the key and plural resource of the chosen chip. selectOption compares this key with a
     * tapped chip's id to ignore repeat taps on the current choice.
     */
    private var selectedOption: Pair<Int, Int>? = null

    init {
        setPaddingRelative(
            dpToPx(16, context),
            dpToPx(8, context),
            dpToPx(16, context),
            0
        )
        setOnClickListener { onRootClick(binding) }
        // The switch does not take taps itself, so the row's click listener is the only path here
        // that flips it and notifies settingListener.
        binding.toggle.isClickable = false
    }

    private fun onRootClick(target: SettingViewBinding): Unit = toggleSetting(target)

    private fun onOptionClick(view: View, optionEntry: Map.Entry<Int, Int>): Unit = selectOption(view as CheckedTextView, optionEntry)

    fun setSwitchChecked(checked: Boolean): Unit = binding.toggle.run { isChecked = checked }

    fun setOptionListener(listener: (Int) -> Unit) {
        optionListener = listener
    }

    fun setSettingListener(listener: (Boolean) -> Unit) {
        settingListener = listener
    }

    private fun setOptionLayoutParams(view: CheckedTextView) {
        view.layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setOptionMargins(view: CheckedTextView) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            dpToPx(2, context),
            dpToPx(4, context),
            dpToPx(8, context),
            dpToPx(4, context)
        )
    }

    fun bindOptionLabel(view: CheckedTextView, entry: Map.Entry<Int, Int>) {
        // The key doubles as the view id, which selectOption and setSelection use to tell the
        // chips apart.
        view.id = entry.key
        // Keys of 3600 or more give key/3600, and smaller keys give key/60, both truncated. For
        // example, 7200 gives 2 and 90 gives 1, which picks the plural form and fills the format
        // argument.
        val quantity: Int = if (entry.key >= 3600) entry.key/60/60 else entry.key/60
        view.text = resources.getQuantityString(entry.value, quantity, quantity)
    }

    fun markDefaultOption(ctv: CheckedTextView, optionEntry: Map.Entry<Int, Int>, defaultOption: Int?) {
        if (defaultOption != null && defaultOption == optionEntry.key) {
            ctv.isChecked = true
            selectedOption = optionEntry.toPair()
        }
    }

    fun selectOption(view: CheckedTextView, entry: Map.Entry<Int, Int>) {
        // Tapping the chip that is already selected does nothing, so a choice cannot be cleared by
        // tapping it again.
        if (selectedOption?.first == view.id) return
        view.isChecked=!view.isChecked
        setSelection(entry)
    }

    private fun setSelection(entry: Map.Entry<Int, Int>) {
        selectedOption = entry.toPair()
        optionListener?.invoke(entry.key)
        // Every other CheckedTextView child is unchecked, which keeps at most one chip checked
        // after a tap.
        binding.options.children
            .forEach { option ->
                if (option is CheckedTextView) {
                    if (option.id != entry.key) option.isChecked = false
                }
            }
    }

    fun addOptions(target: SettingViewBinding, optionsData: Map<Int, Int>, defaultOption: Int?) {
        target.options.show()
            optionsData.forEach { optionEntry ->
                CheckedTextView(
                    ContextThemeWrapper(
                        context,
                        R.style.Widget_Ricardo_Chip
                    )
                ).also { ctv ->
                    setOptionLayoutParams(ctv)
                    setOptionMargins(ctv)
                    bindOptionLabel(ctv, optionEntry)
                    markDefaultOption(ctv, optionEntry, defaultOption)
                    ctv.setPadding(
                        dpToPx(12, ctv.context)
                        , ctv.paddingTop,
                        dpToPx(12, ctv.context),
                        ctv.paddingBottom
                    )
                    ctv.setOnClickListener { view: View -> onOptionClick(view, optionEntry) }
                    // Chips start enabled only if the switch is already on. setSwitchChecked
                    // changes only the switch, so calling it after the chips are added leaves
                    // their enabled state as it was.
                    ctv.isEnabled = target.toggle.isChecked
                    target.options.addView(ctv)
                }
            }
    }

    fun setOptions(optionsData: Map<Int, Int>?, defaultOption: Int?) {
        binding.options.apply {
            when {
                // Null or empty data hides the container. Otherwise chips are added only when it
                // has no children, so repeated calls do not duplicate them.
                optionsData.isNullOrEmpty() -> hide()
                childCount == 0 -> addOptions(binding, optionsData, defaultOption)
            }
        }
    }

    fun setDescription(res: Int) = setDescription(context.getString(res))

    fun setDescription(text: String?) {
        binding.description.apply {
            when {
                // Blank text hides the description. Non-blank text sets the text but does not show
                // a view that was hidden earlier.
                text.isNullOrBlank() -> hide()
                else -> this.text = text
            }
        }
    }

    fun setPrimaryText(res: Int) = setPrimaryText(context.getString(res))

    fun setPrimaryText(text: String) {
        binding.primaryText.text = text
    }

    fun toggleSetting(target: SettingViewBinding) {
        target.toggle.apply {
            isChecked = !isChecked
            // Each chip takes the switch's new state, so the chips are disabled whenever the
            // setting is off.
            target.options.children.forEach { option -> option.isEnabled = target.toggle.isChecked }
        }
        settingListener?.invoke(target.toggle.isChecked)
    }

    /**
     * Only the chip views are removed; selectedOption keeps its last value.
     */
    fun clearOptions() = binding.options.removeAllViews()

}
