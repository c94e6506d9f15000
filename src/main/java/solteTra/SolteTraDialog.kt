/*
 * Shows a received price offer in a modal bottom sheet whose visibility follows whether args is
 * null. Inside the sheet it navigates between the offer screen and the accepted or declined result
 * screens. Closing the offer screen leads to the accepted result. Going back either dismisses the
 * sheet for an open article or leads to the declined result. Each result's action first reports to
 * the caller and then calls onDismiss.
 */
package solteTra

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.mapper.ArticleStatus
import app.theme.AppTheme
import ch.ricardo.ui.product.makeOffer.solteTra.SolteTraArgs
import com.qxl.Client.R
import androidx.compose.foundation.layout.navigationBarsPadding
import offer.result.OfferResultRoute
import offer.result.OfferResultType as OfferResult

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReceivedPriceOfferDialog(
    args: SolteTraArgs?,
    onDismiss: () -> Unit,
    onSelect: ((articleUrl: String?, offerId: Int?) -> Unit)?,
    onClose: (() -> Unit)?
) {
    AppTheme(false) {
        // Remembered outside the args check, so the controller and its back stack stay in place
        // while args changes.
        val navController = rememberNavController()

        // Skipping the partially expanded state makes the sheet go straight between hidden and
        // fully expanded.
        val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Keep the sheet's visibility in sync with the presence of an offer
        LaunchedEffect(args) {
            if (args != null) {
                modalBottomSheetState.show()
            } else {
                modalBottomSheetState.hide()
            }
        }

        // Inside this block args is smart-cast to non-null, which the routes below rely on when
        // they read priceOffer and articleId.
        if (args != null) {
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                sheetState = modalBottomSheetState,
                containerColor = androidx.compose.material.MaterialTheme.colors.surface
            ) {
                NavHost(
                    navController = navController,
                    startDestination = "price-offer-received",
                ) {
                    composable(route = "price-offer-received") {
                        // The profile URL is the resource postfix followed by the offeror's
                        // nickname.
                        val profileUrl = stringResource(R.string.PublicProfile_PostfixURL) + args.priceOffer.offeror.nickname
                        // Selecting passes that profile URL with a null offer id.
                        SolteTraScreen(
                            model = args,
                            onSelect = {
                                onSelect?.invoke(profileUrl, null)
                            },
                            onClose = {
                                navController.navigate("price-offer-accepted")
                            },
                            onBack = {
                                // An open offer only closes the sheet, otherwise the declined result is shown
                                if (args.productStatus == ArticleStatus.OPEN) {
                                    onDismiss()
                                } else {
                                    navController.navigate("price-offer-declined")
                                }
                            }
                        )
                    }

                    composable(route = "price-offer-accepted") {
                        OfferResultRoute(
                            args = OfferResult.ACCEPTED,
                            modifier = Modifier.navigationBarsPadding(),
                            onAction = {
                                onClose?.invoke()
                                onDismiss()
                            }
                        )
                    }

                    composable(route = "price-offer-declined") {
                        // The article id fills the format placeholder of the seller offer-list URL
                        // resource.
                        val articleUrl = stringResource(R.string.OfferStatus_Seller_List_PostfixURL, args.articleId)
                        OfferResultRoute(
                            args = OfferResult.DECLINED,
                            modifier = Modifier.navigationBarsPadding(),
                            onAction = {
                                onSelect?.invoke(articleUrl, null)
                                onDismiss()
                            }
                        )
                    }
                }
            }
        }
    }
}
