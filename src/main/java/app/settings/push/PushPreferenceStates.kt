package app.settings.push

// The push preference screen's types that stand nowhere, written from their subclasses and readers: its rows
// (HeaderItem, PreferenceItem), its content states (Loading, PreferencesContent, ErrorState), its one-off events
// (DefaultState: the choices are saved, leave the screen) and the adapter's row types.

sealed class PushPreferenceItem

internal sealed class PreferenceContentState

sealed class PushPreferenceEvent

enum class ViewType { HEADER, PREFERENCE }
