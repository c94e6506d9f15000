/*
 * View state variant carrying the list of JalveTorItem entries to show.
 */
package app.jalvetor

data class Content(
    val results: List<JalveTorItem>,
) : JalveTorViewState()
