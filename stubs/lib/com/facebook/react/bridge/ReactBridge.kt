// Stand-in for React Native's bridge (com.facebook.react:react-android), the host that calls the
// app's native modules from JavaScript; that host is not part of this app. Only the members that
// com.pritefen.theming.ThemingModule uses: a module gets its context and answers through a Promise.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

class ReactApplicationContext(base: Context) : ContextWrapper(base)

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) {
    /** The name JavaScript finds the module by. */
    abstract fun getName(): String
}

/** Marks a module method that JavaScript may call. */
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod

/** The answer to a JavaScript call. */
interface Promise {
    fun resolve(value: Any?)
}

/** A map handed to JavaScript. */
class WritableMap(entries: Map<String, Any?>) : Map<String, Any?> by entries

object Arguments {
    fun makeNativeMap(map: Map<String, Any?>): WritableMap = WritableMap(map.toMap())
}
