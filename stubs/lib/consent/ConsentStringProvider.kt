// Stand-in for the consent SDK, which is not to be had: the version it reports.
package consent

object ConsentStringProvider {
    /** The version code of the consent library in the app: 2.1.0. A test may put an older one in place. */
    var installedVersionCode: Int = 210

    fun getVersionCode(): Int = installedVersionCode
}
