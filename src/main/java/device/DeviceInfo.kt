package device

import android.content.res.Resources

/**
 * The device the app runs on.
 */
object DeviceInfo {
    val smallestScreenWidthDp: Int get() = Resources.getSystem().configuration.smallestScreenWidthDp
}
