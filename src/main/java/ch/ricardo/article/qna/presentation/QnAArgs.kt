/*
 * Carries the article id, the seller id and the owner and translation flags as a Parcelable, so
 * they can travel in an Android Bundle.
 */
package ch.ricardo.article.qna.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QnAArgs(
    val articleId: String,
    val sellerId: String,
    val isOwner: Boolean,
    val pdpIsTranslated: Boolean
) : Parcelable
