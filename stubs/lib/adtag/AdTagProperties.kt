// Stand-in for the ad-tag SDK's properties (not to be had): the key-values that the SDK adds to the
// ad requests of a video player. Here they are only kept.
package adtag

class AdTagProperties {
    private val properties = mutableMapOf<String, Any>()

    fun put(key: String, value: Any) {
        properties[key] = value
    }

    fun remove(key: String) {
        properties.remove(key)
    }

    operator fun get(key: String): Any? = properties[key]
}
