package app.singleselect

/** What the single-select screen asks its fragment to do (GoBack). */
internal abstract class NavigationEvent
