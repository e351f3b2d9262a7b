/*
 * Holds Koin string qualifiers for game player bindings.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import org.koin.core.qualifier.StringQualifier
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier

internal object AmaliaKoinQualifierGamePlayer : AmaliaKoinQualifier {
    /**
     * The binding and each lookup must pass this same qualifier.
     */
    val jsGamePolymorphicJson: StringQualifier = name("jsGameLenientJson")
}
