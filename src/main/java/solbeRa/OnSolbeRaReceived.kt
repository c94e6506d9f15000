/*
 * A state that holds the list entries to show. Two states are equal when their lists are equal
 * element by element, and the hash code follows the list.
 */
package solbeRa

class OnSolbeRaReceived(val answers: List<OpenQuestionsItem>) : OpenQuestionsState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnSolbeRaReceived) return false
        if (answers != other.answers) return false
        return true
    }

    override fun hashCode(): Int {
        return answers.hashCode()
    }

    override fun toString(): String {
        return "OnSolbeRaReceived(solbeRa=$answers)"
    }
}
