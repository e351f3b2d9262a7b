package nl.garnolin.mcdpg.amalia.module.koin

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.qualifier.StringQualifier

/**
 * The Koin qualifier under which each installed module instance is defined: its class name.
 */
object AmaliaKoinModuleQualifiers {
    fun getQualifier(moduleClass: KClass<out AmaliaModule>): StringQualifier = StringQualifier(moduleClass.java.name)
}
