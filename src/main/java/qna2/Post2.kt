/*
 * Serializable question-and-answer post whose equality and hash cover all eight properties.
 * withText returns a new instance with every other property copied and leaves the receiver
 * unchanged. QuestionAnswer2 nests it as both question and answer.
 */
package qna2

import app.datetime.Timestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All eight elements are required. The wire keys are snake_case and differ from the property names,
 * e.g. user_id and language. Renaming a property leaves the wire format unchanged.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.qna.models.Post")
class Post2(
	val id: String,
	val text: String,
	val date: Timestamp,
	@SerialName("user_id") val userId: String,
	val nickname: String,
	@SerialName("is_public") val isPublic: Boolean,
	@SerialName("is_blocked") val isBlocked: Boolean,
	@SerialName("language") val languageCode: String
) {
	/**
	 * Passes the properties positionally in constructor order, so adding or reordering a
	 * constructor parameter means updating this call. For example, withText("edited") keeps id,
	 * date, nickname and both flags, and differs from the original only in text.
	 */
	fun withText(text: String): Post2 = Post2(this.id, text, this.date, this.userId, this.nickname, this.isPublic, this.isBlocked, this.languageCode)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Post2) return false
		if (id != other.id) return false
		if (text != other.text) return false
		if (date != other.date) return false
		if (userId != other.userId) return false
		if (nickname != other.nickname) return false
		if (isPublic != other.isPublic) return false
		if (isBlocked != other.isBlocked) return false
		if (languageCode != other.languageCode) return false
		return true
	}

	/**
	 * Uses the same field order as equals, each step multiplying by 31. isPublic and isBlocked add
	 * Boolean hash codes, which differ for true and false.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + text.hashCode()
		result = 31 * result + date.hashCode()
		result = 31 * result + userId.hashCode()
		result = 31 * result + nickname.hashCode()
		result = 31 * result + isPublic.hashCode()
		result = 31 * result + isBlocked.hashCode()
		result = 31 * result + languageCode.hashCode()
		return result
	}

	override fun toString(): String {
		return "Post(id=$id, text=$text, date=$date, userId=$userId, nickname=$nickname, public=$isPublic, blocked=$isBlocked, languageCode=$languageCode)"
	}


}
