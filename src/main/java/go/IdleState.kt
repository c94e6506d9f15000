package go

/**
 * Represents the "idle" state of a section of the UI.
 */
object IdleState : SectionState()
