package ch.ricardo.ui.account.settings.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import ui.base.BindingBaseFragment
import app.binding.RadioToolbarBinding
import app.ui.language.LanguagesLoaded
import app.ui.language.LanguagesViewModel
import languages.handleState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base.compose.BaseViewModel

class LanguagesFragment : BindingBaseFragment() {
    private val viewModel by viewModel<LanguagesViewModel>()

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (binding as RadioToolbarBinding?)?.toolbar?.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // The observer is registered before the state update below, so handleState receives the
        // loaded languages.
        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }
        val value = viewModel
        // Publishes the available languages together with the current selection
        value.state.update(LanguagesLoaded(value.languages, value.selectedLanguage))
    }

    override fun createBinding(layoutInflater: LayoutInflater): ViewBinding = RadioToolbarBinding.inflate(layoutInflater)
}
