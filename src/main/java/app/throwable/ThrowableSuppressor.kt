/*
 * Records a suppressed exception on a cause in one of two ways, chosen by the Android SDK level.
 * Below 19 it uses the parent class's addSuppressed, and otherwise it uses
 * Throwable.addSuppressed. The level is read once, by reflection, into SdkVersion.sdkInt.
 */
package app.throwable

open class ThrowableSuppressor() : app.suppression.ThrowableSuppressor() {

    // The argument is ignored.
    @Suppress("UNUSED_PARAMETER")
    constructor(i: Int) : this()

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        when {
            // For example, 18 uses the parent, while 19 or a null level uses
            // Throwable.addSuppressed.
            sdkInt != null && sdkInt < 19 -> super.addSuppressed(cause, exception)
            else -> cause.addSuppressed(exception)
        }
    }

    object SdkVersion {
        /**
         * This is null when the class is missing, the read fails, or the level is not positive.
         */
        @JvmField
        val sdkInt: Int? = try {
            val buildVersionClazz = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersionClazz.getField("SDK_INT")
            sdkIntField[null] as? Int
        } catch (ignored: Throwable) {
            null
        }.let { version ->
            if (version != null && version > 0) version else null
        }
    }
}
