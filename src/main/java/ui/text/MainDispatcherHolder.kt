/*
 * Exposes Dispatchers.Main through an object that callers reference instead.
 */
package ui.text

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object MainDispatcherHolder {
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
}
