/*
 * A home event that carries a rating and a user id; equality and the text form use both fields.
 */
package home.events

class SendFeedbackMessage(public val rate: Int, public val userId: String) : HomeEvent()
{
	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is SendFeedbackMessage) return false

		if (rate != other.rate) return false
		if (userId != other.userId) return false

		return true
	}

	override fun hashCode(): Int
	{
		// The hash starts from the rating, so rate 4 gives 124 plus the user id's hash.
		var result = rate
		result = 31 * result + userId.hashCode()
		return result
	}

	override fun toString(): String
	{
		return "SendFeedbackMessage(rate=$rate, userId=$userId)"
	}
}
