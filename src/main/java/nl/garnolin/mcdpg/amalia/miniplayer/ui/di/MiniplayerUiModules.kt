/*
 * Defines the miniplayer's Koin definitions: the registered miniplayer module, its theme factory,
 * the state repository on the main dispatcher, the router to the full player, and the view model
 * that reads the repository.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.di

import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiModule
import nl.garnolin.mcdpg.amalia.miniplayer.ui.repository.MiniplayerStateRepository
import nl.garnolin.mcdpg.amalia.miniplayer.ui.router.MiniplayerMediaRouter
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel.MiniplayerViewModel
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

private val amaliaModule = module {
    // Looked up in the registry by class the first time it is requested and then kept; throws
    // IllegalStateException when no miniplayer module was registered.
    single<AmaliaMiniplayerUiModule> {
        get<AmaliaModuleRegistry>().get(AmaliaMiniplayerUiModule::class) as AmaliaMiniplayerUiModule?
            ?: throw IllegalStateException("No module registered for ${AmaliaMiniplayerUiModule::class}")
    }
}

// The repository drives the players, which live on the main thread, so it collects there.
private val uiModule = module {
    single { MiniplayerTheme.Factory(get()) }
    // A singleton, so every user of the repository shares one instance.
    single { MiniplayerStateRepository(get(), Dispatchers.Main) }
    single { MiniplayerMediaRouter(get(), get()) }
    // Built through Koin's viewModel definition for each owner, unlike the singletons above.
    viewModel { MiniplayerViewModel(get()) }
}

val miniplayerUiModules: List<Module> = listOf(amaliaModule, uiModule)
