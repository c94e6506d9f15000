/*
 * Destination carrying refreshed questions and answers, an owner flag and user id.
 */
package ui.product.events

import ch.ricardo.shared.data.models.response.product.QuestionAnswer

data class QnAUpdated(
    val questionAnswers: List<QuestionAnswer>,
    val isOwner: Boolean,
    val currentUserId: String,
) : ProductDestination()
