/*
 * Keeps the app's live activities in creation order by registering itself for activity lifecycle
 * callbacks, so the end of the list is always the newest. Callers ask it for the top activity, for
 * the newest activity of a class, or to finish activities down to a target. startedActivity drives
 * the foreground state: the first start after none fires onForeground, and the stop of that same
 * activity fires onBackground. Every lifecycle event is also passed to the lifecycle listeners,
 * which withActivity uses to wait until a target activity resumes.
 */
package com.kk.dict.kt

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import io.reactivex.functions.Consumer
import java.util.concurrent.CopyOnWriteArrayList

@SuppressLint("StaticFieldLeak")
object ActivityStack : Application.ActivityLifecycleCallbacks {
    private const val TAG = "ActivityStack"
    /**
     * Activities in creation order. Only onActivityCreated adds entries; onActivityDestroyed and
     * the finish methods remove them.
     */
    private val activities = mutableListOf<Activity>()
    /**
     * Non-null from the first start until the latest started or resumed activity stops;
     * isForeground reports only whether this is null.
     */
    private var startedActivity: Activity? = null
    private val visibilityListeners = CopyOnWriteArrayList<ActivityVisibilityListener>()
    /**
     * A copy-on-write list lets TargetActivityWaiter remove itself from inside forEach without a
     * ConcurrentModificationException.
     */
    private val lifecycleListeners = CopyOnWriteArrayList<ActivityLifecycleListener>()

    /**
     * Must be called before any activity is created, because activities created before this call
     * never enter the list.
     */
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun addLifecycleListener(listener: ActivityLifecycleListener) {
        lifecycleListeners.add(listener)
    }

    fun removeLifecycleListener(listener: ActivityLifecycleListener) {
        lifecycleListeners.remove(listener)
    }

    /**
     * Searches newest first, so of two matches the newer one wins; subclasses of clazz match and
     * finishing activities are skipped.
     */
    fun <T : Activity> findActivity(clazz: Class<T>): T? {
        return activities.asReversed().firstOrNull {
            clazz.isAssignableFrom(it.javaClass) && !it.isFinishing
        } as? T
    }

    // Returns the activity right below [activity] in the stack if it matches [predicate].
    fun findNextActivity(activity: Activity, predicate: (Activity) -> Boolean): Activity? {
        // Example: with stack A, B, C (C newest), findNextActivity(C, p) looks only at B, returns
        // B if p(B) holds and null otherwise. It also returns null if activity is not in the list.
        var target = false
        for (a in activities.asReversed()) {
            if (target && predicate(a)) {
                return a
            }
            if (target) break
            if (a == activity) target = true
        }
        return null
    }

    // Runs [onNext] with the top activity of [clazz] now, or once such an activity resumes.
    fun <T : Activity> withActivity(
        clazz: Class<T>,
        finishOthers: Boolean = false,
        onNext: Consumer<T>
    ) {
        val activity = findActivity(clazz)
        // The target counts as ready only when it is the very top of the stack; if it is merely
        // present, the callback waits for its next resume.
        if (activity != null && !activity.isDestroyed && !activity.isFinishing &&
            activity == getTopActivity()
        ) {
            onNext.accept(activity)
        } else {
            // The waiter fires on the next ON_RESUME of any instance of clazz and then unregisters
            // itself. If no such activity resumes, it stays registered.
            addLifecycleListener(TargetActivityWaiter(clazz, onNext))
            if (finishOthers) {
                // finishUntil stops only on an exact class match, while findActivity also accepts
                // subclasses.
                finishUntil(clazz)
            }
        }
    }

    /**
     * Pops from the top, finishing each activity, until the top's class equals clazz exactly. With
     * no such activity the list ends up empty. Entries leave the list at once, so the later remove
     * in onActivityDestroyed finds nothing.
     */
    fun <T : Activity> finishUntil(clazz: Class<T>) {
        while (activities.isNotEmpty()) {
            val a = activities.last()
            if (a.javaClass == clazz) break
            a.finish()
            activities.removeAt(activities.lastIndex)
        }
    }

