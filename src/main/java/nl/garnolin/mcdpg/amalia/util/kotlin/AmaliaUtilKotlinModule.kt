package nl.garnolin.mcdpg.amalia.util.kotlin

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.AmaliaDelayedLoopableTask
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Kotlin helpers that the SDK's parts share; its Koin module makes repeating tasks that run on the
 * main thread.
 */
object AmaliaUtilKotlinModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> =
        listOf(module { single { AmaliaDelayedLoopableTask.Factory(Dispatchers.Main) } })
}
