/*
 * Verifies the slide directions of AmaliaNavTransitionSpec. It passes a NavTransitionScope that
 * records the SlideDirection of every slide call instead of animating, then compares the recorded
 * list.
 */
package nl.garnolin.mcdpg.amalia.common.compose.navigation

import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.unit.IntOffset
import dev.olshevski.navigation.reimagined.NavAction
import dev.olshevski.navigation.reimagined.NavTransitionScope
import org.junit.Assert.assertEquals
import org.junit.Test

class AmaliaNavTransitionSpecTest {

    @Test
    fun popSlidesBothScreensRightAndOtherActionsLeft() {
        val slides = mutableListOf<SlideDirection>()
        // Each override returns a no-op transition and appends its direction, so the list keeps
        // the calls in order. using returns the transform unchanged.
        val scope = object : NavTransitionScope {
            override fun slideIntoContainer(
                towards: SlideDirection,
                animationSpec: FiniteAnimationSpec<IntOffset>,
                initialOffset: (Int) -> Int
            ): EnterTransition = EnterTransition.None.also { slides += towards }

            override fun slideOutOfContainer(
                towards: SlideDirection,
                animationSpec: FiniteAnimationSpec<IntOffset>,
                targetOffset: (Int) -> Int
            ): ExitTransition = ExitTransition.None.also { slides += towards }

            override fun ContentTransform.using(sizeTransform: SizeTransform?) = this
        }
        // The spec is generic over the destination type. String keys are enough here, because the
        // expected directions depend only on the action.
        with(AmaliaNavTransitionSpec.get<String>()) {
            scope.getContentTransform(NavAction.Pop, "episode", "home")
            scope.getContentTransform(NavAction.Navigate, "home", "episode")
        }
        // Pop runs first, so its two slides (enter and exit) come first and both go Right.
        // Navigate's two slides then go Left. Since each pair shares one direction, the order
        // inside a pair doesn't matter.
        assertEquals(listOf(SlideDirection.Right, SlideDirection.Right, SlideDirection.Left, SlideDirection.Left), slides)
    }
}
