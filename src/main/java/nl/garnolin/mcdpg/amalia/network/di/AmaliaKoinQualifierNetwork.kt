package nl.garnolin.mcdpg.amalia.network.di

import Ei.c_2

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier

/**
 * Each name keys a separate definition, so these strings must stay distinct.
 */
internal object AmaliaKoinQualifierNetwork : AmaliaKoinQualifier {
    val adHttpClient: c_2 = name("adHttpClient")
    val mcWorldHttpClient: c_2 = name("mcWorldHttpClient")
    val omnyHttpClient: c_2 = name("omnyHttpClient")
    val apiLenientJson: c_2 = name("apiLenientJson")
}
