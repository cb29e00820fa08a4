/*
 * Wraps MutableLiveData so that, when built with single true, each set value reaches one observer
 * once. setValue raises a shared pending flag, and observe wraps each observer to deliver only if
 * it can clear that flag. With single false it behaves as plain MutableLiveData.
 */
package com.kk.dict.mvvm.data;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);
    private final boolean single;

    public SingleLiveEvent(boolean single) {
        super();
        this.single = single;
    }

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, final @NonNull Observer<? super T> observer) {

        if (single) {
            if (hasActiveObservers()) {
                // Only logs: registration still goes ahead, but all wrapped observers compete for
                // the same flag.
                Log.d("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
            }
            // Each value set is delivered at most once
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(@Nullable T t) {
                    // The first wrapped observer to run clears the flag and gets the value. Later
                    // observers, and a replay of the stored value when the owner becomes active
                    // again, find it false and are skipped.
                    if (pending.compareAndSet(true, false)) {
                        observer.onChanged(t);
                    }
                }
            });
        } else {
            super.observe(owner, observer);
        }
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        if (single) {
            // Raised before super.setValue because LiveData dispatches to active observers inside
            // that call.
            pending.set(true);
        }
        super.setValue(t);
    }

    @MainThread
    public void call() {
        setValue(null);
    }

}
