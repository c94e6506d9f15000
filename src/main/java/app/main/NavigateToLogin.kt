/*
 * Navigation event requesting login, tagged with the originating user context.
 */
package app.main

import ch.ricardo.ui.login.UserOrigin

data class NavigateToLogin(val origin: UserOrigin) : BaseEvent()
