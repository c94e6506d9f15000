/*
 * Common base for search screen arguments, carrying only an optional query.
 */
package ch.ricardo.ui.search

import androidx.annotation.Keep

@Keep
open class SearchArgs(open val query: String? = null)
