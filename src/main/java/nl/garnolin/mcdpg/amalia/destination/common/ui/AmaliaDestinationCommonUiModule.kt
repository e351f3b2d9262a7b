package nl.garnolin.mcdpg.amalia.destination.common.ui

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What the video and podcast destinations share on screen.
 *
 * @param spacingProvider the space at the bottom that the app's own views cover (a player bar, say);
 * the destinations keep their last content and snackbars above it.
 */
class AmaliaDestinationCommonUiModule(
    val spacingProvider: StateFlow<Dp> = MutableStateFlow(0.dp),
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = listOf(
        module {
            single { get<AmaliaModuleRegistry>().get(AmaliaDestinationCommonUiModule::class) as AmaliaDestinationCommonUiModule }
        },
    )
}
