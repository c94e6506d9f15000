package app.filter2

import selvifen.domain.SortOption

/**
 * A sealed class representing filters.
 */
sealed class Filter {

    /**
     * A filter based on a sort option.
     */
    data class Order(val ordering: SortOption, val id: Int) : Filter()

    /**
     * A filter based on a user's username.
     */
    data class User(val username: String, val id: Int) :
        Filter() {
        /**
         * Checks if a username is present.
         */
        fun hasUsername(): Boolean = username.isNotEmpty()
    }

    /**
     * A filter based on a search sentence.
     */
    data class SearchSentence(val searchSentence: String, val id: Int) : Filter()

    /**
     * A filter based on a status.
     */
    data class Status(val status: String, val id: Int) : Filter() {
        /**
         * Checks if status is present.
         */
        fun hasStatus(): Boolean = status.isNotEmpty()
    }
}
