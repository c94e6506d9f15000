/*
 * Pairs a question post with an optional answer post under an id. equals and hashCode cover all
 * three properties, and the nested posts are compared through Post2's own equality.
 */
package qna2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * answer is the only optional element: an absent key and an explicit null both decode as null.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.qna.models.QuestionAnswer")
class QuestionAnswer2(
	val id: String,
	val question: Post2,
	val answer: Post2? = null
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is QuestionAnswer2) return false
		if (id != other.id) return false
		if (question != other.question) return false
		if (answer != other.answer) return false
		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + question.hashCode()
		// A null answer contributes 0, so two unanswered pairs with the same id and equal
		// questions share a hash.
		result = 31 * result + (answer?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "QuestionAnswer(id=$id, question=$question, answer=$answer)"
	}

}
