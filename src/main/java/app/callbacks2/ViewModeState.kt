package app.callbacks2

/** How a category row is styled: as a root list row, a grid row, or a drilled-down row. */
sealed class ViewModeState {
    object ListViewModeState : ViewModeState()
    object GridViewModeState : ViewModeState()
    object NoneViewModeState : ViewModeState()
}
