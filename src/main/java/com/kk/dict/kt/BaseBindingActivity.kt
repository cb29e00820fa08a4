/*
 * Hosts an activity's data-binding layout and holds back work until the activity is resumed.
 * onCreate inflates the layout from getLayoutId, sets it as the content view, makes this activity
 * its lifecycle owner and tints the status bar over its root; onDestroy unbinds it. The resumed
 * flag is set in onResume and cleared in onPause. runWhenResumed reads that flag to either run a
 * task at once or queue it, and onResume runs the queue in insertion order.
 */
package com.kk.dict.kt

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.kk.dict.view.StatusBarTintManager

abstract class BaseBindingActivity<DataBindingT : ViewDataBinding> : AppCompatActivity() {
    private var resumed = false
    protected lateinit var binding: DataBindingT
    private val pendingActions = ArrayList<Runnable>()

    abstract fun getLayoutId(): Int

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, getLayoutId())!!
        binding.lifecycleOwner = this
        StatusBarTintManager.applyTo(this, binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        for (runnable in pendingActions) {
            runnable.run()
        }
        // Clearing after the loop is fine because resumed is already true, so a runnable that
        // calls runWhenResumed while the queue drains runs at once and never adds to the list
        // being iterated.
        pendingActions.clear()
    }

    // Lets the content be laid out behind the system bars
    protected fun hideSystemUi() {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    protected fun isPageResumed(): Boolean {
        return resumed
    }

    /**
     * Tasks queued while paused are compared with equals, so passing the same Runnable instance
     * twice queues it only once.
     */
    protected fun runWhenResumed(runnable: Runnable) {
        if (resumed) {
            runnable.run()
        } else if (!pendingActions.contains(runnable)) {
            pendingActions.add(runnable)
        }
    }

    /**
     * Overrides the flag until the next onPause or onResume writes it again.
     */
    protected fun setResumed(resumed: Boolean) {
        this.resumed = resumed
    }
}
