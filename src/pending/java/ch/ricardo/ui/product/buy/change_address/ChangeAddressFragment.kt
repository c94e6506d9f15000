/*
 * Screen for editing a checkout shipping address. onCreate seeds the Koin-provided
 * ChangeAddressViewModel from the navigation args, but only when it holds no address yet, so edits
 * survive view recreation. The view model's shippingAddress, uiStates, addressEvents and
 * saveEvents are the state shared with the helper observers, watchers and click listener, which
 * all receive this fragment. onViewCreated binds those helpers, sends taps on zip code, city and
 * primary address to autocomplete, and validates any address that comes back through the fragment
 * result listener. onDestroyView detaches the watchers and releases the keyboard manager bound to
 * the old view.
 */
package ch.ricardo.ui.product.buy.change_address

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.core.common.tracking.CheckoutEvent
import app.core.common.ui.button.LoaderStyle
import app.core.ui.product.buy.address.AddressEventObserver
import app.core.ui.product.buy.address.AddressViewState
import app.core.ui.product.buy.address.ChangeAddressFragmentArgs
import app.core.ui.product.buy.address.CityResult
import app.core.ui.product.buy.address.ClearErrorState
import app.core.ui.product.buy.address.FieldErrors
import app.core.ui.product.buy.address.FirstNameResult
import app.core.ui.product.buy.address.FirstNameWatcher
import app.core.ui.product.buy.address.InvalidFieldResult
import app.core.ui.product.buy.address.LastNameResult
import app.core.ui.product.buy.address.LastNameWatcher
import app.core.ui.product.buy.address.MissingFieldResult
import app.core.ui.product.buy.address.SaveAddressClickListener
import app.core.ui.product.buy.address.SaveEventObserver
import app.core.ui.product.buy.address.SecondaryAddressWatcher
import app.core.ui.product.buy.address.ShowFieldErrors
import app.core.ui.product.buy.address.StreetNumberWatcher
import app.core.ui.product.buy.address.UiStateObserver
import app.core.ui.product.buy.address.ValidationErrorResult
import app.core.ui.product.buy.address.ValidationMessageResult
import app.core.util.views.ext.clearFragment
import app.core.util.views.ext.hideSoftKeyboard
import app.core.util.views.ext.makeVisible
import app.core.util.views.ext.setTextColorAttr
import ch.ricardo.base.BaseFragment
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.ui.product.buy.models.AddressValidationStatus
import ch.ricardo.ui.product.buy.models.ShippingAddressInfo
import ch.ricardo.util.ui.keyboard.KeyboardManager
import ch.ricardo.util.ui.views.LoadingButton
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.qxl.Client.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeAddressFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_change_address

    /**
     * Its fields outlive the view, so state set here is still present after onDestroyView and a
     * later onViewCreated.
     */
    override val viewModel: ChangeAddressViewModel by viewModel()
    private val navArgs by navArgs<ChangeAddressFragmentArgs>()

    /**
     * Assigned only in onViewCreated, so code that can run outside a live view checks
     * isInitialized first.
     */
    private lateinit var keyboardManager: KeyboardManager
    /**
     * The watchers are kept in fields so that onDestroyView can detach the same instances it
     * attached.
     */
    private var firstNameWatcher: TextWatcher? = null
    private var lastNameWatcher: TextWatcher? = null
    private var streetNumberWatcher: TextWatcher? = null
    private var secondaryAddressWatcher: TextWatcher? = null

    /**
     * Runs before any view exists, so only view-model state is set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewModel) {
            args = navArgs.changeAddressArgs
            val shippingAddressInfo = args.shippingAddressInfo
            addressValidationStatus = shippingAddressInfo.addressValidationStatus

            // A non-null address means the view model already holds one, for example from an
            // autocomplete result, so the navigation args must not overwrite it.
            if (shippingAddress == null) {
                // An invalid address that was not updated yet keeps only its primary address,
                // zip code and street number; every other field starts empty.
                shippingAddress =
                    if (shippingAddressInfo.addressValidationStatus == AddressValidationStatus.INVALID && !shippingAddressInfo.isUpdated) {
                        ChangeAddressArgs(
                            ShippingAddressInfo(
                                address = shippingAddressInfo.address,
                                addressValidationStatus = shippingAddressInfo.addressValidationStatus,
                                isUpdated = true
                            )
                        )
                        ShippingAddress(
                            primaryAddress = args.shippingAddressInfo.address.primaryAddress,
                            zipCode = args.shippingAddressInfo.address.zipCode,
                            city = "",
                            country = "",
                            secondaryAddress = "",
                            firstName = "",
                            lastName = "",
                            streetNumber = args.shippingAddressInfo.address.streetNumber
                        )
                    } else {
                        // Any other status, or an invalid address already marked as updated, is
                        // shown as passed in.
                        shippingAddressInfo.address
                    }
            }
            // The !! holds because the branch above assigns an address whenever it was null. The
            // view state is replaced whole, with all eight fields.
            shippingAddress!!.let { safeShippingAddress ->
                uiStates.value =
                    AddressViewState(
                        firstName = safeShippingAddress.firstName,
                        lastName = safeShippingAddress.lastName,
                        streetNumber = safeShippingAddress.streetNumber,
                        zipCode = safeShippingAddress.zipCode,
                        primaryAddress = safeShippingAddress.primaryAddress,
                        secondaryAddress = safeShippingAddress.secondaryAddress,
                        city = safeShippingAddress.city,
                        country = safeShippingAddress.country
                    )
            }

            // Fires on every call of onCreate, including when the fragment is recreated.
            trackAddressEvent(CheckoutEvent.SAVE_ADDRESS)
        }
    }

    /**
     * The window resizes for the keyboard on this screen. onPause switches back to ADJUST_PAN and
     * onResume restores resize, so the resize mode applies only while this fragment is resumed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The watchers are removed while the view still exists, before super tears it down. Each field
     * gets a new watcher on the next onViewCreated.
     */
    override fun onDestroyView() {
        with(requireView()) {
            findViewById<TextInputEditText>(R.id.lastNameInput).removeTextChangedListener(lastNameWatcher)
            findViewById<TextInputEditText>(R.id.firstNameInput).removeTextChangedListener(firstNameWatcher)
            findViewById<TextInputEditText>(R.id.streetNumberInput).removeTextChangedListener(streetNumberWatcher)
            findViewById<TextInputEditText>(R.id.secondaryAddressInput).removeTextChangedListener(secondaryAddressWatcher)
        }
        // Guarded because the manager is assigned only in onViewCreated.
        if (::keyboardManager.isInitialized) {
            keyboardManager.release()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCleanup() {
        closeKeyboard()
        clearFragment()
    }

    private fun closeKeyboard() {
        // Hides the keyboard through the activity only if a manager exists and reports the
        // keyboard as open. Otherwise nothing happens.
        if (::keyboardManager.isInitialized && keyboardManager.isKeyboardOpen) {
            requireActivity().hideSoftKeyboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // The observers bind to viewLifecycleOwner, so they stop with this view and are added
            // again for each new one, never twice for the same view.
            addressEvents.observe(viewLifecycleOwner, AddressEventObserver(this@ChangeAddressFragment))
            uiStates.observe(viewLifecycleOwner, UiStateObserver(this@ChangeAddressFragment))
            saveEvents.observe(viewLifecycleOwner, SaveEventObserver(this@ChangeAddressFragment))
        }

        // The autocomplete screen returns its choice under this request key. A bundle without a
        // ShippingAddress under the address key is ignored.
        setFragmentResultListener("AUTOCOMPLETE_ADDRESS_REQUEST_KEY") { _, bundle ->
            bundle.getParcelable<ShippingAddress>("SHIPPING_ADDRESS_BUNDLE_KEY")?.let {
                viewModel.apply {
                    shippingAddress = it
                    // Only these six fields are copied into the view state. Every other field
                    // keeps its current value.
                    uiStates.value = uiStates.value?.copy(
                        firstName = it.firstName,
                        lastName = it.lastName,
                        zipCode = it.zipCode,
                        primaryAddress = it.primaryAddress,
                        secondaryAddress = it.secondaryAddress,
                        city = it.city
                    )

                    with(viewModel) {
                        // Validates seven fields of the stored address; streetNumber is not
                        // checked here. A field counts as an error only when its result has the
                        // specific type tested below, and otherwise its error is null.
                        val lastNameField = validator.validateLastName(shippingAddress!!.lastName)
                        val firstNameField = validator.validateFirstName(shippingAddress!!.firstName)
                        val zipCodeField = validator.validateZipCode(shippingAddress!!.zipCode)
                        val primaryAddressField = validator.validatePrimaryAddress(shippingAddress!!.primaryAddress)
                        val secondaryAddressField = validator.validateSecondaryAddress(shippingAddress!!.secondaryAddress)
                        val cityField = validator.validateCity(shippingAddress!!.city)
                        val countryField = validator.validateCountry(shippingAddress!!.country)

                        // Example: a LastNameResult yields its errorIdRes, while any other result
                        // type yields null and shows no error for that field.
                        val lastNameErrorRes = if (lastNameField is LastNameResult) lastNameField.errorIdRes else null
                        val firstNameErrorRes = if (firstNameField is FirstNameResult) firstNameField.errorIdRes else null
                        val zipCodeErrorRes = if (zipCodeField is InvalidFieldResult) zipCodeField.errorIdRes else null
                        // Primary address and city report hint resources, and secondary address
                        // and country report message resources, rather than error ids.
                        val primaryAddressErrorRes = if (primaryAddressField is MissingFieldResult) primaryAddressField.hintIdRes else null
                        val secondaryAddressErrorRes = if (secondaryAddressField is ValidationMessageResult) secondaryAddressField.messageRes else null
                        val cityErrorRes = if (cityField is CityResult) cityField.hintIdRes else null
                        val countryErrorRes = if (countryField is ValidationErrorResult) countryField.messageRes else null

                        val fieldErrors = FieldErrors(
                            firstNameError = firstNameErrorRes,
                            lastNameError = lastNameErrorRes,
                            zipCodeError = zipCodeErrorRes,
                            primaryAddressError = primaryAddressErrorRes,
                            secondaryAddressError = secondaryAddressErrorRes,
                            cityError = cityErrorRes,
                            countryError = countryErrorRes
                        )

                        // All seven errors are sent together as one event. The address is then
                        // checked again through verifyShippingAddress.
                        addressEvents.value = ShowFieldErrors(fieldErrors)
                    }
                    verifyShippingAddress()
                }
            }
        }
        // A new manager for each new view, since onDestroyView released the one of the old view.
        keyboardManager = KeyboardManager(requireView().findViewById<ConstraintLayout>(R.id.container))

        with(requireView()) {
            findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            // A tap on zip code, city or primary address opens autocomplete. Its result fills
            // those fields through the listener above, and they get no text watchers.
            findViewById<TextInputEditText>(R.id.zipInput).setOnClickListener {
                viewModel.openAddressAutocomplete()
            }
            findViewById<TextInputEditText>(R.id.cityInput).setOnClickListener {
                viewModel.openAddressAutocomplete()
            }
            findViewById<TextInputEditText>(R.id.primaryAddressInput).setOnClickListener {
                viewModel.openAddressAutocomplete()
            }

            // The name, street number and secondary address fields are tracked by text watchers
            // built with this fragment.
            findViewById<EditText>(R.id.lastNameInput).apply {
                lastNameWatcher =
                    LastNameWatcher(this@ChangeAddressFragment).also {
                        addTextChangedListener(
                            it
                        )
                    }
            }
            findViewById<EditText>(R.id.firstNameInput).apply {
                firstNameWatcher =
                    FirstNameWatcher(this@ChangeAddressFragment).also {
                        addTextChangedListener(it)
                    }
            }
            findViewById<EditText>(R.id.streetNumberInput).apply {
                streetNumberWatcher =
                    StreetNumberWatcher(this@ChangeAddressFragment).also {
                        addTextChangedListener(
                            it
                        )
                    }
            }
            findViewById<EditText>(R.id.secondaryAddressInput).apply {
                secondaryAddressWatcher =
                    SecondaryAddressWatcher(this@ChangeAddressFragment).also {
                        addTextChangedListener(it)
                    }
            }
            findViewById<LoadingButton>(R.id.changeAddress).apply {
                setLoaderStyle(LoaderStyle.DARK)
                setButtonText(R.string.Common_Save)
                setOnClickListener(SaveAddressClickListener(this, this@ChangeAddressFragment))
            }
        }

        // An INVALID status clears the error state each time a view is created, an UNKNOWN one
        // starts verification, and other statuses do neither.
        if (viewModel.addressValidationStatus == AddressValidationStatus.INVALID) {
            viewModel.addressEvents.value = ClearErrorState
        }

        if (viewModel.addressValidationStatus == AddressValidationStatus.UNKNOWN) {
            viewModel.verifyShippingAddress()
        }
    }

    /**
     * Equal text is left alone, so no watcher fires. Otherwise the text is cleared and then
     * appended, which leaves the cursor after the new text.
     */
    private fun EditText.setTextIfChanged(newText: String) {
        if (text.toString() != newText) {
            setText("")
            append(newText)
        }
    }

    /**
     * Shows the address validation message as a warning in the neutral color, with a leading
     * warning icon, and makes it visible.
     */
    private fun showBadAddressWarning() = with(requireView().findViewById<TextView>(R.id.addressValidationMessage)) {
        text = resources.getString(R.string.Checkout_DeliveryAddress_BadAddressWarning)
        setTextColorAttr(R.attr.colorNeutral)
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0)
        makeVisible()
    }
}
