/*
 * Tests AmaliaSdk.install's handling of modules: the order of their callbacks, the error when a
 * dependency is missing, and the consent version check made by the legacy engine module. Recorded
 * modules append every callback to the file-level log. tearDown stops Koin, clears the log and
 * sets installedVersionCode back to 210, because both are static state that the tests change.
 */
package nl.garnolin.mcdpg.amalia.sdk.module

import android.content.Context
import consent.ConsentStringProvider
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaDependencyException
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaInstallationException
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.legacy.engine.AmaliaPlayerLegacyEngineModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The log is shared by every test in the file and emptied in tearDown.
 */
private val log = mutableListOf<String>()

/**
 * Logs install, registered and completed with the runtime simple name, so each subclass logs its
 * own name. Its dependencies come from the constructor, and it supplies no Koin modules.
 */
private open class Recorded(private val requires: Set<KClass<out AmaliaModule>> = emptySet()) : AmaliaModule {
    private val name get() = this::class.simpleName

    override fun install(context: Context) { log += "install $name" }

    override fun onRegistered() { log += "registered $name" }

    override fun requiredDependencies() = requires

    override fun provideKoinModules() = emptyList<Module>()

    override fun onInstallationCompleted() { log += "completed $name" }
}

/**
 * First requires Second yet is passed before it. The expected log shows install and registration
 * following the passed order, with every completion coming only after all modules are registered.
 */
private class First : Recorded(setOf(Second::class))
private class Second : Recorded()
private class Missing : Recorded()
private class NeedsMissing : Recorded(setOf(Missing::class))
/**
 * AlsoNeedsMissing requires First as well, and First is present. So the error names only Missing,
 * listing its requirers in the order they were passed.
 */
private class AlsoNeedsMissing : Recorded(setOf(Missing::class, First::class))

@RunWith(RobolectricTestRunner::class)
class AmaliaModuleInstallerTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun install(vararg modules: AmaliaModule) =
        AmaliaSdk.install(context, AmaliaSdkSettings.Builder("pritefen").build(), modules.toList())

    @After
    fun tearDown() {
        stopKoin()
        log.clear()
        ConsentStringProvider.installedVersionCode = 210
    }

    @Test
    fun modulesInstallRegisterThenCompleteInOrder() {
        install(First(), Second())

        assertEquals(
            listOf("install First", "registered First", "install Second", "registered Second", "completed First", "completed Second"),
            log,
        )
    }

    @Test
    fun aMissingDependencyNamesItAndWhoRequiresIt() {
        val error = assertThrows(AmaliaInstallationException::class.java) {
            install(NeedsMissing(), First(), AlsoNeedsMissing(), Second())
        }

        assertTrue(error.message!!.contains("Missing: Missing - required by: NeedsMissing, AlsoNeedsMissing\n"))
        // No onInstallationCompleted ran, so a missing dependency stops the install before
        // completion.
        assertTrue(log.none { it.startsWith("completed") })
    }

    @Test
    fun theLegacyEngineNeedsConsentVersion190() {
        // A version of 189 is refused and the message ends with that number, while 190 installs.
        // This makes 190 the lowest accepted version.
        ConsentStringProvider.installedVersionCode = 189
        val error = assertThrows(AmaliaDependencyException::class.java) { install(AmaliaPlayerLegacyEngineModule) }
        assertTrue(error.message!!.endsWith("current version is: 189"))

        ConsentStringProvider.installedVersionCode = 190
        install(AmaliaPlayerLegacyEngineModule)
    }
}
