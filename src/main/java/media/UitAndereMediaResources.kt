package media

import com.pritefen.R

/** The icon and the name (resource ids) of each medium that articles are taken over from. */
object UitAndereMediaResources {
    private val media = mapOf("regio" to Pair<Int?, Int?>(R.drawable.uam_regio, R.string.uam_regio))

    /** Null for a medium that the app doesn't know. */
    fun resourcesFor(name: String?): Pair<Int?, Int?>? = media[name]
}
