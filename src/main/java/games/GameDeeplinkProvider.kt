package games

/**
 * The app's side of the links that games open; the media SDK asks nothing of it in this build.
 */
interface GameDeeplinkProvider
