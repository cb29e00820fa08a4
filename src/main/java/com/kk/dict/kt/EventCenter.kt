/*
 * In-process publish/subscribe keyed by an integer event id. subscribe appends an observer to that
 * id's list and returns a Disposable that unsubscribes it. publish calls each observer of the id
 * synchronously on the caller's thread. Every access to the map holds its lock.
 */
package com.kk.dict.kt

import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

object EventCenter {
    private val observers = HashMap<Int, CopyOnWriteArrayList<EventObserver>>()

    fun subscribe(id: Int, observer: EventObserver): Disposable {
        synchronized(observers) {
            var list = observers[id]
            if (list == null) {
                list = CopyOnWriteArrayList()
                observers[id] = list
            }
            // The same observer added twice is registered twice and gets each event twice.
            list.add(observer)
        }
        return EventSubscription(id, observer)
    }

    fun publish(id: Int, data: Any?) {
        // Snapshot the receivers so they are notified outside the lock.
        val receivers = ArrayList<EventObserver>()
        synchronized(observers) {
            observers[id]?.forEach {
                receivers.add(it)
            }
        }
        receivers.forEach {
            it.onEvent(id, data)
        }
    }

    fun unsubscribe(id: Int, observer: EventObserver) {
        synchronized(observers) {
            // An emptied list stays in the map, so later subscribers to the id reuse it.
            observers[id]?.remove(observer)
        }
    }

    interface EventObserver {
        fun onEvent(id: Int, data: Any?)
    }

    private class EventSubscription(
        val id: Int,
        var observer: EventObserver?
    ) : Disposable {

        /**
         * Disposed once dispose has cleared the observer; a second dispose then does nothing.
         */
        override fun isDisposed(): Boolean {
            return observer == null
        }

        override fun dispose() {
            observer?.let { unsubscribe(id, it) }
            observer = null
        }
    }
}
