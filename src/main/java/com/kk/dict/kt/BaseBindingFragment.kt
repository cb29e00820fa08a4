/*
 * Gives fragments the same data-binding setup and resume-gated task queue as the activity base,
 * with the binding tied to the fragment's view instead of the fragment itself. onCreateView
 * inflates the layout, makes the fragment its lifecycle owner, tints the status bar over its root
 * and returns that root. onDestroyView unbinds it and sets the field to null. Subclasses must
 * therefore expect binding to be null before onCreateView and after onDestroyView, even while the
 * fragment itself is still alive.
 */
package com.kk.dict.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.kk.dict.view.StatusBarTintManager

abstract class BaseBindingFragment<DataBindingT : ViewDataBinding> : Fragment() {
    private var resumed = false
    /**
     * Null outside the view's lifetime; every access in this class checks it before using it.
     */
    protected var binding: DataBindingT? = null
    private val pendingActions = ArrayList<Runnable>()

    abstract fun getLayoutId(): Int

    protected fun isPageResumed(): Boolean {
        return resumed
    }

    protected fun runWhenResumed(runnable: Runnable) {
        if (resumed) {
            runnable.run()
        } else if (!pendingActions.contains(runnable)) {
            // An equal Runnable that is already queued is not added again, so it runs once on the
            // next onResume.
            pendingActions.add(runnable)
        }
    }

    protected fun setResumed(resumed: Boolean) {
        this.resumed = resumed
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // An inflate failure propagates to the caller with its original cause.
        try {
            // attachToParent is false because the fragment manager adds the returned root to the
            // container itself.
            binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), viewGroup, false)
        } catch (e: Exception) {
            throw e
        }
        if (binding != null) {
            binding!!.lifecycleOwner = this
        }
        if (binding != null) {
            StatusBarTintManager.applyTo(requireActivity(), binding!!.root)
        }
        if (binding != null) {
            return binding!!.root
        } else {
            // Returning null leaves the fragment with no view.
            return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (binding != null) {
            binding!!.unbind()
        }
        binding = null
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
        // The queue is emptied only after every queued task has run.
        pendingActions.clear()
    }
}
