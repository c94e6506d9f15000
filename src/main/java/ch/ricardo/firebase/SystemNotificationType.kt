/*
 * Base for notification types that are shown only to logged-in users.
 */
package ch.ricardo.firebase

abstract class SystemNotificationType(
    override val type: String,
    override val title: String,
    override val message: String
) : NotificationType(type, title, message)
