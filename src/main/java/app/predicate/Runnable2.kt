/*
 * Declares a callback type with one no-argument, no-result run() method.
 */
package app.predicate

interface Runnable2 {
    fun run()
}
