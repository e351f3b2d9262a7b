/*
 * Declares how a java.util.TimerTask is scheduled with a delay and period, and how scheduling is
 * cancelled.
 */
package app.timer

import java.util.TimerTask

interface TaskScheduler {
    fun schedule(task: TimerTask, delay: Long, period: Long)
    fun cancel()
}
