/*
 * Contract for payload parsers: call canParse first, then parse to a model or null.
 */
package notification

import ch.ricardo.firebase.NotificationType

interface NotificationParser {
    fun parse(data: Map<String, String>): NotificationType?
    fun canParse(data: Map<String, String>): Boolean
}
