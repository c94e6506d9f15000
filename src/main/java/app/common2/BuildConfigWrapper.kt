package app.common2

import com.qxl.Client.BuildConfig

/**
 * The build's settings behind an instance, so that the classes that read them take it from Koin.
 */
class BuildConfigWrapper {
    val versionCode: Int
        get() = BuildConfig.VERSION_CODE
}
