/*
 * Base for the app's view models. It holds one CompositeDisposable that subclasses fill through
 * addDisposable and that onCleared clears, so pending Rx subscriptions stop once the ViewModel is
 * discarded. It also forwards Resource-typed LiveData requests to a LiveDataFactory, passing the
 * class, an optional flag and a single-delivery choice.
 */
package com.kk.dict.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.kk.dict.bean.Resource;
import com.kk.dict.mvvm.data.LiveDataFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseAndroidViewModel extends AndroidViewModel {
    private LiveDataFactory liveDataFactory;
    /**
     * Protected so subclasses can reach it directly, but addDisposable is the path the shown
     * subclasses use.
     */
    protected CompositeDisposable disposables;

    public BaseAndroidViewModel(@NonNull Application application) {
        super(application);
        liveDataFactory = new LiveDataFactory();
        disposables = new CompositeDisposable();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public <T> MutableLiveData<Resource<T>> getLiveData(Class<T> clz) {
        // Same as getSingleLiveData(clz, false).
        return liveDataFactory.obtain(clz, false);
    }

    public <T> MutableLiveData<Resource<T>> getFlaggedLiveData(Class<T> clz, int flag) {
        return liveDataFactory.obtainWithFlag(clz, flag, false);
    }

    public <T> MutableLiveData<Resource<T>> getFlaggedSingleLiveData(Class<T> clz, int flag, boolean isSingle) {
        return liveDataFactory.obtainWithFlag(clz, flag, isSingle);
    }

    public <T> MutableLiveData<Resource<T>> getSingleLiveData(Class<T> clz, boolean isSingle) {
        return liveDataFactory.obtain(clz, isSingle);
    }

    @Override
    protected void onCleared() {
        // clear disposes every added subscription but leaves the composite usable, so no callback
        // runs setValue after the ViewModel is gone.
        disposables.clear();
    }
}
