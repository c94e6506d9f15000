/*
 * Wraps the system notification service to count, find and cancel the app's shown notifications by
 * the type and article id stored in their extras. The service is looked up once, and each query
 * reads the active notifications again. dismissArticleAndCheckEmpty first checks for a match, then
 * calls cancelByTypeAndArticle, then recounts with countByType.
 */
package ch.ricardo.shared.notifications

import android.app.NotificationManager
import android.content.Context
import ch.ricardo.firebase.NotificationBundleKey.ARTICLE_ID_KEY
import ch.ricardo.firebase.NotificationBundleKey.TYPE_KEY

class RicardoNotificationManager(
    private val context: Context,
) {
    /**
     * The lookup runs only on first use. If it yields null, every method below falls back to zero,
     * false or no action.
     */
    private val managerLazy = lazy { context.getSystemService(NotificationManager::class.java) }

    fun getManager(): NotificationManager? = managerLazy.value

    /**
     * Compares the raw extra value with argType, so an extra stored as a non-String never counts.
     */
    fun countByType(argType: String) = getManager()
        ?.activeNotifications
        ?.filter { it.notification.extras.get(TYPE_KEY.toString()) == argType }
        ?.size ?: 0

    /**
     * dismisses the notifications identified by article id and argument type
     * @return true if a matching notification was dismissed and no more notification of such type remains
     */
    fun dismissArticleAndCheckEmpty(argType: String, argArticleId: String): Boolean {
        val matches = (getManager()?.activeNotifications?.filter {
            val articleId =
                it.notification.extras.get(ARTICLE_ID_KEY.toString())?.toString()
            val type = it.notification.extras.get(TYPE_KEY.toString())?.toString()

            // Both extras are turned into strings before comparing, so a stored Long 42 matches
            // argArticleId "42".
            articleId != null && type != null && type == argType && articleId == argArticleId
        }?.size ?: 0) > 0

        if (matches) {
            cancelByTypeAndArticle(argType, argArticleId)
            // True only when a match existed and none of that type is left after cancelling.
            return countByType(argType) == 0
        }
        return false
    }

    fun cancelByTypeAndArticle(argType: String, articleId: String?) {
        getManager()?.activeNotifications
            ?.filter {
                it.notification.extras.get(TYPE_KEY.toString()) == argType &&
                    it.notification.extras.get(ARTICLE_ID_KEY.toString()) == articleId
            }?.map {
                // Cancels by notification id alone, with no tag.
                getManager()?.cancel(it.id)
            }
    }
}
