package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

sealed class AvatarData {
    abstract fun getUsername(): String
    abstract fun getProfilePictureUrl(): String?

    /**
     * Returns the avatar size, taken from the app theme, together with a text size.
     */
    @Composable
    abstract fun getSizeAndColor(): Pair<Dp, TextUnit>

    /**
     * With the defaults an avatar needs no data: getInitial then returns "" and
     * getProfilePictureUrl null.
     */
    data class Medium(
        private val username: String = "",
        private val profilePictureUrl: String? = null
    ) : AvatarData() {
        override fun getUsername(): String = username
        override fun getProfilePictureUrl(): String? = profilePictureUrl

        // Composable because the size comes from the current theme; the text size is fixed at
        // 32.sp here and 22.sp for Small.
        @Composable
        override fun getSizeAndColor(): Pair<Dp, TextUnit> {
            val theme = AppTheme.dimensions
            val size = theme.dimensions.avatarSizeMedium
            val textSize = 32.sp
            return size to textSize
        }
    }

    data class Small(
        private val username: String = "",
        private val profilePictureUrl: String? = null
    ) : AvatarData() {
        override fun getUsername(): String = username
        override fun getProfilePictureUrl(): String? = profilePictureUrl

        @Composable
        override fun getSizeAndColor(): Pair<Dp, TextUnit> {
            val theme = AppTheme.dimensions
            val size = theme.dimensions.avatarSizeSmall
            val textSize = 22.sp
            return size to textSize
        }
    }

    /**
     * An empty username gives "". "anna" gives "A"; uppercase works on a String, so "ß" gives
     * "SS".
     */
    fun getInitial(): String = getUsername().firstOrNull()?.toString()?.uppercase() ?: ""
}
