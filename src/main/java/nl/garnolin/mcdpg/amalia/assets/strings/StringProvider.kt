/*
 * Turns a StringKey into display text. StringProvider is the interface that screens ask.
 * AmaliaStringProvider answers with fixed Dutch strings and inserts the value of a parameterised
 * key into its sentence.
 */
package nl.garnolin.mcdpg.amalia.assets.strings

/**
 * Gives the words of each [StringKey].
 */
interface StringProvider {
    /**
     * Returns text for every key; the signature leaves no room for null or a fallback.
     */
    fun getString(key: StringKey): String
}

/**
 * The SDK's own Dutch texts.
 */
internal class AmaliaStringProvider : StringProvider {
    /**
     * An exhaustive when over the sealed key with no else branch, so a new key fails to compile
     * until it gets a branch here. Object keys are matched by equality; data class keys are
     * matched with is, and their field is then read.
     */
    override fun getString(key: StringKey): String = when (key) {
        StringKey.Common.ContentDescription.Back -> "Terug"
        StringKey.Common.ContentDescription.Close -> "Sluiten"
        StringKey.Common.ContentDescription.Premium -> "Premium"
        StringKey.Common.ContentDescription.Share -> "Delen"
        is StringKey.Common.ContentDescription.Speed -> "Snelheid ${key.speed}"
        StringKey.Common.ContentDescription.MediaState.Playing -> "Speelt af"
        StringKey.Common.ContentDescription.MediaState.Paused -> "Gepauzeerd"
        StringKey.Common.ContentDescription.MediaAction.Play -> "Afspelen"
        StringKey.Common.ContentDescription.MediaAction.Pause -> "Pauzeren"
        StringKey.Common.ContentDescription.MediaAction.Stop -> "Stoppen"
        StringKey.Common.ContentDescription.MediaAction.ChangeSpeed -> "Snelheid wijzigen"
        StringKey.Common.ContentDescription.MediaAction.OpenAudioPlayer -> "Audiospeler openen"
        is StringKey.Media.Audio.Miniplayer -> "Miniplayer: ${key.title}"
        StringKey.Common.Error -> "Er ging iets mis"
        StringKey.Common.Retry -> "Opnieuw"
        is StringKey.Media.Playback.DurationMinutes -> "${key.minutes} min"
        is StringKey.Media.Playback.RemainingMinutes -> "Nog ${key.minutes} min"
        StringKey.Podcast.AddBookmark -> "Luister later"
        StringKey.Podcast.RemoveBookmark -> "Uit mijn lijst"
        StringKey.Podcast.RemoveFromContinueListening -> "Niet verder luisteren"
        StringKey.Podcast.OpenBookmarks -> "Open"
        StringKey.Video.Feedback -> "Feedback"
        StringKey.Video.AddFavourite -> "Volgen"
        StringKey.Video.RemoveFavourite -> "Niet meer volgen"
        StringKey.Video.Subscribe -> "Meldingen aan"
        StringKey.Video.Unsubscribe -> "Meldingen uit"
    }
}
