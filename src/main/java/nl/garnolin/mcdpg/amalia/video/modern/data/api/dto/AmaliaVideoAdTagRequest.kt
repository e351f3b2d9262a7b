/*
 * Describes the body of a video ad tag request for kotlinx.serialization, built from session,
 * consent, playback and ad flags plus nested resource, player option and user objects. The session
 * id is held twice, once under a snake_case name, and target falls back to android when no value
 * is given.
 */
package nl.garnolin.mcdpg.amalia.video.modern.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AmaliaVideoAdTagRequest(
    val origin: String,
    val playerPlaybackMode: String,
    val playerSessionId: String,
    val tcfString: String?,
    val dmoi: String?,
    val url: String?,
    val duration: Long,
    val subsequentPlay: Int,
    val adsEnabled: Boolean,
    val live: Boolean,
    val channel: Resource?,
    val show: Resource?,
    val video: Resource,
    val playerOptions: PlayerOptions,
    val user: User,
    val target: String = "android",
) {

    // Serialized copy of the session id under its snake_case key
    @SerialName("player_session_id")
    val playerSessionIdAlias: String = playerSessionId

    /**
     * Shared by channel, show and video, and only the video reference is non-null.
     */
    @Serializable
    data class Resource(
        val id: String,
        val title: String,
    )

    @Serializable
    data class PlayerOptions(
        val automute: Boolean,
        val autoplay: Boolean,
        val sticky: Boolean,
    )

    /**
     * Both identifiers are nullable, so a user can be described without either one.
     */
    @Serializable
    data class User(
        val advertisingId: String?,
        val dmpId: String?,
    )
}
