package go

/**
 * Represents the "empty" state of a section of the UI.
 */
object EmptyState : SectionState()
