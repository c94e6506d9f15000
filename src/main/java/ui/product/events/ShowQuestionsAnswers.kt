/*
 * Navigation directions to the questions-and-answers destination, passing QnAArgs in the bundle
 * under the key qnaArgs.
 */
package ui.product.events

import android.os.Bundle
import android.os.Parcelable
import ch.ricardo.article.qna.presentation.QnAArgs
import com.qxl.Client.R
import java.io.Serializable
import androidx.navigation.NavDirections

data class ShowQuestionsAnswers(
    val qnaArgs: QnAArgs,
) : NavDirections {

    /**
     * A new Bundle is built on every read. The branch depends on the declared class QnAArgs, not
     * on the runtime object. Parcelable wins over Serializable, and a class that implements
     * neither throws.
     */
    override val arguments: Bundle get() = Bundle().apply {
        val type = QnAArgs::class.java
        when {
            Parcelable::class.java.isAssignableFrom(type) ->
                putParcelable("qnaArgs", qnaArgs as Parcelable)

            Serializable::class.java.isAssignableFrom(type) ->
                putSerializable("qnaArgs", qnaArgs as Serializable)

            else -> throw UnsupportedOperationException(
                type.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
    }

    override val actionId: Int get() = R.id.showQuestionsAnswers
}
