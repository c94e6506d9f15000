/*
 * Runs a full-screen search for one address field, which the navigation args' addressInputOrigin
 * selects. onCreate hands the args and the shipping address to the view model. onViewCreated then
 * wires the observers, the suggestion list, the search field and a KeyboardManager. After that it
 * seeds the state with the field's current value, blanks the fields that depend on it and calls
 * setQuery. A tapped suggestion and the IME action both call viewModel.search, and closing the
 * keyboard also navigates up.
 */
package ch.ricardo.ui.product.buy.change_address.autocomplete_address

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import ch.ricardo.base.BaseFragment
import ch.ricardo.util.extensions.hideKeyboard
import ch.ricardo.util.extensions.navigateUp
import ch.ricardo.util.extensions.onDrawableClicked
import ch.ricardo.util.extensions.onImeAction
import ch.ricardo.util.extensions.setupWindow
import ch.ricardo.util.ui.keyboard.KeyboardManager
import com.qxl.Client.R
import kotlinx.android.synthetic.main.fragment_autocomplete_address.backButton
import kotlinx.android.synthetic.main.fragment_autocomplete_address.container
import kotlinx.android.synthetic.main.fragment_autocomplete_address.search
import kotlinx.android.synthetic.main.fragment_autocomplete_address.suggestions
import org.koin.androidx.viewmodel.ext.android.viewModel

class AutocompleteAddressFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_autocomplete_address

    private val navArgs by navArgs<AutocompleteAddressFragmentArgs>()

    override val viewModel by viewModel<AutocompleteAddressViewModel>()

    /**
     * The adapter is built once per fragment instance, so it survives view recreation. Its
     * callback only reaches the view model when a row is tapped.
     */
    private val adapter = AutocompleteAddressAdapter { term ->
        viewModel.search(term)
    }

    /**
     * Created in onViewCreated only while null and nulled in onDestroyView, so each view hierarchy
     * gets a manager bound to its own container.
     */
    private var keyboardManager: KeyboardManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any view exists, so onViewCreated can read args and shippingAddress
        // from the view model.
        with(viewModel) {
            args = navArgs.autocompleteAddressArgs
            shippingAddress = args.shippingAddress
        }
    }

    override fun onDestroyView() {
        // The manager is hidden and dropped before super, so the fragment keeps no manager tied to
        // a destroyed container view.
        keyboardManager?.hide()
        keyboardManager = null
        super.onDestroyView()
    }

    override fun dismissKeyboard() {
        closeKeyboard()
    }

    fun closeKeyboard() {
        val editText = search
        editText.clearFocus()
        // The soft keyboard is hidden only when the manager reports it shown, but navigation up
        // happens in every case.
        if (keyboardManager?.isShown == true) {
            activity?.hideKeyboard(editText)
        }
        navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner, AddressStateObserver(this))
        viewModel.suggestions.observe(
            viewLifecycleOwner,
            SuggestionListObserver(this)
        )

        backButton.setOnClickListener(BackButtonClickListener(this))

        with(suggestions) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AutocompleteAddressFragment.adapter
        }

        with(search) {
            addTextChangedListener(SearchTextWatcher(this@AutocompleteAddressFragment))
            onDrawableClicked {
                setText("")
            }

            onImeAction {
                viewModel.search(it)
            }

            // City and street name capitalise each word, while zip switches to a numeric keyboard.
            // The hint names the field being edited.
            when (navArgs.autocompleteAddressArgs.addressInputOrigin) {
                AddressInputOrigin.City -> {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    setHint(R.string.ChangeDeliveryAddress_City)
                }
                AddressInputOrigin.StreetName -> {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    setHint(R.string.ChangeDeliveryAddress_StreetName)
                }
                AddressInputOrigin.Zip -> {
                    inputType = InputType.TYPE_CLASS_NUMBER
                    setHint(R.string.ChangeDeliveryAddress_ZipCode)
                }
            }
        }

        if (keyboardManager == null) {
            keyboardManager = KeyboardManager(container)
        }

        activity?.setupWindow()

        with(viewModel) {
            // The query is read before the dependent fields are cleared. For example, editing City
            // on an address whose city is "Bern" starts the search at "Bern".
            val query = when (args.addressInputOrigin) {
                AddressInputOrigin.City -> shippingAddress.city
                AddressInputOrigin.StreetName -> shippingAddress.street
                AddressInputOrigin.Zip -> shippingAddress.zip
            }
            state.value = AutocompleteAddressState(query = query)

            // Clear the fields that depend on the one being edited
            shippingAddress = when (args.addressInputOrigin) {
                // Zip blanks street, number and city; City blanks street and number; StreetName
                // blanks only the number. The edited field itself is kept.
                AddressInputOrigin.City -> shippingAddress.copy(street = "", streetNumber = "")
                AddressInputOrigin.StreetName -> shippingAddress.copy(streetNumber = "")
                AddressInputOrigin.Zip -> shippingAddress.copy(street = "", streetNumber = "", city = "")
            }

            setQuery(query)
        }
    }
}
