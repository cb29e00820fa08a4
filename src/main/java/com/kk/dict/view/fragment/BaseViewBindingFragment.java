/*
 * A base fragment that builds its ViewBinding by reflection. It reads the type argument VB from
 * the subclass's direct generic superclass and calls that class's static inflate(LayoutInflater,
 * ViewGroup, boolean). It then passes the root view to initView. binding is valid from
 * onCreateView until onDestroyView, which sets it to null. Rx subscriptions added through
 * addDisposable are cleared at the same point. As in the non-binding base, addDisposable works
 * only after onViewCreated has created the container.
 */
package com.kk.dict.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends RxFragment {

    private CompositeDisposable disposables;
    protected VB binding;


    protected void addDisposable(Disposable disposable){
        this.disposables.add(disposable);
    }

    //initView 方法在 onCreateView 之后 onViewCreated之前执行
    public abstract void initView(@Nullable Bundle savedInstanceState, View contentView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The subclass must extend this class directly with a concrete binding type, such as class
        // A extends BaseViewBindingFragment<FooBinding>, which yields FooBinding. With a deeper
        // hierarchy the superclass is not a ParameterizedType and the cast throws
        // ClassCastException, outside the try block.
        Type superClass = getClass().getGenericSuperclass();
        Class<VB> bindingClass = (Class<VB>) ((ParameterizedType) superClass).getActualTypeArguments()[0];

        try {
            Method method = bindingClass.getDeclaredMethod(
                "inflate", LayoutInflater.class, ViewGroup.class, boolean.class
            );
            // The receiver is null because inflate is static. false inflates against the
            // container's layout params without attaching to it.
            binding = (VB) method.invoke(null, inflater, container, false);

        } catch (Exception e) {
            // Any reflection failure, such as a missing inflate method, ends with a null view.
            e.printStackTrace();
            return null;
        }


        initView(savedInstanceState, binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null check needed because the container exists only after onViewCreated, which may not
        // have run.
        if (this.disposables != null) {
            this.disposables.clear();
        }
        // Drops the binding so the fragment does not hold the destroyed view tree.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposables = new CompositeDisposable();
    }
}
