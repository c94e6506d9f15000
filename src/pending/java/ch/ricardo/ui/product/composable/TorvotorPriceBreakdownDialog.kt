package ch.ricardo.ui.product.composable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import app.bids.ui.TorvotorPriceBreakdownDialogArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import pricebreakdown.PriceBreakdownFactory

class TorvotorPriceBreakdownDialog : BottomSheetDialogFragment() {

    /**
     * Holds the navigation arguments, read lazily on first access.
     */
    private val viewModel by navArgs<TorvotorPriceBreakdownDialogArgs>()
    /**
     * Resolved through Koin on first use, then passed to the screen.
     */
    private val torvotorService: PriceBreakdownFactory by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Arguments are read inside setContent; a fragment without an arguments bundle
                    // throws here.
                    val articleInfo = viewModel.articleUiModel

                    // onDismiss closes this bottom sheet.
                    TorvotorPriceBreakdownDialogScreen(
                        priceBreakdownDialogUiModel = articleInfo.toPriceBreakdownDialogUiModel(),
                        priceFormatter = articleInfo.priceFormatter,
                        onDismiss = ::dismiss,
                        torvotorService = torvotorService
                    )
                }
            }
        }
    }
}
