/*
 * Shared Boolean navigation arguments for listing routes, each defaulting to false, plus a builder
 * for the query suffix.
 */
package app.listing4

import androidx.navigation.NavType
import androidx.navigation.navArgument

object ListingRouteArgs {
    val editArgs = listOf(navArgument("edit") { type = NavType.BoolType; defaultValue = false })
    val fromAiArgs = editArgs + navArgument("fromAi") { type = NavType.BoolType; defaultValue = false }
    val fromProductTypeArgs = editArgs + navArgument("fromProductType") { type = NavType.BoolType; defaultValue = false }

    fun buildEditArgs(edit: Boolean, fromAi: Boolean): String {
        val editArg = "?edit=$edit"
        // fromAi is appended only when true: (false, true) gives "?edit=false&fromAi=true", (true,
        // false) gives "?edit=true".
        val fromAiArg = fromAi.takeIf { it }?.let { "&fromAi=$it" } ?: ""
        return editArg + fromAiArg
    }
}
