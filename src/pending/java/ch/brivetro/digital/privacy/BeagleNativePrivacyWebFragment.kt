/*
 * Shows a privacy page in a dialog. newInstance puts the URL and optional element id into the
 * arguments bundle, and onCreateView inflates the layout. onViewCreated then hands the layout's
 * WebView to BeagleNativePrivacyWebViewManager, and once the page's opt-out element is clicked,
 * the manager calls dismiss and then resultCallback.
 */
package ch.brivetro.digital.privacy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import ch.brivetro.digital.R

class BeagleNativePrivacyWebFragment : DialogFragment() {

    /**
     * Set by the caller after newInstance. It is not stored in the arguments bundle, so it is null
     * in a fragment the system recreates.
     */
    var resultCallback: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.tda_sdk_DialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.tda_sdk_privacy_page, container, false)
    }

    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new manager is created for each view. A missing URL argument becomes an empty string,
        // and a null element id makes the injected script fall back to scanning links.
        BeagleNativePrivacyWebViewManager(requireContext()).showPrivacyPage(
            webView = view.findViewById<WebView>(R.id.tspWebView),
            url = arguments?.getString(KEY_WEB_VIEW_FRAGMENT_URL).orEmpty(),
            elementId = arguments?.getString(KEY_WEB_VIEW_FRAGMENT_ELEMENT_ID),
            resultCallback = resultCallback,
            dismissCallback = ::dismiss
        )
    }

    companion object {
        private const val KEY_WEB_VIEW_FRAGMENT_URL = "KEY_WEB_VIEW_FRAGMENT_URL"
        private const val KEY_WEB_VIEW_FRAGMENT_ELEMENT_ID = "KEY_WEB_VIEW_FRAGMENT_ELEMENT_ID"

        @JvmStatic
        fun newInstance(url: String, elementId: String? = null): BeagleNativePrivacyWebFragment {
            val fragment = BeagleNativePrivacyWebFragment()
            val bundle = Bundle()
            bundle.putString(KEY_WEB_VIEW_FRAGMENT_URL, url)
            bundle.putString(KEY_WEB_VIEW_FRAGMENT_ELEMENT_ID, elementId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
