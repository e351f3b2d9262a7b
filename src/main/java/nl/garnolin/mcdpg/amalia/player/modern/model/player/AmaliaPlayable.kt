package nl.garnolin.mcdpg.amalia.player.modern.model.player

import android.os.Parcelable
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType

/**
 * An item that a player can play; [playableId] tells it apart from the items of other players.
 */
interface AmaliaPlayable : Parcelable {
    val mediaId: String
    val title: String?
    val subtitle: String?
    val imageUrl: String?
    val isLive: Boolean
    val isPremium: Boolean
    val type: PlaybackType
    val playableId: String
}
