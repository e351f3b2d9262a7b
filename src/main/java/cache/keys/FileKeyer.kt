/*
 * Builds Coil cache keys for files from the path, optionally adding last-modified time.
 */
package cache.keys

import java.io.File
import coil.request.Options

internal class FileKeyer(
    private val addLastModifiedToFileCacheKey: Boolean,
) : Keyer<File> {
    override fun key(
        data: File,
        options: Options,
    ): String {
        return if (addLastModifiedToFileCacheKey) {
            // For example, "/a.png" modified at 1500 ms gives "/a.png:1500".
            data.path + ':' + data.lastModified()
        } else {
            data.path
        }
    }
}
