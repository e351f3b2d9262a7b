package com.pritefen.mcdpg

/**
 * The app's media SDK set-up: the base set-up, with no car or destination modules of its own.
 */
class MCDPGSetup : BaseMCDPGSetup()
