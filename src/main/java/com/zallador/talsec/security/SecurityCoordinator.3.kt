package com.zallador.talsec.security

import android.content.Context
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext

class SecurityCoordinator(
) : CoroutineOwner {
    override val scope: CoroutineScope = MainScope()

    private var future: ScheduledFuture<*>? = null


    private fun setFuture(newFuture: ScheduledFuture<*>) {
        // Only one schedule stays active; false lets a run already in progress finish instead of
        // interrupting it.
        future?.cancel(false)
        future = newFuture
    }


    fun createIncidentTask(
        context: Context,
    ): Runnable {
        return Runnable {
        }
    }



    suspend fun runPeriodicCheck(context: Context, period: Long) {
        withContext(Dispatchers.Main) {
            val task = createIncidentTask(context)
            val scheduler = Executors.newScheduledThreadPool(1)

            // The first run comes after period seconds, and each later run starts period seconds
            // after the previous one ends.
            setFuture(scheduler.scheduleWithFixedDelay(
                task,
                period,
                period,
                TimeUnit.SECONDS
            ))
        }

    }
}