    /**
     * Finishes newest first, then drops every entry at once instead of waiting for the destroy
     * callbacks.
     */
    fun finishAll() {
        activities.asReversed().forEach {
            it.finish()
        }
        activities.clear()
    }

    @SuppressLint("StaticFieldLeak")
    @Throws(Exception::class)
    fun <T : Activity> finishAllUntilTarget(clazz: Class<T>, onTarget: Consumer<T>) {
        // Finished activities are collected here and removed after the loop, so the list is not
        // changed while it is being iterated.
        val removedItems = mutableListOf<Activity>()
        var activity: T? = null
        // Walks down from the top, finishing each activity until it reaches the first
        // non-finishing instance of clazz. If there is none, every activity is finished and
        // activity stays null when passed to onTarget.
        for (a in activities.asReversed()) {
            if (clazz.isAssignableFrom(a.javaClass) && !a.isFinishing) {
                activity = a as T
                break
            } else {
                a.finish()
                removedItems.add(a)
            }
        }
        activities.removeAll(removedItems)
        onTarget.accept(activity)
    }

    fun isForeground(): Boolean {
        return startedActivity != null
    }

    /**
     * The newest created activity, even if it is finishing; getAliveActivity skips finishing ones.
     */
    fun getTopActivity(): Activity? {
        return activities.lastOrNull()
    }

    fun getAliveActivity(): Activity? {
        for (a in activities.asReversed()) {
            if (!a.isFinishing) return a
        }
        return null
    }

    fun addVisibilityListener(listener: ActivityVisibilityListener) {
        visibilityListeners.add(listener)
    }

    fun removeVisibilityListener(listener: ActivityVisibilityListener) {
        visibilityListeners.remove(listener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        lifecycleListeners.forEach { it.onLifecycleChanged(activity, Lifecycle.Event.ON_CREATE) }
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the move from no started activity to one is a foreground edge. Later starts just
        // move the pointer, so onForeground fires once per foreground period.
        if (startedActivity == null) {
            startedActivity = activity
            visibilityListeners.forEach { it.onForeground() }
        } else {
            startedActivity = activity
        }
        lifecycleListeners.forEach { it.onLifecycleChanged(activity, Lifecycle.Event.ON_START) }
    }

    override fun onActivityResumed(activity: Activity) {
        // The pointer moves only while already in the foreground, so a resume never turns
        // background into foreground.
        if (startedActivity != null) {
            startedActivity = activity
        }
        lifecycleListeners.forEach { it.onLifecycleChanged(activity, Lifecycle.Event.ON_RESUME) }
    }

    override fun onActivityPaused(activity: Activity) {
        lifecycleListeners.forEach { it.onLifecycleChanged(activity, Lifecycle.Event.ON_PAUSE) }
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the stop of the most recently started or resumed activity means background. A stop
        // of an older one after a newer one started or resumed is ignored.
        if (activity == startedActivity) {
            startedActivity = null
            visibilityListeners.forEach { it.onBackground() }
        }
        lifecycleListeners.forEach { it.onLifecycleChanged(activity, Lifecycle.Event.ON_STOP) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removing an entry that a finish method already dropped does nothing.
        activities.remove(activity)
        lifecycleListeners.forEach { it.onLifecycleChanged(activity, Lifecycle.Event.ON_DESTROY) }
    }

    /**
     * A one-shot listener that hands the first resumed instance of clazz (subclasses included) to
     * onTarget.
     */
    private class TargetActivityWaiter<T : Activity>(
        private val clazz: Class<T>,
        private val onTarget: Consumer<T>
    ) : ActivityLifecycleListener {
        override fun onLifecycleChanged(activity: Activity, event: Lifecycle.Event) {
            if (clazz.isInstance(activity)) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Unregistering before the callback means each waiter delivers at most one
                    // activity.
                    removeLifecycleListener(this)
                    onTarget.accept(activity as T)
                }
            }
        }
    }

    interface ActivityVisibilityListener {
        fun onForeground()
        fun onBackground()
    }

    interface ActivityLifecycleListener {
        fun onLifecycleChanged(activity: Activity, event: Lifecycle.Event)
    }

}
