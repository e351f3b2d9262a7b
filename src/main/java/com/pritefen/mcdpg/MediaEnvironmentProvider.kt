package com.pritefen.mcdpg

/**
 * The media SDK environment of this build: production.
 */
object MediaEnvironmentProvider {
    enum class Environment {
        Prod,
        Acc,
    }

    val environment: Environment = Environment.Prod
}
