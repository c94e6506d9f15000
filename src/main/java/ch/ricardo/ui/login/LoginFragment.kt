/*
 * Shows the login form and turns each LoginState that LoginViewModel posts into view changes,
 * while the fields and buttons feed input back into that view model. Navigation arguments are
 * copied onto the view model in onCreate, and in onViewCreated they decide whether an e-mail
 * confirmation starts. When it does, the form stays locked until EmailConfirmed or
 * ConfirmEmailError arrives. Text watchers are attached on each resume and detached with the view,
 * and the soft-input mode is set to resize for the view's lifetime. Outcomes leave the screen by
 * writing a route, or null, into the activity-scoped SharedViewModel.
 */
package ch.ricardo.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import accounttracking.AccountPage

import ui.base.BindingBaseFragment

import com.qxl.Client.R

import databinding.FragmentLoginBinding

import kotlinx.coroutines.launch

import loginscreen.LoginFragmentArgs
import loginscreen.PasswordTextWatcher
import loginscreen.UsernameTextWatcher

import logintracking.LoginPage

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import shared.SharedViewModel

import viewstate.LoadingState
import viewstate.SuccessState

import tracking.ScreenTracking

import trackingparams.PageSection
import trackingparams.PageType

import loginstate.Close
import loginstate.CloseToOrigin
import loginstate.ConfirmEmailError
import loginstate.EmailConfirmed
import loginstate.EmptyCredentials
import loginstate.EmptyPassword
import loginstate.EmptyUsername
import loginstate.Loading
import loginstate.LoginError
import loginstate.LoginState
import loginstate.Navigate
import loginstate.UsernameErrorCleared

import ui.helpers.disable
import ui.helpers.enable
import ui.helpers.hide
import ui.helpers.openUrl
import ui.helpers.show
import ui.helpers.toAbsoluteUrl

/**
 * binding is nullable, so every access here goes through binding?. and does nothing when it is
 * null.
 */
class LoginFragment : BindingBaseFragment<FragmentLoginBinding>() {

    override fun getViewModel() = loginViewModel

    /**
     * Scoped to the activity, so the route written on leaving outlives this fragment.
     */
    private val sessionViewModel by activityViewModel<SharedViewModel>()
    private val loginViewModel by viewModel<LoginViewModel>()
    private val navArgs by navArgs<LoginFragmentArgs>()

