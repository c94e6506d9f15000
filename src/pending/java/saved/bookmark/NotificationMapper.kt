/*
 * Holds two actions chosen by kind. Kind 0 passes an id to the bookmark database queries. Any
 * other kind turns a notification into a copy of the incoming NotificationState, with title,
 * content, formatted creation date and the raw notification set.
 */
package saved.bookmark

import com.auth0.android.guardian.sdk.ParcelableNotification
import java.time.ZoneId
import notification.NotificationState
import notification.NotificationViewModel

// Runs the body selected by kind.
class NotificationMapper(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val service = first as BookmarkLocalServiceImpl
            val id = second as String
            service.database.c().k(id)
            Unit
        }

        else -> {
            val state = arg as NotificationState
            val notification = first as ParcelableNotification
            val viewModel = second as NotificationViewModel
            val title = "${notification.e} (${notification.g} ${notification.h})"
            // A missing body becomes an empty string, so content is never null.
            val content = notification.i ?: ""
            val dateFormatter = viewModel.dateFormatter
            // The date is converted to the device's default time zone before it is formatted.
            val time = notification.date.toInstant().atZone(ZoneId.systemDefault())

            state.copy(
                title = title,
                content = content,
                creationDate = dateFormatter.format(time, "E dd MMM, HH:mm", false),
                raw = notification
            )
        }
    }
}
