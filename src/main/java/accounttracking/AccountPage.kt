package accounttracking

/** The account section's pages. */
enum class AccountPage { Login, Overview, Settings }
