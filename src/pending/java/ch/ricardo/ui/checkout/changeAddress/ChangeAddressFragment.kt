/*
 * Shows the checkout form for changing the delivery address and connects it to a
 * ChangeAddressViewModel built from navigation arguments. When the view is created, O launches
 * three collectors tied to the view lifecycle and registers an autocomplete result listener. It
 * also attaches click listeners and text watchers and, depending on the current status, either
 * replays an event or starts address validation. The watcher fields and keyboardManager are shared
 * between O and D: O stores the exact instances, and D later detaches and releases them. D
 * therefore relies on O having run against the same view.
 */
package ch.ricardo.ui.checkout.changeAddress

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy

import ch.ricardo.base.BaseFragment
import ch.ricardo.base.BaseViewModel
import base.ChangeAddressClickListener

import ch.ricardo.ui.checkout.models.AddressValidationStatus
import ch.ricardo.util.ui.keyboard.KeyboardManager
import ch.ricardo.util.ui.views.LoadingButton
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageType
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageView
import ch.ricardo.util.ui.views.input.InputView

import changeaddress.AddressStateCollector
import changeaddress.AutocompleteResultListener
import changeaddress.ChangeAddressEvent
import changeaddress.ChangeAddressFragmentArgs
import changeaddress.ChangeAddressViewModel
import changeaddress.CityClickListener
import changeaddress.FirstNameTextWatcher
import changeaddress.LastNameTextWatcher
import changeaddress.PrimaryAddressClickListener
import changeaddress.SecondaryAddressTextWatcher
import changeaddress.StreetNumberTextWatcher
import changeaddress.UiEventsCollector
import changeaddress.ValidationErrorsCollector
import changeaddress.ZipClickListener

import com.google.android.material.appbar.MaterialToolbar
import com.qxl.Client.R

import extensions.NavigationUtils
import extensions.ViewUtils

import kotlinx.coroutines.launch

import lh.k6_2

import listeners.CopyClickListener

import loading.LoadingButtonState

import op.b_2

import utils.ContextUtils

class ChangeAddressFragment: BaseFragment() {
    /**
     * Throws IllegalStateException if the fragment has no arguments bundle, so arguments must be
     * set before navArgs or viewModel is first read.
     */
    private val navArgs: ChangeAddressFragmentArgs by NavArgsLazy(ChangeAddressFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Built once, on first access, under a lock; the factory block reads navArgs.args, so this
     * first access also resolves navArgs.
     */
    private val viewModel: ChangeAddressViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        b_2.a(this, null, ChangeAddressViewModel::class) { k6_2.f(navArgs.args) }
    }
    override val layoutResId = R.layout.fragment_change_address
    /**
     * These fields keep the exact watcher objects added in O so D can remove the same instances; a
     * field stays null when its InputView had no editText.
     */
    private var lastNameWatcher: TextWatcher? = null
    private var firstNameWatcher: TextWatcher? = null
    private var streetNumberWatcher: TextWatcher? = null
    private var secondaryAddressWatcher: TextWatcher? = null
    /**
     * Checked with isInitialized in O, D and hideKeyboard, so none of them throws when the manager
     * was never created.
     */
    private lateinit var keyboardManager: KeyboardManager

    public override fun B(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Sets a soft-input mode on the activity window before inflating; E later sets a different
        // value, so the two calls stay paired.
        activity?.window?.setSoftInputMode(16)
        return super.B(inflater, group, bundle)
    }

    /**
     * Uses view!!, so this must run while the view still exists; the manager is released before
     * super.D.
     */
    override fun D() {
        view!!.findViewById<InputView>(R.id.lastName).editText?.removeTextChangedListener(lastNameWatcher)
        view!!.findViewById<InputView>(R.id.firstName).editText?.removeTextChangedListener(firstNameWatcher)
        view!!.findViewById<InputView>(R.id.streetNumber).editText?.removeTextChangedListener(streetNumberWatcher)
        view!!.findViewById<InputView>(R.id.secondaryAddress).editText?.removeTextChangedListener(secondaryAddressWatcher)
        if (::keyboardManager.isInitialized) {
            keyboardManager.release()
        }
        super.D()
    }

