/*
 * Function object that opens the internal web view for a URL, resolving the given string resource
 * id into the page title.
 */
package ui.product.events

import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.web.WebViewInternalArgs
import navigation.findNavController
import webview.WebViewFragmentDirections

class WebViewNavigator(
    private val fragment: ProductFragment
) : (String, Int) -> Unit {
    override fun invoke(
        url: String,
        titleCodeString: Int
    ) {
        // requireContext throws when the fragment is detached, so invoke this only while it is
        // attached.
        fragment.findNavController().s(
            WebViewFragmentDirections.toWebViewInternal(
                WebViewInternalArgs(url, fragment.requireContext().getString(titleCodeString))
            )
        )
    }
}
