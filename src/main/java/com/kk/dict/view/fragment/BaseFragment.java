/*
 * A base fragment that inflates the layout named by getLayoutId() and passes it to initView. It
 * also keeps a CompositeDisposable for Rx subscriptions, which is cleared when the view is
 * destroyed. The container is created only in onViewCreated, so addDisposable must not be called
 * before then. Calling it from initView, which runs earlier, would hit a null field.
 */
package com.kk.dict.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.kk.dict.utils.Logger;

public abstract class BaseFragment extends RxFragment {

    private CompositeDisposable disposables;

    protected void addDisposable(Disposable disposable){
        this.disposables.add(disposable);
    }

    public abstract int getLayoutId();

    //initView 方法在 onCreateView 之后 onViewCreated之前执行
    public abstract void initView(@Nullable Bundle savedInstanceState, View contentView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass returning 0 or a negative id gets only a log message and a null view.
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            View contentView = inflater.inflate(layoutId, container, false);
            initView(savedInstanceState, contentView);
            return contentView;
        } else {
            Logger.error("layoutId MUST NOT zero! layoutId=" +layoutId);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes every added subscription and leaves the container usable. onViewCreated
        // replaces it with a new container anyway.
        this.disposables.clear();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new container is made each time the view is created, for example when the fragment
        // comes back from the back stack.
        disposables = new CompositeDisposable();
    }
}
