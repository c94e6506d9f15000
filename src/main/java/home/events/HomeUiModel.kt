package home.events

/**
 * Declares a sealed base class that has no members of its own.
 */
public sealed class HomeUiModel
