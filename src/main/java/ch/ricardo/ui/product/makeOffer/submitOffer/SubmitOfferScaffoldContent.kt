/*
 * Lays out the created-offer screen: a top bar above the result body, which receives the
 * scaffold's padding.
 */
package ch.ricardo.ui.product.makeOffer.submitOffer

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

@Composable
internal fun SubmitOfferScaffoldContent(fragment: SubmitOfferFragment) {
    Scaffold(
        topBar = { SubmitOfferDialogContent(fragment) }
    ) { padding ->
        SubmitOfferBodyContent(fragment, padding)
    }
}
