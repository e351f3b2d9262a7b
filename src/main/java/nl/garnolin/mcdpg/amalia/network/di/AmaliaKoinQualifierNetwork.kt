/*
 * Koin string qualifiers, one per named binding, for the three HTTP clients and the lenient Json,
 * so definitions of the same type can be told apart.
 */
package nl.garnolin.mcdpg.amalia.network.di

import org.koin.core.qualifier.StringQualifier

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier

internal object AmaliaKoinQualifierNetwork : AmaliaKoinQualifier {
    val adHttpClient: StringQualifier = name("adHttpClient")
    val mcWorldHttpClient: StringQualifier = name("mcWorldHttpClient")
    val omnyHttpClient: StringQualifier = name("omnyHttpClient")
    val apiLenientJson: StringQualifier = name("apiLenientJson")
}
