package nl.garnolin.mcdpg.amalia.game.player.di

import Ei.c_2
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier

internal object AmaliaKoinQualifierGamePlayer : AmaliaKoinQualifier {
    /**
     * Koin matches on the string "jsGameLenientJson", not on the property name.
     */
    val jsGamePolymorphicJson: c_2 = name("jsGameLenientJson")
}
