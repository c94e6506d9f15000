package status

/**
 * The status screen's content: the statuses to pick from (written from StatusScreenViewModel's uses).
 */
data class ContentState(
    val statuses: List<StatusUiModel> = emptyList(),
)
