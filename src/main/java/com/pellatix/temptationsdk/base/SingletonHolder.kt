/*
 * Lazily creates one instance through the creator with double-checked locking; cleanInstance
 * clears it so the next getInstance builds a new one.
 */
package com.pellatix.temptationsdk.base

internal open class SingletonHolder<out T : Any, in A : Any>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    /**
     * Clears the existing singleton instance, allowing for re-initialization.
     */
    fun cleanInstance() {
        instance = null
    }

    /**
     * singletonArgs are used only when creating the instance, so later calls ignore them.
     */
    fun getInstance(singletonArgs: A): T {
        val checkInstance = instance
        if (checkInstance != null) {
            return checkInstance
        }

        return synchronized(this) {
            // Rechecks under the lock so a thread that waited here does not create a second
            // instance.
            val checkInstanceAgain = instance
            if (checkInstanceAgain != null) {
                checkInstanceAgain
            } else {
                val created = creator(singletonArgs)
                instance = created
                created
            }
        }
    }
}
