/*
 * Gives destinations of the reimagined navigation library a horizontal slide transition. Forward
 * actions slide toward the left and pops slide toward the right.
 */
package nl.garnolin.mcdpg.amalia.common.compose.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import dev.olshevski.navigation.reimagined.NavAction
import dev.olshevski.navigation.reimagined.NavTransitionScope
import dev.olshevski.navigation.reimagined.NavTransitionSpec

internal object AmaliaNavTransitionSpec {
	/**
	 * Generic over the destination type; one IntOffset spec, a default tween, drives both the
	 * incoming and outgoing slide.
	 */
	inline fun <T> get(
		animationSpec: FiniteAnimationSpec<IntOffset> = tween()
	): NavTransitionSpec<T> =
		object : NavTransitionSpec<T> {
			override fun NavTransitionScope.getContentTransform(
				action: NavAction,
				from: T,
				to: T
			): ContentTransform {
				// Only Pop reverses the direction; every other action slides left.
				val slideDirection = when (action) {
					NavAction.Pop -> AnimatedContentTransitionScope.SlideDirection.Right
					else -> AnimatedContentTransitionScope.SlideDirection.Left
				}

				// Both sides share the direction and spec, so the new screen enters from one edge
				// while the old one leaves by the opposite edge.
				return slideIntoContainer(slideDirection, animationSpec) togetherWith
					slideOutOfContainer(slideDirection, animationSpec)
			}
		}
}
