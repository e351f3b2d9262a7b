package dependencies

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

/**
 * The sets of modules that an SDK module requires (`AmaliaModule.requiredDependencies`).
 */
object ModuleDependencies {
    fun none(): Set<KClass<out AmaliaModule>> = emptySet()

    fun create(vararg modules: KClass<out AmaliaModule>): Set<KClass<out AmaliaModule>> = modules.toSet()
}
