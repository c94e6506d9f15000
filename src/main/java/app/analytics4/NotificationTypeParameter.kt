/*
 * Every subtype shares the one key name notification_type, fixed by the final property.
 */
package app.analytics4

import app.analytics5.NamedKey

sealed class NotificationTypeParameter : NamedKey {
    final override val name: String = "notification_type"

    data object NotificationType : NotificationTypeParameter()
}