    override fun E() {
        activity?.window?.setSoftInputMode(32)
        super.E()
    }

    public override fun O(view: View, bundle: Bundle?) {
        super.O(view, bundle)

        // Running these in the view lifecycle scope ties them to this view; each new view from O
        // starts a fresh set.
        viewLifecycleOwner.lifecycleScope.launch(block = UiEventsCollector(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = AddressStateCollector(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = ValidationErrorsCollector(this, null))

        // The sender of the autocomplete result must use this same key string, or the listener
        // never fires.
        setFragmentResultListener(
            "AUTOCOMPLETE_ADDRESS_REQUEST_KEY",
            AutocompleteResultListener(this)
        )

        if (!::keyboardManager.isInitialized) {
            // The container lookup uses a safe call, so the manager may receive null if the view
            // is absent.
            keyboardManager = KeyboardManager(this.view?.findViewById(R.id.container))
        }

        this.view!!.findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(CopyClickListener(this))
        this.view!!.findViewById<InputView>(R.id.zip).setOnClickListener(ZipClickListener(this))
        this.view!!.findViewById<InputView>(R.id.city).setOnClickListener(CityClickListener(this))
        this.view!!.findViewById<InputView>(R.id.primaryAddress).setOnClickListener(PrimaryAddressClickListener(this))

        // let returns the watcher, so the field records exactly what was attached; without an
        // editText nothing is attached and the field stays null.
        lastNameWatcher = this.view!!.findViewById<InputView>(R.id.lastName).editText?.let {
            val watcher = LastNameTextWatcher(this)
            it.addTextChangedListener(watcher)
            watcher
        }
        firstNameWatcher = this.view!!.findViewById<InputView>(R.id.firstName).editText?.let {
            val watcher = FirstNameTextWatcher(this)
            it.addTextChangedListener(watcher)
            watcher
        }
        streetNumberWatcher = this.view!!.findViewById<InputView>(R.id.streetNumber).editText?.let {
            val watcher = StreetNumberTextWatcher(this)
            it.addTextChangedListener(watcher)
            watcher
        }
        secondaryAddressWatcher = this.view!!.findViewById<InputView>(R.id.secondaryAddress).editText?.let {
            val watcher = SecondaryAddressTextWatcher(this)
            it.addTextChangedListener(watcher)
            watcher
        }

        val changeAddressButton = this.view!!.findViewById<LoadingButton>(R.id.changeAddress)
        // Reset on every view creation so the button starts idle, showing the save label.
        changeAddressButton.setState(LoadingButtonState.IDLE)
        changeAddressButton.setButtonText(R.string.Common_Save)

        changeAddressButton.setOnClickListener(ChangeAddressClickListener(changeAddressButton, this))

        // An INVALID status is replayed as an event, UNKNOWN starts validation, and any other
        // status does nothing; at most one branch runs.
        if(viewModel.addressStatus == AddressValidationStatus.INVALID) {
            viewModel.events.post(ChangeAddressEvent)
        }

        if(viewModel.addressStatus == AddressValidationStatus.UNKNOWN) {
            viewModel.validateAddress()
        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden before navigating back.
        hideKeyboard()
        NavigationUtils.navigateBack(this)
    }

    override fun baseViewModel(): BaseViewModel = viewModel

    private fun hideKeyboard() {
        // Only acts when the manager exists and reports the keyboard as open.
        if(::keyboardManager.isInitialized && keyboardManager.isKeyboardOpen) {
            ContextUtils.hideKeyboard(W())
        }
    }

    companion object {
        const val NO_FLAGS = 0

        @JvmStatic
        fun showBadAddressWarning(fragment: ChangeAddressFragment) {
            val addressValidationMessage = fragment.view!!.findViewById<InlineMessageView>(R.id.addressValidationMessage)
            addressValidationMessage.showMessage(
                fragment.getString(R.string.Checkout_DeliveryAddress_BadAddressWarning),
                drawableRes = R.drawable.ic_warning,
                type = InlineMessageType.INFORMATIVE
            )
            ViewUtils.show(addressValidationMessage)
        }
    }
}
