/*
 * Reads the player's current tracks into subtitle and video lists, and changes the selection by
 * rebuilding the player's track selection parameters. Each AmaliaVideoTrack keeps its media track
 * group and index, which selectTrack turns back into an override.
 */
package nl.garnolin.mcdpg.amalia.video.player.core

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTracks

/**
 * The subtitle and video tracks of the player's media, and the user's choice among them.
 */
internal class VideoPlayerTrackManager(private val player: Player) {

    /**
     * Rebuilt from currentTracks on every read, so it reflects the latest track change. Subtitle
     * entries carry their format's language, video entries their height, and each carries whether
     * it is selected.
     */
    val tracks: AmaliaVideoTracks
        get() = AmaliaVideoTracks(
            subtitleTracks = tracksOf(C.TRACK_TYPE_TEXT) { group, i ->
                AmaliaVideoTrack.SubtitleTrack(group.getTrackFormat(i).language, group.isTrackSelected(i), group.mediaTrackGroup, i)
            },
            videoTracks = tracksOf(C.TRACK_TYPE_VIDEO) { group, i ->
                AmaliaVideoTrack.VideoTrack(group.getTrackFormat(i).height, group.isTrackSelected(i), group.mediaTrackGroup, i)
            },
        )

    /**
     * Flattens every group of the given type into one entry per track index, in group order. A
     * single video group with three renditions therefore yields three entries, indices 0 to 2.
     */
    private fun <T> tracksOf(type: Int, track: (Tracks.Group, Int) -> T): List<T> =
        player.currentTracks.groups.filter { it.type == type }.flatMap { group -> (0 until group.length).map { track(group, it) } }

    private fun updateParameters(update: TrackSelectionParameters.Builder.() -> Unit) {
        // Copies the current parameters, applies the update and sets the result, so settings the
        // update does not touch are kept.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().apply(update).build()
    }

    /**
     * Plays [track] and turns its type back on, e.g. subtitles that were off.
     */
    fun selectTrack(track: AmaliaVideoTrack) = updateParameters {
        // An override replaces any earlier override for the same track type, so only one track per
        // type is forced.
        setOverrideForType(TrackSelectionOverride(track.group, track.index))
        // Clearing the disabled flag is what re-enables subtitles after disableSubtitleTrack.
        setTrackTypeDisabled(track.group.type, false)
    }

    /**
     * Lets the player pick the video quality by the bandwidth again.
     */
    fun selectAdaptiveQuality() = updateParameters { clearOverridesOfType(C.TRACK_TYPE_VIDEO) }

    /**
     * Disables the text type without clearing its override; a later selectTrack of a subtitle
     * track turns it back on.
     */
    fun disableSubtitleTrack() = updateParameters { setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true) }

    /**
     * Koin holds one factory, and each player gets its own manager bound to its own Player.
     */
    class Factory {
        fun create(player: Player) = VideoPlayerTrackManager(player)
    }
}
