/*
 * Bundles several unrelated one-argument actions into one Function1. The constructor fixes a
 * captured value and a selector, and invoke casts both its argument and the captured value to the
 * types that the selected branch expects. Only selector 0 returns a value, a UserAddress copy,
 * while every other branch works by side effect and returns Unit. Passing mismatched types makes
 * the casts throw ClassCastException.
 */
package address

import android.content.Intent
import android.graphics.BitmapFactory
import app.similar.SimilarArticleState
import app.ui.articles.IndexedMapper
import app.ui.articles.ListItemContent
import app.ui.articles.NoOpFunction1
import ch.ricardo.ui.MainActivity
import database.Settings2
import app.cash.sqldelight.db.SqlPreparedStatement
import androidx.compose.foundation.lazy.LazyListScope as d0_2
import user.address.UserAddress
import java.io.InputStream
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Single-argument function that runs one of several actions on [capturedValue], chosen by [arity].
 */
class AddressActionFunction(private val capturedValue: Any, private val arity: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (arity) {
            0 -> {
                // Returns a copy with only the city replaced, and the passed-in address object
                // itself is left unchanged.
                val ad = p1 as UserAddress
                val city = capturedValue as String
                return ad.copy(city = city)
            }
            1 -> {
                val scope = p1 as d0_2
                val article = capturedValue as SimilarArticleState
                scope.h(article.imageUrls.size, null, IndexedMapper(NoOpFunction1.INSTANCE, article.imageUrls, 0), composableLambdaInstance(-632812321, true, ListItemContent(article.imageUrls, 0)))
                return Unit
            }
            2 -> {
                val statement = p1 as SqlPreparedStatement
                val query = capturedValue as Settings2.SelectQuery
                statement.e(0, query.argument)
                return Unit
            }
            3 -> {
                val intent = p1 as Intent
                val activity = capturedValue as MainActivity
                activity.handleIntent(intent)
                return Unit
            }
            else -> {
                val stream = p1 as InputStream
                val options = capturedValue as BitmapFactory.Options
                BitmapFactory.decodeStream(stream, null, options)
                // Halve the decoded size until the picture stays below the pixel limit
                var inSampleSize = 1
                // For example, a 4000 by 4000 image gives 16,000,000, which is at least the
                // threshold, so inSampleSize becomes 2. Then 16,000,000 / 2 = 8,000,000 is below
                // it, so the loop stops at 2.
                while (options.outWidth * options.outHeight / inSampleSize >= 12500000) {
                    inSampleSize *= 2
                }
                options.inSampleSize = inSampleSize
                return Unit
            }
        }
    }
}
