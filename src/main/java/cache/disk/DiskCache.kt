/*
 * Wraps a DiskLruCache as a Cache in which each entry pairs a metadata file with a data file.
 * keyFor transforms every caller key before a lookup or an edit. Editors and snapshots from the
 * underlying cache are wrapped so that callers reach the two files by name rather than by index. A
 * snapshot can open an editor on its own entry, and committing an editor returns a new snapshot.
 */
package cache.disk

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher,
) : Cache {

    // Each entry holds two files: metadata and data.
    private val lruCache = DiskLruCache(
        fileSystem,
        directory,
        cleanupDispatcher,
        maxSize,
        1,
        2,
    )

    override fun edit(key: String): Cache.Editor? {
        // Returns null when the underlying cache gives out no editor for this key, so callers must
        // handle null.
        return lruCache.edit(keyFor(key))?.let(::CacheEditor)
    }

    override fun get(key: String): Cache.Snapshot? {
        return lruCache.get(keyFor(key))?.let(::CacheSnapshot)
    }

    /**
     * Both edit and get go through here, so the same caller key always reaches the same stored
     * entry.
     */
    private fun keyFor(key: String): String {
        return ByteString.d(key).K().p()
    }

    private class CacheEditor(
        private val editor: DiskLruCache.Editor,
    ) : Cache.Editor {

        override val metadata: Path get() = editor.file(ENTRY_METADATA)

        override val data: Path get() = editor.file(ENTRY_DATA)

        override fun commitAndGet(): Cache.Snapshot? = editor.commitAndGet()?.let(::CacheSnapshot)

        override fun abort() {
            editor.abort()
        }
    }

    private class CacheSnapshot(
        private val snapshot: DiskLruCache.Snapshot,
    ) : Cache.Snapshot {

        override val metadata: Path get() = snapshot.file(ENTRY_METADATA)

        override val data: Path get() = snapshot.file(ENTRY_DATA)

        override fun edit(): Cache.Editor? {
            return snapshot.edit()?.let(::CacheEditor)
        }

        override fun close() {
            snapshot.close()
        }
    }

    companion object {
        /**
         * These are file indices within an entry, so they must stay below the two values per entry
         * passed to DiskLruCache.
         */
        private const val ENTRY_METADATA = 0
        private const val ENTRY_DATA = 1
    }
}
