package cache.keys

import android.content.ContentResolver
import android.net.Uri
import E5.l_2
import z5.k_2

internal class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: k_2): String {
        // android.resource URIs can resolve to different content per device configuration; all
        // other URIs key on their string alone.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Include the configuration in the key.
            data.toString() + '-' + l_2.k(options.g().resources.configuration)
        } else {
            data.toString()
        }
    }
}
