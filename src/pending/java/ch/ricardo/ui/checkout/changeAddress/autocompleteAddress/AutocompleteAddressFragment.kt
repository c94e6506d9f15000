/*
 * Runs an address autocomplete screen: typed text, the Done action and suggestion taps go to the
 * view model, which answers through two flows, one filling the suggestion list and one closing the
 * screen. The origin in the navigation argument picks the field's keyboard type and hint. A
 * keyboard manager, released in onDestroyView, lets closing hide the keyboard only when it is
 * showing, before navigating back.
 */
package ch.ricardo.ui.checkout.changeAddress.autocompleteAddress

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import autocompleteAddress.AutocompleteAddressFragmentArgs
import autocompleteAddress.AutocompleteAddressSuggestionsAdapter
import autocompleteAddress.AutocompleteAddressViewModel

import ch.ricardo.base.BaseViewModel
import base.RicardoFragment

import ch.ricardo.util.ui.keyboard.KeyboardManager
import ch.ricardo.util.ui.views.input.SearchEditText

import com.qxl.Client.R

import extensions.DrawablePosition
import extensions.closeKeyboard
import extensions.openKeyboard
import extensions.setOnDrawableClickListener
import extensions.setOnImeActionListener

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import navigation.navigateBack

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AutocompleteAddressFragment : RicardoFragment() {

    override val layoutId = R.layout.fragment_autocomplete_address
    private val args: AutocompleteAddressFragmentArgs by navArgs()
    /**
     * The whole argument object is injected as the view model's parameter, so it sees both the
     * address and the origin.
     */
    private val viewModel: AutocompleteAddressViewModel by viewModel { parametersOf(args.args) }
    /**
     * Built when the fragment is constructed, before any view exists; the click lambda reads
     * viewModel only when a suggestion is tapped.
     */
    private val suggestionsAdapter = AutocompleteAddressSuggestionsAdapter(
        onClick = { viewModel.onAddressClicked(it) },
    )

    /**
     * Assigned at the end of onViewCreated, so every use is guarded by isInitialized in case back
     * or destroy comes first.
     */
    lateinit var keyboardManager: KeyboardManager

    override val baseViewModel: BaseViewModel
        get() = viewModel

    override fun onBack() {
        closeScreen()
    }

    override fun onDestroyView() {
        if (::keyboardManager.isInitialized) {
            keyboardManager.cleanup()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors are tied to the view lifecycle scope, so they stop when the view is
        // destroyed and restart with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.suggestions.collect { suggestionsAdapter.setSuggestions(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.closeScreen.collect { closeScreen() }
        }
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            closeScreen()
        }

        val suggestionsRecyclerView = requireView().findViewById<RecyclerView>(R.id.suggestions)
        suggestionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = suggestionsAdapter
        }

        val searchEdittext = requireView().findViewById<SearchEditText>(R.id.search)
        // Every edit, including the clear from the right-hand icon, sends the full current text to
        // the view model.
        searchEdittext.addTextChangedListener { viewModel.onTextChanged(it.toString()) }

        searchEdittext.setOnDrawableClickListener(DrawablePosition.RIGHT) {
            searchEdittext.setText("")
        }

        searchEdittext.setOnImeActionListener(EditorInfo.IME_ACTION_DONE) {
            viewModel.onSearchActionClicked()
        }

        // Zip gets a numeric keyboard; City and StreetName get text input that capitalises each
        // word.
        when (args.args.addressInputOrigin) {
            AddressInputOrigin.Zip -> searchEdittext.apply {
                searchEdittext.inputType = InputType.TYPE_CLASS_NUMBER
                setHint(R.string.ChangeDeliveryAddress_ZipCode)
            }
            AddressInputOrigin.City -> searchEdittext.apply {
                searchEdittext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                setHint(R.string.ChangeDeliveryAddress_City)
            }
            AddressInputOrigin.StreetName -> searchEdittext.apply {
                searchEdittext.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                setHint(R.string.ChangeDeliveryAddress_StreetName)
            }
        }

        // Created for each view, so the manager is bound to the current container.
        val rootView = requireView().findViewById<View>(R.id.container)
        keyboardManager = KeyboardManager(rootView)
        activity?.openKeyboard()
    }

    /**
     * Shared exit path for the system back, the back button and the view model's close signal.
     */
    fun closeScreen() {
        val search = requireView().findViewById<SearchEditText>(R.id.search)
        // Focus is cleared first, and the keyboard is hidden only when the manager reports it
        // visible.
        search.clearFocus()
        if (::keyboardManager.isInitialized && keyboardManager.keyboardVisible) {
            activity?.closeKeyboard(search)
        }
        navigateBack()
    }
}
