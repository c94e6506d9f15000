/*
 * Shows the price breakdown as Compose content inside a bottom sheet. It hands the fragment itself
 * to TorvoTorPriceBreakdownDialogContent, which can reach the navigation arguments and the
 * Koin-provided factory held in the fields.
 */
package ch.ricardo.ui.product.composable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import app.bids.ui.TorvoTorPriceBreakdownDialogContent
import app.bids.ui.TorvotorPriceBreakdownDialogArgs
import app.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import pricebreakdown.PriceBreakdownFactory

class TorvotorPriceBreakdownDialog : BottomSheetDialogFragment() {

    /**
     * The property holds the Lazy itself rather than delegating with by, so readers must call
     * args.value. The arguments are parsed only on that first access.
     */
    val args: Lazy<TorvotorPriceBreakdownDialogArgs> = navArgs()
    /**
     * Koin resolves PriceBreakdownFactory on the first viewModel.value, not when the fragment is
     * created.
     */
    val viewModel: Lazy<PriceBreakdownFactory> = inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Arguments are read inside setContent; a fragment without an arguments bundle
                    // throws here. onDismiss closes this bottom sheet.
                    TorvoTorPriceBreakdownDialogContent(this@TorvotorPriceBreakdownDialog)
                }
            }
        }
    }
}
