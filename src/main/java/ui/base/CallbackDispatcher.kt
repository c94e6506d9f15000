/*
 * Routes one untyped result to one of three handlers chosen by callbackNumber, casting target and
 * extra to the types that handler expects. Number 0 handles picked gallery URIs for a
 * BaseWebViewFragment, and number 1 handles an email verification state for
 * EmailConfirmationFragment. Any other number handles a price offer decision by invoking target or
 * extra as a function. If the number does not match the types of target, extra and result, the
 * cast fails with a ClassCastException.
 */
package ui.base

import android.content.ContentResolver
import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import timber.log.Timber
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision
import ch.ricardo.ui.login.confirmation.EmailConfirmationFragment
import kotlinx.coroutines.launch
import ui.emailconfirmation.EmailConfirmationCoroutine
import ui.emailconfirmation.EmailVerificationState

class CallbackDispatcher(private val callbackNumber: Int, private val target: Any, private val extra: Any): Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        when (callbackNumber) {
            0 -> {
                val contentResolver = extra as ContentResolver
                // A null list skips stream opening and answers the callback with null.
                val uris = result as List<Uri>?
                val fragment = target as BaseWebViewFragment<*>
                try {
                    // Each stream is only opened and stored, for the fragment to close in onStop;
                    // a null stream from the resolver is skipped.
                    uris?.forEach { uri ->
                        contentResolver.openInputStream(uri)?.let { inputStream ->
                            fragment.openStreams.add(inputStream)
                        }
                    }
                    fragment.filePathCallback?.onReceiveValue(uris?.toTypedArray())
                } catch (e: Exception) {
                    Timber.d(e, "Error opening input streams")
                    fragment.errorReporter.report(e)
                    fragment.filePathCallback?.onReceiveValue(null)
                }
            }

            1 -> {
                val emailConfirmationState = result as EmailVerificationState
                val fragment = target as EmailConfirmationFragment
                val emailConfirmationView = extra as ComposeView
                when (emailConfirmationState) {
                    is EmailVerificationState.Success -> {
                        val coroutine = EmailConfirmationCoroutine(fragment, emailConfirmationView)
                        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled
                        // when that scope ends.
                        fragment.lifecycleScope.launch { coroutine(this) }
                    }
                    is EmailVerificationState.Error -> {
                        // On error the screen is left by navigating up from the Compose view.
                        emailConfirmationView.findNavController().navigateUp()
                    }
                }
            }

            else -> {
                val outcome = result as PriceOfferDecision
                // Example: ACCEPTED calls target as a no-argument function and REJECTED calls
                // extra; each cast happens only in the chosen branch.
                when (outcome) {
                    PriceOfferDecision.ACCEPTED -> (target as (() -> Unit)).invoke()
                    PriceOfferDecision.REJECTED -> (extra as (() -> Unit)).invoke()
                }
            }
        }
    }
}
