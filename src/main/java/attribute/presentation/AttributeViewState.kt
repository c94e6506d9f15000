/*
 * Immutable listing state for an attribute screen, with lazily exposed aliases over its
 * constructor properties.
 */
package attribute.presentation

import app.base.compose.Consumable
import app.ui.overlay.ListingContent

data class AttributeViewState(
    val productTypeName: String = "",

    val attributes: List<AttributeItem2>? = null,

    val navigationEvent: Consumable<AttributeNavAction?>? = null,

    val search: SearchValueModel? = null

): ListingContent {

    val navigation by lazy { navigationEvent }
    val searchValue by lazy { search }
    val attributeList by lazy { attributes }

    val title by lazy { productTypeName }
    /**
     * Null attributes count as zero, e.g. null gives 0 while a three-item list gives 3.
     */
    val attributeCount by lazy { attributes?.size ?: 0 }
}
