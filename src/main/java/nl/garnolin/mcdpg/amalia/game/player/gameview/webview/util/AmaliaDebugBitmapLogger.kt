package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.util

/**
 * Exports the game web view's bitmap for debugging; the SDK asks nothing of it in this build.
 */
interface AmaliaDebugBitmapLogger
