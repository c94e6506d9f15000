package go

// The e-mail preference screen's types that stand nowhere, written from their subclasses: its rows (SectionHeader,
// PreferenceItem), its content states (LoadingState, PreferencesContent, ErrorResult) and its one-off events
// (EmptyState: leave the screen; IdleState: the user is not signed in).

sealed class ListItem

sealed class ContentState

sealed class SectionState
