package com.kk.dict.mvvm.data;

import androidx.lifecycle.MutableLiveData;

import com.kk.dict.bean.Resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one live data per result class (and flag), so that every caller asking for the same
 * class and flag observes the same results. A single one delivers each result to one observer.
 */
public class LiveDataFactory {

    private final Map<String, MutableLiveData<?>> liveDatas = new HashMap<>();

    public <T> MutableLiveData<Resource<T>> obtain(Class<T> clz, boolean isSingle) {
        return obtainWithFlag(clz, 0, isSingle);
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<Resource<T>> obtainWithFlag(Class<T> clz, int flag, boolean isSingle) {
        String key = clz.getName() + "#" + flag + "#" + isSingle;
        MutableLiveData<?> liveData = liveDatas.get(key);
        if (liveData == null) {
            liveData = new SingleLiveEvent<Resource<T>>(isSingle);
            liveDatas.put(key, liveData);
        }
        return (MutableLiveData<Resource<T>>) liveData;
    }
}
