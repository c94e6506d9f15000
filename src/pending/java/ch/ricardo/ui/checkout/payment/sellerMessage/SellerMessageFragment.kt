/*
 * Displays a message from the seller as plain text. After the base setup it gives the toolbar a
 * back icon and a title, and makes the icon pop the navigation stack. It then takes the message
 * from the navigation arguments, parses it as HTML and shows only the resulting text.
 */
package ch.ricardo.ui.checkout.payment.sellerMessage

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import ch.ricardo.base.BaseFragment

import com.google.android.material.appbar.MaterialToolbar

import com.qxl.Client.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import sellermessage.SellerMessageFragmentArgs
import sellermessage.SellerMessageViewModel

import util.ContextUtils

class SellerMessageFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_seller_message
    override val viewModel: SellerMessageViewModel by viewModel()
    private val navArgs: SellerMessageFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<MaterialToolbar>(R.id.toolbar)!!.apply {
            // context is null only while the fragment is detached; in that case the navigation
            // icon is set to null.
            navigationIcon = this@SellerMessageFragment.context?.let { ContextUtils.getDrawableCompat(it, R.drawable.ic_back) }
            title = getString(R.string.Payment_MessageFromSeller_Title)
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
        navArgs.message.run {
            // The fromHtml overload with a mode flag exists from API 24 (N), and older devices use
            // the one-argument form. toString() drops the spans, so any links or styling in the
            // message are lost and only its characters appear.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this@SellerMessageFragment.view?.findViewById<TextView>(R.id.sellerMessage)!!.text = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
            } else {
                this@SellerMessageFragment.view?.findViewById<TextView>(R.id.sellerMessage)!!.text = Html.fromHtml(this).toString()
            }
        }
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
