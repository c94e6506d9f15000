/*
 * Radio-button listener for the languages screen: a checked button switches to the medium font and
 * subtitle style, then its tag becomes the view model's selected language and is applied, while an
 * unchecked button goes back to the body style and regular font.
 */
package app.ui.language

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton
import ch.ricardo.ui.account.settings.language.LanguagesFragment
import com.qxl.Client.R
import androidx.core.content.res.ResourcesCompat

class LanguageCheckedListener(
    val button: AppCompatRadioButton,
    val fragment: LanguagesFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            buttonView.setTextAppearance(R.style.TextAppearance_Ricardo_Subtitle1)
            buttonView.setTypeface(ResourcesCompat.getFont(button.context, R.font.roboto_medium))
            // The tag holds the language code that was set on the button when it was created.
            fragment.viewModel.selectedLanguage = buttonView.tag.toString()
            fragment.viewModel.applySelectedLanguage()
        } else {
            buttonView.setTextAppearance(R.style.TextAppearance_Ricardo_Body1)
            buttonView.setTypeface(ResourcesCompat.getFont(button.context, R.font.roboto_regular))
        }
    }
}
