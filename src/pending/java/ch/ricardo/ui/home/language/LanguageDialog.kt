/*
 * Shows the app's languages as radio buttons with the current one checked, and asks the view model
 * to change the language when the select button is pressed. The binding is built by hand from the
 * inflated layout. onViewCreated first observes the view model's state, then seeds that state with
 * the loaded languages, so the selection is drawn at once.
 */
package ch.ricardo.ui.home.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ui.base.ViewBindingFragment
import com.google.android.material.button.MaterialButton
import com.qxl.Client.R
import databinding.LanguageBinding
import app.ui.language.LanguagesLoaded
import app.ui.language.LanguagesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LanguageDialog : ViewBindingFragment<LanguageBinding>() {

    private val viewModel by viewModel<LanguagesViewModel>()

    /**
     * Required views are checked in a fixed order: languageGroup, then selectLanguage, then title.
     * The exception names the first one missing. The title is only checked for presence and is not
     * kept in the binding.
     */
    override fun createBinding(layoutInflater: LayoutInflater): LanguageBinding {
        val view = layoutInflater.inflate(R.layout.dialog_language, null, false)
        // id of the first required view that could not be found
        var missingId = R.id.languageGroup
        val languageGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.languageGroup)
        if (languageGroup != null) {
            missingId = R.id.selectLanguage
            val selectLanguage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.selectLanguage)
            if (selectLanguage != null) {
                missingId = R.id.title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                    return LanguageBinding(view as ConstraintLayout, languageGroup, selectLanguage)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            selectLanguage.setOnClickListener { viewModel.changeLanguage() }
            viewModel.state.observe(viewLifecycleOwner) { state ->
                if (state is LanguagesLoaded) {
                    // first throws NoSuchElementException when no language is marked selected. The
                    // language id is used directly as the radio button's view id.
                    val language = state.languages.first { it.selected }
                    languageGroup.check(language.id)
                }
            }
        }
        // The state is set after the observer is registered, so the observer receives it right
        // away and checks the selected language.
        viewModel.state.value = LanguagesLoaded(viewModel.languages, viewModel.selectedLanguage)
    }
}
