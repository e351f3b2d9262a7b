package nl.garnolin.mcdpg.amalia.module

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

/**
 * The installed modules, one per class. The Koin definitions of a module resolve the module's
 * own instance from here.
 */
class AmaliaModuleRegistry {
    private val modules = mutableMapOf<KClass<out AmaliaModule>, AmaliaModule>()

    fun get(moduleClass: KClass<out AmaliaModule>): AmaliaModule? = modules[moduleClass]

    /**
     * Registers [module], replacing an earlier module of the same class, and tells it so.
     */
    fun registerReplace(module: AmaliaModule) {
        modules[module::class] = module
        module.onRegistered()
    }
}
