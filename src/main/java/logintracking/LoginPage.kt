package logintracking

/** The parts of the login page. */
enum class LoginPage { Form }
