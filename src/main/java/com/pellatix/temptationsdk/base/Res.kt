/*
 * Declares a sealed two-sided result type whose abstract operations map, chain or fall back on
 * either type argument.
 */
package com.pellatix.temptationsdk.base

sealed class Res<out A : Any?, out B : Any?> {

    abstract infix fun orElse(other: @UnsafeVariance A): A
    abstract infix fun orElse(function: (B) -> @UnsafeVariance A): A

    abstract fun <C : Any?> mapFailure(mapping: (B) -> C): Res<A, C>
    abstract fun <C : Any?> flatMapFailure(mapping: (B) -> Res<@UnsafeVariance A, C>): Res<A, C>
    abstract fun <C : Any?> flatMap(mapping: (A) -> Res<C, @UnsafeVariance B>): Res<C, B>
    abstract fun <C : Any?> map(mapping: (A) -> C): Res<C, B>
}
