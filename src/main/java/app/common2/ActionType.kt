package app.common2

/**
 * What a message's action button does: Settings opens the app's details screen in the system settings.
 */
enum class ActionType {
    Settings,
}
