/*
 * Shows a message from the seller, received through navigation arguments, under a toolbar with a
 * back arrow and a fixed title. The HTML in the message is parsed and then flattened to plain text
 * before it is displayed.
 */
package ch.ricardo.ui.product.buy.payment_result.seller_message

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.navigation.fragment.navArgs
import ch.ricardo.base.BaseFragment
import com.qxl.Client.R
import kotlinx.android.synthetic.main.fragment_seller_message.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SellerMessageFragment : BaseFragment() {
    override val layoutId = R.layout.fragment_seller_message
    override val viewModel: SellerMessageViewModel by viewModel()

    /**
     * Read from the fragment's arguments on first access, so it is only valid once the fragment
     * has arguments attached.
     */
    private val navArgs: SellerMessageArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment has no context, the icon is set to null and no arrow is drawn.
        toolbar.navigationIcon = context?.getDrawable(R.drawable.ic_back)
        toolbar.title = getString(R.string.Payment_MessageFromSeller_Title)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        val message = navArgs.sellerMessage

        // The message arrives as HTML and is shown as plain text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Calling toString drops every span that parsing produced, so bold, links and other
            // markup are lost and only their text remains.
            sellerMessage.text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            // Older API levels only offer the single-argument form, which gives the same legacy
            // parsing.
            sellerMessage.text = Html.fromHtml(message).toString()
        }
    }
}
