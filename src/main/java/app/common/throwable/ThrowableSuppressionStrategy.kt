package app.common.throwable

import platform.BaseSuppressionStrategy

/**
 * A strategy for suppressing throwable exceptions. This class extends the [BaseSuppressionStrategy] class
 * and chooses how suppressed exceptions are handled based on the SDK version environment.
 *
 * When the SDK version is unknown or at least API 19, it utilizes the `addSuppressed` method of the
 * [Throwable] class to incorporate the suppressed exception. Otherwise the [reportSuppressed] method
 * delegates to the super implementation.
 */
open class ThrowableSuppressionStrategy : BaseSuppressionStrategy() {

    /**
     * The SDK version utility class.
     *
     * It attempts to retrieve the SDK_INT from the `android.os.Build.VERSION` class using reflection;
     * the value is null when it is missing or not positive.
     */
    object SdkVersion {

        /**
         * This is resolved once, on first access. Reflection avoids a hard link to
         * android.os.Build. A missing class or field, a non-Int value or a non-positive value all
         * yield null.
         */
        @JvmField
        val sdkInt: Int? =
            runCatching {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            }.getOrNull()?.takeIf { it > 0 }
    }

    final override fun reportSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        // Throwable.addSuppressed needs API 19. An unknown SDK is treated like a current one, and
        // only a known older SDK falls back to the super implementation.
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.reportSuppressed(cause, exception)
        }
    }

}
