/*
 * Radio button listener for the language dialog. Checking a button stores its tag as the selected
 * language in the dialog's view model and gives it the medium subtitle style. Unchecking restores
 * the regular body style.
 */
package ui.language.listeners

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton
import ch.ricardo.ui.home.language.LanguageDialog
import com.qxl.Client.R
import androidx.core.content.res.ResourcesCompat

class LanguageRadioListener(
    private val dialog: LanguageDialog,
    private val button: AppCompatRadioButton
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            dialog.viewModel.value.selectedLanguage = button.tag.toString()
            button.setTextAppearance(R.style.TextAppearance_Ricardo_Subtitle1)
            // Fonts load with the constructor button's context, while styling applies to the
            // button passed to the callback.
            button.typeface = ResourcesCompat.getFont(this.button.context, R.font.roboto_medium)
        } else {
            button.setTextAppearance(R.style.TextAppearance_Ricardo_Body1)
            button.typeface = ResourcesCompat.getFont(this.button.context, R.font.roboto_regular)
        }
    }
}
