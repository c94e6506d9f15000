package app.navigation3

/**
 * The listing form's top-bar navigation icon: back to the previous step, or close the form
 * (TopBarComposables shows NavigationIconType.BACK or CLOSE for them).
 */
enum class NavType {
    Back,
    Close,
}
