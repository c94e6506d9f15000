package app.location

/**
 * Exception thrown when the device is not compatible with [ItemPriceInfo].
 */
class IncompatibleDeviceException(cause: Exception?) :
    GeoException("The device is not compatible with the ${ItemPriceInfo::class.java.simpleName} class.", cause)
