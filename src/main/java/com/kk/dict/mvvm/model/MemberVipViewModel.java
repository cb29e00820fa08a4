/*
 * Loads membership data and creates purchase orders, publishing each result on its own LiveData
 * that the screen reads through the getters. Each load method works the same way. It builds a
 * service from ApiClient and runs the request through RxSchedulers.applySchedulers. It registers
 * the subscription with the base class for disposal, then wraps the response in a Resource. A
 * response that arrives is SUCCESS, carrying the server's status in code, and a thrown error is
 * FAILED. No method posts a LOADING state first.
 */
package com.kk.dict.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.BuyPrivilegeList;
import com.kk.dict.net.netbean.BuyPrivilegeOrder;
import com.kk.dict.net.netbean.BuyPrivilegePackages;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.utils.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import io.reactivex.functions.Consumer;

public class MemberVipViewModel extends BaseAndroidViewModel {

    /**
     * Filled only by loadPackages; as plain MutableLiveData it replays the last Resource to each
     * new observer.
     */
    private MutableLiveData<Resource<List<BuyPrivilegePackages.Package>>> packagesLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<List<BuyPrivilegeList.PrivilegeBean>>> privilegesLiveData = new MutableLiveData<>();
    /**
     * Filled only by createOrder; a screen that re-subscribes sees the last order result again.
     */
    private MutableLiveData<Resource<BuyPrivilegeOrder>> orderLiveData = new MutableLiveData<>();

    public MemberVipViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Passes 11 and "dictsw" to the service unchanged; used only by loadPackages.
     */
    private Observable<ConvertBasicBean<BuyPrivilegePackages>> createPackagesRequest() {
        return ApiClient.getInstance(getApplication()).create(ApiService.class).getPrivilegePackages(11, "dictsw");
    }

    public void loadPrivileges() {
        // A new service is created on each call, and the subscription goes into the shared
        // composite so onCleared cancels it.
        addDisposable(ApiClient.getInstance(getApplication()).create(ApiService.class).getPrivilegeList("dictsw")
                .compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<ConvertBasicBean<BuyPrivilegeList>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegeList> resp) throws Exception {
                        Resource<List<BuyPrivilegeList.PrivilegeBean>> resource = new Resource<>();
                        // SUCCESS only means a response arrived; the server verdict is in code.
                        // For example, status 500 yields SUCCESS with code 500 and data null.
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();
                        // getData is dereferenced only on 200, so for other codes data stays null
                        // and the observer must check code.
                        if (resp.getStatus() == 200) {
                            resource.data = resp.getData().getPrivileges();
                        }
                        // setValue must run on the main thread, so this depends on applySchedulers
                        // delivering the callback there.
                        privilegesLiveData.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<List<BuyPrivilegeList.PrivilegeBean>> resource = new Resource<>();
                        // The throwable is dropped; the FAILED Resource has no code, message or
                        // data.
                        resource.status = Status.FAILED;
                        privilegesLiveData.setValue(resource);
                    }
                }));
    }

    public MutableLiveData<Resource<List<BuyPrivilegeList.PrivilegeBean>>> getPrivilegesLiveData() {
        return privilegesLiveData;
    }

    public MutableLiveData<Resource<List<BuyPrivilegePackages.Package>>> getPackagesLiveData() {
        return packagesLiveData;
    }

    public MutableLiveData<Resource<BuyPrivilegeOrder>> getOrderLiveData() {
        return orderLiveData;
    }

    public void loadPackages() {
        addDisposable(createPackagesRequest().compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<BuyPrivilegePackages>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegePackages> resp) throws Exception {
                        Resource<List<BuyPrivilegePackages.Package>> resource = new Resource<>();
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();
                        // Unlike the other two loaders, there is no 200 check here: data is read
                        // from getData whatever the status code.
                        resource.data = resp.getData().getPackages();
                        packagesLiveData.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<List<BuyPrivilegePackages.Package>> resource = new Resource<>();
                        resource.status = Status.FAILED;
                        packagesLiveData.setValue(resource);
                    }
                }));
    }

    /**
     * packageId and sourceType go to the service unchanged with the fixed "dictsw". Each call
     * starts its own request, so two quick calls post to orderLiveData in whatever order they
     * complete.
     */
    public void createOrder(int packageId, String sourceType) {
        addDisposable(ApiClient.getInstance(getApplication()).create(ApiService.class).createPrivilegeOrder(packageId, sourceType, "dictsw").compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<BuyPrivilegeOrder>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegeOrder> resp) throws Exception {
                        Resource<BuyPrivilegeOrder> resource = new Resource<>();
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();
                        // code holds resp.getStatus(), so this is the same 200 rule as
                        // loadPrivileges: the order is exposed only on success.
                        if (resource.code == 200) {
                            resource.data = resp.getData();
                        }
                        orderLiveData.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<BuyPrivilegeOrder> resource = new Resource<>();
                        resource.status = Status.FAILED;
                        orderLiveData.setValue(resource);
                    }
                }));
    }
}
