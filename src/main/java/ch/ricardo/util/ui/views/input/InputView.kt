/*
 * Text field built from a Material TextInputLayout inflated into this FrameLayout. The init block
 * reads the inputView attributes once and applies each set one to the edit text or the layout. It
 * throws when endIcon and endIconMode are both given, or when a multi-line input type lacks
 * maxLines. Later calls reach the children through binding, whose root and secondaryLayout are the
 * same TextInputLayout. Saved state covers this view only.
 */
package ch.ricardo.util.ui.views.input

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.AttrRes

import app.binding.TextInputFieldsBinding
import app.common2.getThemeColor

import androidx.viewbinding.ViewBindings

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.qxl.Client.R

class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = DEFAULT_INT,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: TextInputFieldsBinding?

    /** The field's edit text, for watchers and editor actions. */
    val editText: TextInputEditText?
        get() = binding?.editText

    val text: String
        get() = binding?.secondaryLayout?.editText?.text.toString()

    init {

        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.view_input,
                this,
                false
            )

        addView(view)

        val editText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.input) as TextInputEditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.input)
            )
        // The inflated root must be a TextInputLayout, or this cast throws ClassCastException. It
        // is passed as both root and secondaryLayout.
        val layout = view as TextInputLayout

        val binding = TextInputFieldsBinding(layout, editText, layout)
        this.binding = binding

        // The indices read below are positions in R.styleable.inputView. -80085 marks an
        // attribute left unset.
        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.inputView,
            defStyleAttr,
            0
        )

        val hint = styledAttrs.getResourceId(R.styleable.inputView_hint, -80085)
        val inputType = styledAttrs.getInt(6, -80085)
        val imeOptions = styledAttrs.getInt(7, -80085)
        val hintTextColor = styledAttrs.getResourceId(1, -80085)
        val startIcon = styledAttrs.getResourceId(14, -80085)
        val endIcon = styledAttrs.getResourceId(R.styleable.inputView_endIcon, -80085)
        val helperText = styledAttrs.getResourceId(R.styleable.inputView_helperText, -80085)
        // Boolean attributes fall back to fixed defaults: errorEnabled and clickable are false,
        // focusable and enabled are true.
        val errorEnabled = styledAttrs.getBoolean(10, false)
        val endIconMode = styledAttrs.getInt(R.styleable.inputView_endIconMode, -80085)
        val clickable = styledAttrs.getBoolean(3, false)
        val focusable = styledAttrs.getBoolean(2, true)
        val inputTypeMaxLines =
            styledAttrs.getInt(4, -80085)
        val enabled = styledAttrs.getBoolean(0, true)
        val maxLength = styledAttrs.getInt(5, -80085)

        // Clickable and focusable are always written, so by default the edit text is focusable but
        // not clickable.
        binding.editText.isClickable = clickable
        binding.editText.isFocusable = focusable

        // LengthFilter replaces every existing filter. With maxLength 10, typed or pasted text is
        // cut at 10 characters.
        if (maxLength != -80085) {
            binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        if (!enabled) {
            // This goes through the overridden setEnabled, which disables the edit text and the
            // layout but not this FrameLayout.
            isEnabled = false
        }

        if (hint != -80085) {
            binding.secondaryLayout.hint =
                context.getString(hint)
        }

        if (inputType != -80085) {
            setInputType(inputType, maxLines = inputTypeMaxLines)
        }

        if (imeOptions != -80085) {
            binding.secondaryLayout.editText?.imeOptions = imeOptions
        }

        if (hintTextColor != -80085) {
            binding.editText.setHintTextColor(context.getColorStateList(hintTextColor))
        }

        if (startIcon != -80085) {
            // The start icon is tinted with the theme's iconColor before its drawable is set.
            binding.secondaryLayout.setStartIconTintList(ColorStateList.valueOf(getThemeColor(R.attr.iconColor, context)))
            binding.secondaryLayout.setStartIconDrawable(startIcon)
        }

        if (helperText != -80085) {
            binding.secondaryLayout.helperText = context.getString(helperText)
        }

        if (endIconMode != -80085 && endIcon != -80085) throw IllegalArgumentException("endIconMode and endIcon cannot be defined together in xml, read the class definition and use it correctly.")

        when {
            endIcon != -80085 -> {
                // -1 is TextInputLayout's custom end-icon mode, which keeps the drawable set on
                // the next line.
                binding.secondaryLayout.endIconMode = -1
                binding.secondaryLayout.setEndIconDrawable(endIcon)
            }
            endIconMode != -80085 -> {
                // Unknown endIconMode values fall back to NONE instead of throwing.
                val endIcon = when (endIconMode) {
                    EndIconMode.CLEAR_INPUT.value -> EndIconMode.CLEAR_INPUT
                    EndIconMode.PASSWORD_TOGGLE.value -> EndIconMode.PASSWORD_TOGGLE
                    else -> EndIconMode.NONE
                }

                binding.secondaryLayout.endIconMode = endIcon.materialValue

                // The drawable is set after the mode. PASSWORD_TOGGLE gets
                // password_toggle_drawable with no tint set here, CLEAR_INPUT gets a tinted close
                // icon, and NONE gets no drawable.
                when (endIcon) {
                    EndIconMode.PASSWORD_TOGGLE ->
                        binding.secondaryLayout.setEndIconDrawable(
                            R.drawable.password_toggle_drawable
                        )
                    EndIconMode.CLEAR_INPUT -> {
                        binding.secondaryLayout.setEndIconTintList(ColorStateList.valueOf(getThemeColor(R.attr.iconColor, context)))
                        binding.secondaryLayout.setEndIconDrawable(
                            R.drawable.ic_close_round_variant
                        )
                    }
                    else -> Unit
                }
            }
        }

        binding.secondaryLayout.isErrorEnabled = errorEnabled


        // Every read above happens before recycle. The TypedArray must not be used afterwards.
        styledAttrs.recycle()
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>?) {
        // Only this view's own state is restored, and the same holds for saving below. Children,
        // the edit text included, are skipped, so their IDs cannot clash across several
        // InputViews.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchFreezeSelfOnly(container)
    }

    override fun hasFocus(): Boolean {
        // Reports the TextInputLayout's focus, which includes the edit text inside it. super is
        // used only while binding is null.
        return binding?.secondaryLayout?.hasFocus() ?: super.hasFocus()
    }

    /**
     * super.setEnabled is never called, so isEnabled of this FrameLayout itself stays unchanged.
     */
    override fun setEnabled(enabled: Boolean) {
        binding?.apply {
            editText.isEnabled = enabled
            secondaryLayout.isEnabled = enabled
        }
    }

    fun clearText() {
        binding?.secondaryLayout?.editText?.text = null
    }

    fun setError(text: CharSequence?) {
        binding?.secondaryLayout?.error = text
    }

    fun setInputType(inputType: Int, maxLines: Int = -80085) {
        binding?.secondaryLayout?.editText?.inputType = inputType
        // Only the exact value 0x00000001 or 0x00020000 = 0x00020001 matches, so adding any other
        // flag skips the maxLines check. The type is set before the check, so a throw leaves it
        // applied.
        if (inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)) {
            if (maxLines == -80085) throw IllegalArgumentException("Define maxLines property when using input type textMultiLine")
            binding?.editText?.maxLines = maxLines
        }
    }

    fun setOnClickListener(onClick: () -> Unit) {
        // Taps on the layout and taps on the edit text both call onClick.
        binding?.secondaryLayout?.setOnClickListener { onClick() }
        binding?.editText?.setOnClickListener { onClick() }
    }

    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        // Focus changes are reported from the edit text, not from this view.
        binding?.editText?.onFocusChangeListener = onFocusChangeListener
    }

    override fun setOnTouchListener(onTouchListener: OnTouchListener) {
        binding?.editText?.setOnTouchListener(onTouchListener)
    }

    fun setTextIfDifferent(newText: String) {
        // Equal text leaves the field untouched, so text watchers fire only on a real change.
        // Otherwise they see a clear followed by an append. Example: when the field holds "ab",
        // setTextIfDifferent("ab") does nothing.
        if (text != newText) {
            clearText()
            binding?.editText?.append(newText)
        }
    }

    companion object {
        private const val DEFAULT_INT = 0
    }
}
