/*
 * Screen state holding the status rows, empty when none are supplied.
 */
package status

data class Content(
    val statuses: List<StatusUiModel> = emptyList()
)
