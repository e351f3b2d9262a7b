package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier

/**
 * Koin qualifiers that tell this module's bindings apart, such as its HTTP client.
 */
internal object AmaliaKoinQualifierDestinationGamesData : AmaliaKoinQualifier {

    /**
     * The qualifier for the Destination Games BFF HTTP client.
     */
    val gamesDestinationBffHttpClient = name("gamesDestinationBffHttpClient")
}
