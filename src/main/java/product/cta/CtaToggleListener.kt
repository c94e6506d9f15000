/*
 * On click, flips the checked state of the option's text and then forwards the bookmark click to
 * the product CTA view.
 */
package product.cta

import android.view.View
import app.binding.CheckableOptionBinding
import ch.ricardo.ui.product.ctaView.ProductCTAView

internal class CtaToggleListener(
    private val binding: CheckableOptionBinding,
    private val ctaView: ProductCTAView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.checkedText.toggle()
        ctaView.onBookmarkClick()
    }
}
