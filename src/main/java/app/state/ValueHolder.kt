/*
 * Declares a holder that accepts new V values and is Observable, parameterised by Lifecycle.
 */
package app.state

import app.observable.Observable

interface ValueHolder<M, V> : Observable<Lifecycle> {
    fun setValue(newValue: V)
}
