/*
 * Navigation event carrying a string-resource title and the URL to open.
 */
package ui.product.events

import com.qxl.Client.R

data class NavigateToReportArticle(
    val title: Int,
    val url: String,
) : NavigationEvent() {
    /**
     * Uses the report-article string as the default title.
     */
    constructor(url: String) : this(R.string.ProductDetails_Report_Article, url)
}
