package nl.garnolin.mcdpg.amalia.di

import org.koin.core.qualifier.StringQualifier

/**
 * A holder of the Koin qualifiers of one part of the SDK.
 */
interface AmaliaKoinQualifier {
    fun name(name: String): StringQualifier = StringQualifier(name)
}
