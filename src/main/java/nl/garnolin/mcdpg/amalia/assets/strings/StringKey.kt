package nl.garnolin.mcdpg.amalia.assets.strings

/**
 * The SDK's texts, one key each; a key with arguments carries them. [StringProvider] gives each its text.
 */
sealed interface StringKey {
    sealed interface Common : StringKey {
        sealed interface ContentDescription : Common {
            data class Speed(val speed: String) : ContentDescription

            sealed interface MediaState : ContentDescription {
                data object Playing : MediaState

                data object Paused : MediaState
            }

            sealed interface MediaAction : ContentDescription {
                data object Play : MediaAction

                data object Pause : MediaAction

                data object Stop : MediaAction

                data object ChangeSpeed : MediaAction

                data object OpenAudioPlayer : MediaAction
            }
        }
    }

    sealed interface Media : StringKey {
        sealed interface Audio : Media {
            data class Miniplayer(val title: String) : Audio
        }
    }
}
