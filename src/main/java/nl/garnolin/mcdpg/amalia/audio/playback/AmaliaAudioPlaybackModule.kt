/*
 * Registers audio playback as an Amalia module. It hands its Koin modules to the host and declares
 * the modules it depends on. Once installation completes, it resolves the audio intent factory and
 * session activity holder from the shared Koin context, so the holder can build the audio player
 * intent.
 */
package nl.garnolin.mcdpg.amalia.audio.playback

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.playback.R
import nl.garnolin.mcdpg.amalia.audio.playback.di.audioPlaybackModules
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.SessionActivityHolder
import org.koin.core.module.Module

/**
 * Audio Playback module.
 *
 * By default uses the live label drawable [R.drawable.mcdpg_current_audio_live] and no extra features.
 */
public class AmaliaAudioPlaybackModule(
    internal val liveLabelImage: Int = R.drawable.mcdpg_current_audio_live,
    internal val featureProvider: () -> Set<MCDPGAudioPlaybackFeature> = { emptySet() }
) : AmaliaModule {

    override fun provideKoinModules(): List<Module> = audioPlaybackModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.create()

    override fun onRegistered() {
        // no-op
    }

    // The wiring happens here rather than in install, which does nothing, so Koin instances are
    // looked up only after installation completes.
    override fun onInstallationCompleted() {
        setupSessionActivityHolder()
    }

    override fun install(context: Context) {
        // no-op
    }

    // Resolves T from the Amalia Koin context. The lookup fails if no definition for T is loaded.
    private inline fun <reified T : Any> get(): T =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get()

    private fun setupSessionActivityHolder() {
        val audioIntentFactory = get<MCDPGAudioIntentFactory>()
        // The factory is resolved once and captured. The lambda calls it each time the holder asks
        // for an intent.
        get<SessionActivityHolder>().setCreateIntent { audioIntentFactory.createAudioPlayerIntent() }
    }
}
