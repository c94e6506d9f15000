/* Stand-in for the Android Browser Helper's splash-screen strategy (see TwaLauncher): the type the sign-in SDK names. */
package com.google.androidbrowserhelper.trusted.splashscreens

interface SplashScreenStrategy
