/*
 * Applies one of two state reducers, chosen by kind, to a content object passed as Any. Kind 0
 * rebuilds the filter list of WelteRenScreenContent. Any other kind attaches a shipping
 * confirmation dialog to NextActionContent, wired to a NextActionViewModel.
 */
package app.callbacks

import nextaction3.NextAction
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import filterdomain.FilterDomainModel
import nextaction2.ConfirmationDialogUiModel
import orderdetails.NextActionUiState
import nextaction2.NextActionViewModel

// `kind` selects which state reducer this instance applies.
internal class DaldeVioFilterMapper(
    private val kind: Int,
    private val source: Any,
    private val viewModel: Any,
) : (Any) -> Any {

    /**
     * Kind 0 needs WelteRenScreenContent, a List<FilterDomainModel> and a
     * DaldeVioViewModel. Any other kind needs NextActionContent, a NextActionViewModel and an
     * OpenConfirmation. A mismatch throws ClassCastException.
     */
    override fun invoke(content: Any): Any {
        when (kind) {
            0 -> {
                content as WelteRenScreenContent
                val filters = source as List<FilterDomainModel>
                viewModel as DaldeVioViewModel
                // Repeats the reducer inlined in DaldeVioViewModel's filter listener: filters
                // mapped to null are dropped, the rest are sorted by id, and loading is forced to
                // true.
                val mapped = filters.mapNotNull {
                    viewModel.welteRenUiMapper.mapFilter(it, viewModel)
                }.sortedBy { it.id }
                return content.copy(
                    loading = true,
                    filters = mapped
                ) as Any
            }
            else -> {
                content as NextActionUiState.NextActionContent
                val nextActionViewModel = source as NextActionViewModel
                val openConfirmation = viewModel as NextAction.OpenConfirmation
                // Only confirmationDialogUiModel changes. Dismiss calls closeConfirmationDialog,
                // while confirm passes the captured OpenConfirmation to onConfirmAction. Title and
                // body come from the ship-confirmation strings, and the buttons are labelled
                // Confirm and Cancel.
                return content.copy(
                    confirmationDialogUiModel = ConfirmationDialogUiModel(
                        title = ofStringRes(
                            R.string.OrderDetailsPage_Seller_Confirmation_Ship_Title
                        ),
                        body = ofStringRes(
                            R.string.OrderDetailsPage_Seller_Confirmation_Ship_Description
                        ),
                        onDismiss = nextActionViewModel::closeConfirmationDialog,
                        onConfirm = { nextActionViewModel.onConfirmAction(openConfirmation) },
                        primaryLabel = ButtonState.WithText(
                            TextModel.WithParams(R.string.Common_Confirm)
                        ),
                        secondaryLabel = ButtonState.WithText(
                            TextModel.WithParams(R.string.Common_Cancel)
                        )
                    )
                ) as Any
            }
        }
    }
}
