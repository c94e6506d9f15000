/*
 * Sealed hierarchy of listing-form destinations, where each section object pairs a path template
 * with the navigation arguments declared for it. getRoute and getDeepLinkRoute both prefix the
 * template with "listing-form/", and getProgress places a section on a weighted list to give the
 * form's progress fraction.
 */
package app.listing4

import androidx.navigation.NamedNavArgument

sealed class ListingRoute(
    val path: String,
    val arguments: List<NamedNavArgument>,
) {
    /**
     * Returns the template with placeholders unfilled, e.g. Condition gives
     * "listing-form/condition?edit={edit}"; getDeepLinkRoute returns the identical string.
     */
    fun getRoute(): String = "listing-form/$path"
    fun getDeepLinkRoute(): String = "listing-form/$path"
    abstract fun getProgress(): Float
    sealed class ListingSection(arguments: List<NamedNavArgument>, path: String) : ListingRoute(
        path = path,
        arguments = arguments
    ) {
        /**
         * Used by Success, Summary and Timing, which declare no arguments.
         */
        constructor(path: String) : this(emptyList(), path)

        data object Title : ListingSection(ListingRouteArgs.fromAiArgs, "title?edit={edit}&fromAi={fromAi}")
        data object Success : ListingSection("success")

        data object Attribute : ListingSection(
            ListingRouteArgs.fromProductTypeArgs,
            "attribute?edit={edit}&fromProductType={fromProductType}"
        ) {
            // Fills the template with concrete values, e.g. buildRoute(true, false) gives
            // "listing-form/attribute?edit=true&fromProductType=false".
            fun buildRoute(edit: Boolean, fromProductType: Boolean): String {
                val args = arrayOf(edit, fromProductType)
                val screenArgs = "?edit=${args.firstOrNull() ?: ""}" +
                        "&fromProductType=${args.getOrNull(1) ?: ""}"
                return "listing-form/attribute".plus(screenArgs)
            }
        }

        data object Boosts : ListingSection(ListingRouteArgs.editArgs, "boosts?edit={edit}")
        data object Summary : ListingSection("summary")
        data object Condition : ListingSection(ListingRouteArgs.editArgs, "condition?edit={edit}")
        data object Delivery : ListingSection(ListingRouteArgs.editArgs, "delivery?edit={edit}")
        data object Description : ListingSection(ListingRouteArgs.fromAiArgs, "description?edit={edit}&fromAi={fromAi}",)
        data object Pictures : ListingSection(ListingRouteArgs.editArgs, "pictures?edit={edit}")
        data object Price : ListingSection(ListingRouteArgs.editArgs, "price?edit={edit}")
        data object ProductType : ListingSection(ListingRouteArgs.editArgs, "product-type?edit={edit}&fromAi={fromAi}")
        data object Timing : ListingSection("timing")

        /**
         * Weights sum to 10 over 9 entries: Delivery counts double, and Success, Summary and
         * Boosts are not listed.
         */
        val progressSteps by lazy {
            listOf(
                Title to 1,
                ProductType to 1,
                Attribute to 1,
                Description to 1,

                Price to 1,
                Condition to 1,
                Pictures to 1,
                Timing to 1,

                Delivery to 2,
            )
        }

        val stepCount by lazy { progressSteps.size }
        val totalCount by lazy { progressSteps.sumOf { it.second } }

        // Weighted share of the steps up to and including this section.
        override fun getProgress(): Float {
            var count = 0f
            progressSteps.forEach { (section, weight) ->
                count += weight
                if (section == this) {
                    // Returns from getProgress itself, since forEach is inline; Price is fifth, so
                    // 5 / 10 gives 0.5, and Delivery gives 10 / 10.
                    return count / totalCount.toFloat()
                }
            }
            // Reached only for unlisted sections, which therefore report the full sum over total,
            // 1.0.
            return count / totalCount.toFloat()
        }
    }
}
