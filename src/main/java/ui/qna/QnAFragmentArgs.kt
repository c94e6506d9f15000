/*
 * Rebuilds the Q&A screen's navigation arguments from a Bundle by reading the parcelable stored
 * under the key qnaArgs, and throws IllegalArgumentException when it is absent.
 */
package ui.qna

import android.os.Bundle
import androidx.navigation.NavArgs
import ch.ricardo.article.qna.presentation.QnAArgs

/**
 * Navigation args for the Q&A screen (ch.ricardo.ui.product.qna.QnAAppFragment): the article's QnAArgs, as
 * ui.product.events.ShowQuestionsAnswers puts them.
 */
data class QnAFragmentArgs(val qnaArgs: QnAArgs) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QnAFragmentArgs {
            // The class loader is set before reading, so the QnAArgs parcelable class can be
            // resolved when it is unparcelled.
            bundle.classLoader = QnAFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val args = bundle.getParcelable<QnAArgs>("qnaArgs")
                ?: throw IllegalArgumentException("Required argument \"qnaArgs\" is missing and does not have an android:defaultValue")
            return QnAFragmentArgs(args)
        }
    }
}
