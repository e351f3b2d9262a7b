package nl.garnolin.mcdpg.amalia.auth.core.provider

/**
 * The app's login, for the SDK; the SDK asks nothing of it in this build.
 */
interface MCDPGAuthProvider
