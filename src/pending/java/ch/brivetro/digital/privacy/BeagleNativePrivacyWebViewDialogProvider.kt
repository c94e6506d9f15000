/*
 * Creates the privacy dialog fragment, attaches the optional result callback and shows it under a
 * fixed tag.
 */
package ch.brivetro.digital.privacy

import androidx.fragment.app.FragmentManager

/**
 * Loads the opt-out web view in a dialog
 */
class BeagleNativePrivacyWebViewDialogProvider {

    fun showWebView(
        fragmentManager: androidx.fragment.app.FragmentManager,
        url: String,
        elementId: String? = null,
        resultCallback: (() -> Unit)? = null
    ) {
        val webViewDialogFragment = BeagleNativePrivacyWebFragment.newInstance(url, elementId)
        webViewDialogFragment.resultCallback = resultCallback
        webViewDialogFragment.show(fragmentManager, PRIVACY_DIALOG_TAG)
    }

    companion object {
        /**
         * Any caller can pass this tag to findFragmentByTag to locate the shown dialog.
         */
        const val PRIVACY_DIALOG_TAG = "PRIVACY_DIALOG_TAG"
    }
}
