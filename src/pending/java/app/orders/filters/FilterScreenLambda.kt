/*
 * Serves as list content, a navigation argument setup or an error mapper; each branch casts its
 * argument and throws ClassCastException on a wrong type.
 */
package app.orders.filters

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavArgumentBuilder
import app.error3.AppError
import app.errors2.NoMessageException

// Holds several small lambdas; kind selects which one runs.
class FilterScreenLambda(val kind: Int) : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? {
    when (kind) {
      // Kind 0 adds ten items to the list, and all of them show the shared item lambda.
      0 -> { val scope = p1 as LazyListScope
        var i = 0
        val count = 10
        while (i < count) {
          scope.item(content = ArticlesComposableSingletons.itemLambda)
          i++
        }
        return Unit
      }
      1 -> { val builder = p1 as NavArgumentBuilder
        builder.type = w6.w_2.i
        return Unit
      }
      else -> {
        // Any kind other than 0 and 1 returns the user-not-verified error.
        p1 as NoMessageException
        return AppError.UserNotVerifiedError
      }
    }
  }

}
