/*
 * Adapts a plain function into a lifecycle Observer, forwarding each value.
 */
package com.pritefen

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val function: (value: T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) = function(t)
}
