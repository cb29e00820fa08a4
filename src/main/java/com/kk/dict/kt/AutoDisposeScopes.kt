/*
 * Builds a converter that ends an Observable at the chosen lifecycle event or at ON_DESTROY,
 * whichever comes first. It adds its lifecycle observer on subscribe and removes it once the
 * stream ends.
 */
package com.kk.dict.kt

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.ObservableConverter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.CompletableSubject

/**
 * Ends a subscription when its owner's lifecycle reaches the given event (or is already past it),
 * for use with Observable.as(...).
 */
object AutoDisposeScopes {
    fun <T> bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): ObservableConverter<T, Observable<T>> {
        return ObservableConverter { upstream ->
            val end = CompletableSubject.create()
            val observer = LifecycleEventObserver { _, e ->
                if (e == event || e == Lifecycle.Event.ON_DESTROY) {
                    end.onComplete()
                }
            }
            // takeUntil completes the stream once end completes, and doFinally then removes the
            // observer on the main thread, where Lifecycle observers must be changed.
            upstream.takeUntil(end.toObservable<T>())
                .doOnSubscribe { owner.lifecycle.addObserver(observer) }
                .doFinally { AndroidSchedulers.mainThread().scheduleDirect { owner.lifecycle.removeObserver(observer) } }
        }
    }
}
