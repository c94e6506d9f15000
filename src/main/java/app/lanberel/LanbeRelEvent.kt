package app.lanberel

/**
 * The listing web form's one-off events ([WebViewController.effects]), such as [NavigateToLogin]. Written from its
 * subclass and the fragment's handling of it (no declaration of it stands in the tree).
 */
sealed class LanbeRelEvent