    private var usernameWatcher: UsernameTextWatcher? = null
    private var passwordWatcher: PasswordTextWatcher? = null
    /**
     * True from the moment the form is locked for a pending confirmation until showForm runs;
     * while it is true, onCancel does not cancel the view model.
     */
    private var emailPending: Boolean = false
    /**
     * Set once the confirmation has been launched. Starting it at true after a state restore keeps
     * a recreated fragment from confirming the same link twice.
     */
    private var confirmRequested: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confirmRequested = savedInstanceState != null
        // Args may be absent; the view model then keeps whatever origin and token it already had.
        navArgs.args?.let {
            loginViewModel.origin = it.userOrigin
            loginViewModel.token = it.token
        }
    }

    /**
     * While a confirmation is pending, cancelling is ignored, so the view model is not cancelled
     * in the middle of it.
     */
    fun onCancel() {
        if (!emailPending) {
            loginViewModel.cancel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resize rather than pan makes the keyboard shrink the layout; onDestroyView switches back
        // to pan.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            observeEvents()
        }

        binding?.apply {
            registerButton.setOnClickListener {
                navigateToCreateProfile()
            }

            forgotPasswordButton.setOnClickListener {
                navigateToForgotPassword()
            }

            closeButton.setOnClickListener {
                navigateOnClose()
            }

            // Done or Next on the username moves focus to the password and consumes the action;
            // any other action returns false and gets default handling.
            username.editText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    password.editText?.requestFocus()

                    return@setOnEditorActionListener true
                }

                false
            }
            // Only Done submits; any other action on the password falls through to default
            // handling.
            password.editText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    next()

                    return@setOnEditorActionListener true
                }

                false
            }

            loginButton.setOnClickListener {
                next()
            }
        }

        // The confirmation request is launched only once per fragment state, not on every view
        // creation.
        val confirming = !confirmRequested && loginViewModel.origin == UserOrigin.ConfirmEmailDeeplink
        // Example: on the first view creation with origin ConfirmEmailDeeplink and no saved state,
        // confirming is true. After a rotation savedInstanceState is non-null, so confirmRequested
        // starts at true and confirming is false.
        if (confirming) {
            confirmRequested = true
            // Runs through launchSafely with an error handler built on the same view model.
            loginViewModel.launchSafely(ConfirmEmailErrorHandler(loginViewModel)) {
                ConfirmEmailAction(loginViewModel)()
            }
        }

        // Tracked on every view creation, including recreations, unlike the one-time confirmation.
        ScreenTracking.trackScreen(
            loginViewModel.analyticsManager,
            PageType.Login,
            AccountPage.Login,
            PageSection.Account,
            LoginPage.Form,
        )

        navArgs.args?.let {
            // Locking needs both a confirmation started in this call and args that still name the
            // deep-link origin; a restored or plain login keeps the form usable.
            if (confirming && it.userOrigin == UserOrigin.ConfirmEmailDeeplink) {

                // Lock the form while the e-mail confirmation is pending
                binding?.apply {
                    closeButton.disable()
                    username.binding?.secondaryLayout?.isEnabled = false
                    password.binding?.secondaryLayout?.isEnabled = false
                    loginButton.disable()
                    registerButton.disable()
                    forgotPasswordButton.disable()
                }
                // Set together with the lock; only showForm clears it, so onCancel does nothing
                // until a confirmation outcome arrives.
                emailPending = true
                binding?.confirmEmailMessage?.apply {
                    showState(LoadingState(getString(R.string.EmailVerification_Pending)))
                    show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        binding?.apply {
            // Removing first means repeated resumes replace the watchers instead of stacking
            // another pair on each field.
            username.editText?.removeTextChangedListener(usernameWatcher)
            password.editText?.removeTextChangedListener(passwordWatcher)
            usernameWatcher = username.editText?.run {
                // Each watcher receives this fragment.
                UsernameTextWatcher(this@LoginFragment).also { usernameWatcher ->
                    addTextChangedListener(usernameWatcher)
                }
            }

            passwordWatcher = password.editText?.run {
                PasswordTextWatcher(this@LoginFragment).also { passwordWatcher ->
                    addTextChangedListener(passwordWatcher)
                }
            }
        }
    }

    override fun onDestroyView() {
        binding?.apply {
            // Detached here so the fields no longer hold watchers that reference this fragment
            // once the view is gone.
            username.editText?.removeTextChangedListener(usernameWatcher)
            password.editText?.removeTextChangedListener(passwordWatcher)
        }

        // Restores pan, reversing the resize set in onCreateView.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater) =
        FragmentLoginBinding.inflate(inflater)

    /** Logs in with what the two fields hold; the view model checks them and posts the outcome. */
    private fun next() {
        binding?.apply {
            loginViewModel.login(username.text, password.text)
        }
    }

    /** Sign-up is a web page. */
    private fun navigateToCreateProfile() {
        openUrl(getString(R.string.Registration_URLPath).toAbsoluteUrl())
    }

    private fun navigateToForgotPassword() {
        openUrl(getString(R.string.ForgotPassword_URLPath).toAbsoluteUrl())
    }

    /** Leaving the screen: the view model decides by the origin whether it closes or continues. */
    private fun navigateOnClose() {
        loginViewModel.emitOriginState()
    }

    /** Shows each state that the view model posts, for as long as the view lives. */
    private fun observeEvents() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // registered again on the next onViewCreated.
        loginViewModel.state.observe(viewLifecycleOwner, Observer<LoginState> { state ->
            binding?.apply {
                when (state) {
                    // closeButton stays enabled during a login; the three buttons disabled here
                    // come back through showLoading on LoginError.
                    Loading -> {
                        loadingView.show()
                        loginButton.disable()
                        forgotPasswordButton.disable()
                        registerButton.disable()
                    }
                    // When both fields are empty, both get their error at once.
                    EmptyCredentials -> {
                        username.setError(getString(R.string.Login_EmptyUsername))
                        password.setError(getString(R.string.Login_EmptyPassword))
                    }
                    EmptyUsername -> username.setError(getString(R.string.Login_EmptyUsername))
                    EmptyPassword -> password.setError(getString(R.string.Login_EmptyPassword))
                    // Only the username error is cleared by a state; no state here sets the
                    // password error back to null.
                    UsernameErrorCleared -> username.setError(null)
                    // showLoading hides the spinner and re-enables the buttons that Loading
                    // disabled, and then the failure is shown on the password field.
                    LoginError -> {
                        showLoading(this@LoginFragment)
                        password.setError(getString(R.string.Login_Error))
                    }
                    // Either confirmation outcome unlocks the form and clears emailPending.
                    // Success keeps the message visible with a check icon, while failure hides it.
                    EmailConfirmed -> {
                        confirmEmailMessage.showState(
                            SuccessState(getString(R.string.EmailVerification_Success), R.drawable.ic_check)
                        )
                        showForm(this@LoginFragment)
                    }
                    ConfirmEmailError -> {
                        confirmEmailMessage.hide()
                        showForm(this@LoginFragment)
                    }
                    // A login leaves with the route; closing leaves without one.
                    is Navigate -> sessionViewModel.loginRoute.value = state.route
                    Close, CloseToOrigin -> sessionViewModel.loginRoute.value = null
                }
            }
        })
    }

    companion object {
        /**
         * Ends a loading phase: it hides loadingView and re-enables the login, forgot-password and
         * register buttons, leaving closeButton and the fields as they are.
         */
        fun showLoading(
            fragment: LoginFragment,
        ) {
            // Does nothing when the fragment has no binding.
            fragment.binding?.apply {
                loadingView.hide()
                loginButton.enable()
                forgotPasswordButton.enable()
                registerButton.enable()
            }
        }

        /**
         * Undoes, item by item, the confirmation lock set in onViewCreated, and clears
         * emailPending so that onCancel can cancel again.
         */
        fun showForm(fragment: LoginFragment) {
            fragment.binding?.apply {
                closeButton.enable()
                username.binding?.secondaryLayout?.isEnabled = true
                password.binding?.secondaryLayout?.isEnabled = true
                loginButton.enable()
                registerButton.enable()
                forgotPasswordButton.enable()
            }
            fragment.emailPending = false
        }
    }
}
