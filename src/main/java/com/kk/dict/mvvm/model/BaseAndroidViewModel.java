package com.kk.dict.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.load.engine.v_2;
import com.kk.dict.mvvm.data.LiveDataFactory;
import com.kk.dict.utils.DisposableManager;

import io.reactivex.disposables.Disposable;

public class BaseAndroidViewModel extends AndroidViewModel {
    private LiveDataFactory liveDataFactory;
    protected DisposableManager disposables;

    public BaseAndroidViewModel(@NonNull Application application) {
        super(application);
        liveDataFactory = new LiveDataFactory();
        disposables = new DisposableManager();
    }

    /**
     * Every subscription a subclass starts should go through here so that onCleared can clear it.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Equivalent to getSingleLiveData(clz, false).
     */
    public <T> MutableLiveData<v_2<T>> getLiveData(Class<T> clz) {
        return liveDataFactory.obtain(clz, false);
    }

    public <T> MutableLiveData<v_2<T>> getFlaggedLiveData(Class<T> clz, int flag) {
        return liveDataFactory.obtainWithFlag(clz, flag, false);
    }

    /**
     * isSingle is forwarded unchanged; getFlaggedLiveData is this call with isSingle false.
     */
    public <T> MutableLiveData<v_2<T>> getFlaggedSingleLiveData(Class<T> clz, int flag, boolean isSingle) {
        return liveDataFactory.obtainWithFlag(clz, flag, isSingle);
    }

    public <T> MutableLiveData<v_2<T>> getSingleLiveData(Class<T> clz, boolean isSingle) {
        return liveDataFactory.obtain(clz, isSingle);
    }

    @Override
    protected void onCleared() {
        // Called once, when the owner is finished for good.
        disposables.clear();
    }
}
