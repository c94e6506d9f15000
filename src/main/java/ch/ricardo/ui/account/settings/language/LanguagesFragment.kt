/*
 * Lets the user pick the app language from a list of radio buttons. The fragment observes the view
 * model's state and then posts a LanguagesLoaded event, built from the view model's language list
 * and current selection, to that same state. handleState turns that event into one checked-aware
 * radio button per language. Each button carries a LanguageCheckedListener that reports changes. A
 * LanguageChanged event switches the locale through MainActivity. NoChange is ignored.
 */
package ch.ricardo.ui.account.settings.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import app.ui.language.LanguageChanged
import app.ui.language.LanguageCheckedListener
import app.ui.language.LanguageEvent
import app.ui.language.NoChange
import ch.ricardo.ui.MainActivity
import com.qxl.Client.R
import java.util.Locale
import ui.base.BindingBaseFragment
import app.binding.RadioToolbarBinding
import app.ui.language.LanguagesLoaded
import app.ui.language.LanguagesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base.compose.BaseViewModel

class LanguagesFragment : BindingBaseFragment<RadioToolbarBinding>() {
    val viewModel by viewModel<LanguagesViewModel>()

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // The observer is registered before the post below, so the loaded event reaches
        // handleState.
        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }
        val value = viewModel
        // Publishes the available languages together with the current selection
        value.state.post(LanguagesLoaded(value.languages, value.selectedLanguage))
    }

    override fun createBinding(layoutInflater: LayoutInflater): RadioToolbarBinding = RadioToolbarBinding.inflate(layoutInflater)

    /** The languages as radio buttons (the saved one checked); a changed language is applied to the app. */
    private fun handleState(event: LanguageEvent) {
        when (event) {
            is LanguagesLoaded -> {
                event.languages.forEach { language ->
                    val languageRadioButton = AppCompatRadioButton(requireContext()).apply {
                        // The language code is kept in the tag and the name is shown as the label.
                        tag = language.code
                        text = language.name
                        setPadding(resources.getDimensionPixelSize(R.dimen.spacing_2x), 0, 0, 0)
                        height = resources.getDimensionPixelSize(R.dimen.settings_radio_button_height)
                        setTextAppearance(R.style.TextAppearance_Ricardo_Body1)
                        // The listener gets both the button and this fragment.
                        setOnCheckedChangeListener(LanguageCheckedListener(this, this@LanguagesFragment))
                    }
                    binding.radioGroup.addView(languageRadioButton)
                    // addView gives the button layout params from the group. The width is widened
                    // afterwards so each row spans the full group.
                    val layoutParams = languageRadioButton.layoutParams as ViewGroup.LayoutParams
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    languageRadioButton.layoutParams = layoutParams
                    // The listener is already attached, so this first check of the saved language
                    // also reaches it.
                    if (language.code == event.selectedLanguage) {
                        binding.radioGroup.check(languageRadioButton.id)
                    }
                }
            }
            is LanguageChanged -> (activity as? MainActivity)?.setAppLocale(Locale(event.newLanguage))
            NoChange -> {}
        }
    }
}
