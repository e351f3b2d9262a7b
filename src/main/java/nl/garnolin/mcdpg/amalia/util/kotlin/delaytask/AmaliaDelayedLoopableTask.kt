package nl.garnolin.mcdpg.amalia.util.kotlin.delaytask

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [callback] after every [repeatDelay], [repeatCount] times in all. [pause] keeps the count
 * of runs done, so [start] goes on from there; [stop] starts the count anew.
 */
class AmaliaDelayedLoopableTask private constructor(
    private val scope: CoroutineScope,
    private val repeatDelay: Duration,
    private val repeatCount: Int,
    private val callback: () -> Unit,
) {
    private var job: Job? = null
    private var runs = 0

    val isRunning: Boolean
        get() = job?.isActive == true

    fun start() {
        job?.cancel()
        job = scope.launch {
            while (runs < repeatCount) {
                delay(repeatDelay)
                runs++
                callback()
            }
        }
    }

    fun pause() {
        job?.cancel()
        job = null
    }

    fun stop() {
        pause()
        runs = 0
    }

    /**
     * Makes tasks whose callbacks run on [dispatcher].
     */
    class Factory(private val dispatcher: CoroutineDispatcher) {
        fun create(repeatDelay: Duration, repeatCount: Int, callback: () -> Unit) =
            AmaliaDelayedLoopableTask(CoroutineScope(dispatcher), repeatDelay, repeatCount, callback)
    }
}
