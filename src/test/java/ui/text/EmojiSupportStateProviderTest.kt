/*
 * Checks that EmojiSupportStateProvider's loaded state follows EmojiCompat. EmojiCompat is set up
 * with a manual load strategy and a loader that only captures its callback, so the test decides
 * when loading finishes. The state stays false until that callback fires and the main looper runs.
 * EmojiCompat is reset at the end.
 */
package ui.text

import android.graphics.Typeface
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EmojiSupportStateProviderTest {

    @Test
    fun loadedStateTurnsTrueWhenEmojiCompatLoads() {
        assertFalse(EmojiSupportStateProvider.getLoadedState().value)

        var loader: EmojiCompat.MetadataRepoLoaderCallback? = null
        // The loader stores the callback instead of loading anything, so metadata arrives only
        // when the test calls `onLoaded`.
        val config = object : EmojiCompat.Config({ loader = it }) {}
        // A manual strategy means nothing starts until `load()` is called.
        EmojiCompat.init(config.setMetadataLoadStrategy(EmojiCompat.LOAD_STRATEGY_MANUAL))
        EmojiCompat.get().load()
        val state = EmojiSupportStateProvider.getLoadedState()
        // Loading has been requested but has not finished, so the state is still false.
        assertFalse(state.value)

        loader!!.onLoaded(MetadataRepo.create(Typeface.DEFAULT))
        // The completion is delivered through the main looper, so the state turns true only after
        // that looper is idled.
        ShadowLooper.idleMainLooper()
        assertTrue(state.value)
        // Clears the process-wide EmojiCompat instance so it does not carry into other tests.
        EmojiCompat.reset(null as EmojiCompat?)
    }
}
