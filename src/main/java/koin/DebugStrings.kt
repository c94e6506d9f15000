package koin

public fun <T : Any> T.describeObject(): String {
    // The result is the text from org.koin.mp.KoinPlatformTools.getClassName for the class, then "@", then the decimal hashCode.
    return org.koin.mp.KoinPlatformTools.getClassName(this::class) + "@" + hashCode()
}
