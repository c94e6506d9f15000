package app.dispatch

import androidx.activity.ComponentActivity

/** Colours the status bar and the navigation bar of the activity's window (ARGB ints). */
fun ComponentActivity.setSystemBarColors(statusBarColor: Int, navigationBarColor: Int) {
    window.statusBarColor = statusBarColor
    window.navigationBarColor = navigationBarColor
}
