/*
 * Installs a list of Amalia modules. It first loads each module's Koin definitions into the given
 * context, together with a singleton of the module under its class qualifier and any extra
 * modules. It then runs each module's install and registers it. Only after every module is
 * registered does it check declared dependencies against the registry. Finally it creates eager
 * Koin instances and fires the completion hooks.
 */
package nl.garnolin.mcdpg.amalia.sdk.module

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaInstallationException
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.koin.AmaliaKoinModuleQualifiers
import org.koin.core.module.Module
import org.koin.dsl.module

class AmaliaModuleInstaller(private val moduleRegistry: AmaliaModuleRegistry) {
    // Registers the module instance itself as a singleton under its own qualifier
    private fun createAmaliaModuleKoinModule(amaliaModule: AmaliaModule): Module {
        return module {
            val qualifier = (AmaliaKoinModuleQualifiers.getQualifier(amaliaModule::class))

            single<AmaliaModule>(qualifier) { amaliaModule }
        }
    }

    /**
     * Returns the declared dependency classes that the registry has no entry for, in the order
     * requiredDependencies yields them.
     */
    private fun getMissingModules(module: AmaliaModule): List<KClass<out AmaliaModule>> {
        return module.requiredDependencies().filter { requiredDependency ->
            moduleRegistry.get(requiredDependency) == null
        }
    }

    private fun installModule(
        context: Context,
        module: AmaliaModule,
    ) {
        module.install(context)
        // Registration follows install, so if install throws, this module is not added to the
        // registry.
        moduleRegistry.registerReplace(module)
    }

    private fun verifyModulesDependencies(modules: List<AmaliaModule>) {
        // Groups the requiring modules under each missing dependency; for example, if A and B both
        // require C and C is unregistered, the map becomes C to {A, B}. Using sets keeps a module
        // from being listed twice under one dependency.
        val entries: Map<KClass<out AmaliaModule>, Set<AmaliaModule>> =
            modules
                .fold(mutableMapOf()) { acc, module ->
                    getMissingModules(module).forEach { missingModule ->
                        val currentModulesDependOnMissingModule = acc[missingModule] ?: emptySet()
                        val updatedModules = currentModulesDependOnMissingModule + module
                        acc[missingModule] = updatedModules
                    }
                    acc
                }

        // When no dependency is missing, installation goes on to eager creation.
        if (entries.isEmpty()) {
            return
        }

        val description =
            buildString {
                append("Some Amalia modules are missing!")
                appendLine()
                append("Please install them by including them in the `modules` argument of `AmaliaSdk.install`.")
                appendLine()
                append("The missing modules are:")
                appendLine()
                appendLine()
                entries.forEach { (missingModule, requiredBy) ->
                    val missingModuleSimpleName = missingModule.simpleName
                    val requiredByModuleNames = requiredBy.map { it::class.simpleName }
                    append("Missing: $missingModuleSimpleName - required by: ${requiredByModuleNames.joinToString(", ")}")
                    appendLine()
                }
            }

        throw AmaliaInstallationException(description)
    }

    @Suppress("SpreadOperator")
    fun install(
        context: Context,
        modules: List<AmaliaModule>,
        amaliaKoin: AmaliaKoinContext,
        extraKoinModules: List<Module> = emptyList(),
    ) {
        val amaliaKoinModules =
            buildList {
                modules.forEach { module ->
                    addAll(createAmaliaModuleKoinModule(module) + module.provideKoinModules())
                }
            }

        // All Koin definitions are loaded before any module's install runs.
        amaliaKoin.load(amaliaKoinModules + extraKoinModules)

        modules.forEach { module ->
            installModule(context, module)
        }

        // This runs after every module is registered, so a dependency listed later in modules
        // still counts as present; if it throws, nothing below runs.
        verifyModulesDependencies(modules)

        amaliaKoin.requireKoin("Create eager instances").createEagerInstances()

        // Completion hooks run last, in list order, after the eager instances exist.
        modules.forEach { module ->
            module.onInstallationCompleted()
        }
    }
}
