/*
 * Names each text of the SDK's screens as its own type, grouped under objects that serve only as
 * namespaces. Most keys are data objects. Speed, Miniplayer, DurationMinutes and RemainingMinutes
 * are data classes that carry a ready-made string to insert. Because the interface is sealed, the
 * exhaustive when in AmaliaStringProvider must gain a branch for each key added here.
 */
package nl.garnolin.mcdpg.amalia.assets.strings

/**
 * A text of the SDK's screens; a [StringProvider] gives its words. Keys with a value fill it in.
 */
sealed interface StringKey {
    object Common {
        object ContentDescription {
            data object Back : StringKey
            data object Close : StringKey
            data object Premium : StringKey
            data object Share : StringKey
            /**
             * The speed is already a string, so the caller chooses its format; the provider only
             * puts a word before it.
             */
            data class Speed(val speed: String) : StringKey

            object MediaState {
                data object Playing : StringKey
                data object Paused : StringKey
            }

            object MediaAction {
                data object Play : StringKey
                data object Pause : StringKey
                data object Stop : StringKey
                data object ChangeSpeed : StringKey
                data object OpenAudioPlayer : StringKey
            }
        }

        data object Error : StringKey
        data object Retry : StringKey
    }

    object Media {
        object Audio {
            data class Miniplayer(val title: String) : StringKey
        }

        object Playback {
            /**
             * Both minute keys take preformatted text, and the provider adds a unit without any
             * rounding of its own.
             */
            data class DurationMinutes(val minutes: String) : StringKey
            data class RemainingMinutes(val minutes: String) : StringKey
        }
    }

    object Podcast {
        data object AddBookmark : StringKey
        data object RemoveBookmark : StringKey
        data object RemoveFromContinueListening : StringKey
        data object OpenBookmarks : StringKey
    }

    object Video {
        data object Feedback : StringKey
        data object AddFavourite : StringKey
        data object RemoveFavourite : StringKey
        data object Subscribe : StringKey
        data object Unsubscribe : StringKey
    }
}
