package nl.garnolin.mcdpg.amalia.assets.strings

/**
 * The SDK's texts in Dutch, the language of the app.
 */
class StringProvider {
    fun get(key: StringKey): String = when (key) {
        is StringKey.Common.ContentDescription.Speed -> "Snelheid ${key.speed}"
        StringKey.Common.ContentDescription.MediaState.Playing -> "Speelt af"
        StringKey.Common.ContentDescription.MediaState.Paused -> "Gepauzeerd"
        StringKey.Common.ContentDescription.MediaAction.Play -> "Afspelen"
        StringKey.Common.ContentDescription.MediaAction.Pause -> "Pauzeren"
        StringKey.Common.ContentDescription.MediaAction.Stop -> "Stoppen"
        StringKey.Common.ContentDescription.MediaAction.ChangeSpeed -> "Snelheid wijzigen"
        StringKey.Common.ContentDescription.MediaAction.OpenAudioPlayer -> "Audiospeler openen"
        is StringKey.Media.Audio.Miniplayer -> "Miniplayer: ${key.title}"
    }
}
