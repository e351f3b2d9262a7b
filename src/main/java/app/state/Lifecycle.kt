/*
 * Declares a contract with start and stop calls; implementers supply the behaviour.
 */
package app.state

interface Lifecycle {
    fun start()
    fun stop()
}
