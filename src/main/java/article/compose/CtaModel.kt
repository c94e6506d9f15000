/*
 * Pairs a string resource id with the button's click callback; the button code resolves the id
 * with stringResource.
 */
package article.compose

data class CtaModel(
    val title: Int = 0,
    val action: () -> Unit = {}
)
