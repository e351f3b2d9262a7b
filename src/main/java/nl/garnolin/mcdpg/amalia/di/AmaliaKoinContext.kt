package nl.garnolin.mcdpg.amalia.di

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * The Koin container that holds the SDK's definitions. It is started by the first
 * `AmaliaSdk.install`; a later install loads its definitions into the same container.
 */
class AmaliaKoinContext private constructor() {

    /**
     * The started container; [reason] names what needed it when the SDK is not installed yet.
     */
    fun requireKoin(reason: String): Koin =
        GlobalContext.getOrNull() ?: throw IllegalStateException("Amalia SDK is not installed ($reason)")

    fun load(modules: List<Module>) {
        GlobalContext.getOrNull()?.loadModules(modules) ?: startKoin { modules(modules) }
    }

    companion object {
        val instance = AmaliaKoinContext()
    }
}
