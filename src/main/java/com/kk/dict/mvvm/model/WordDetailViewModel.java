/*
 * Fetches dictionary data for one word from the API and publishes each kind of result on its own
 * LiveData, which the screen reads through the getters. Each load method builds a service from
 * ApiClient and runs the request through RxSchedulers.applySchedulers. It registers the
 * subscription with the base class so onCleared disposes it. Except in loadShuowen, the response
 * becomes a Resource whose data is filled only for status 200, and a thrown error becomes FAILED.
 * loadZyzx, loadKangxi and loadWord post LOADING first. The signed requests send an MD5 hex of the
 * word plus a fixed suffix.
 */
package com.kk.dict.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.kk.dict.bean.Resource;
import com.kk.dict.bean.Status;
import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.net.netbean.KangxiWordDetail;
import com.kk.dict.net.netbean.ResultStatus;
import com.kk.dict.net.netbean.SearchWordWysBean;
import com.kk.dict.net.netbean.ShuowenWordFantiDetail;
import com.kk.dict.net.netbean.WordCalligraphyList;
import com.kk.dict.net.netbean.WordZyzxResp;
import com.kk.dict.utils.HashUtils;
import com.kk.dict.utils.RxSchedulers;

import java.util.List;

import io.reactivex.functions.Consumer;

public class WordDetailViewModel extends BaseAndroidViewModel {
    /**
     * Written by loadWord, which also puts LOADING here before the request.
     */
    private MutableLiveData<Resource<SearchWordWysBean>> wordLiveData = new MutableLiveData<>();
    /**
     * Written only by loadWordDetail; there is no LOADING state, so observers see only SUCCESS or
     * FAILED.
     */
    private MutableLiveData<Resource<SearchWordWysBean>> wordDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<SearchWordWysBean>> wordInfoLiveData = new MutableLiveData<>();
    /**
     * Holds the raw response rather than a Resource, so observers test its status: -1 marks a
     * transport failure.
     */
    private MutableLiveData<ConvertBasicBean<ShuowenWordFantiDetail>> shuowenLiveData = new MutableLiveData<>();
    /**
     * Written by loadStatus; data is the integer taken from the response body, not the response
     * status.
     */
    private MutableLiveData<Resource<Integer>> statusLiveData = new MutableLiveData<>();
    /**
     * Shared by every calligraphy page and type; the arg fields on each Resource say which request
     * it answers.
     */
    private MutableLiveData<Resource<List<WordCalligraphyList.WordSVGInfo>>> calligraphyLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<KangxiWordDetail.KangxiWordBean>> kangxiLiveData = new MutableLiveData<>();
    /**
     * One LiveData serves all zyzx types, so every value is tagged with its type in arg4.
     */
    private MutableLiveData<Resource<WordZyzxResp>> zyzxLiveData = new MutableLiveData<>();

    public WordDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Resource<Integer>> getStatusLiveData() {
        return statusLiveData;
    }

    public void loadZyzx(String word, String type) {
        // The LOADING Resource is tagged with the type too, so only the matching sub-tab shows its
        // loading state.
        Resource<WordZyzxResp> resource = new Resource<>();
        resource.status = Status.LOADING;
        resource.arg4 = type;
        // This setValue runs synchronously on the calling thread, so loadZyzx must be called from
        // the main thread.
        zyzxLiveData.setValue(resource);
        addDisposable(ApiClient.getInstance(getApplication()).create(ApiService.class)
                .getWordZyzx(word, type).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<ConvertBasicBean<WordZyzxResp>>() {
                    @Override
                    public void accept(ConvertBasicBean<WordZyzxResp> resp) throws Exception {
                        Resource<WordZyzxResp> resource = new Resource<>();
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();
                        // arg4 returns the requested type (the sub-tab's tag) with every
                        // value, so each sub-tab keeps only its own.
                        resource.arg4 = type;
                        if (resource.code == 200) {
                            resource.data = resp.getData();
                        }
                        zyzxLiveData.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<WordZyzxResp> resource = new Resource<>();
                        resource.status = Status.FAILED;
                        // The failure is tagged as well, so the sub-tab that showed LOADING can
                        // leave that state.
                        resource.arg4 = type;
                        zyzxLiveData.setValue(resource);
                    }
                }));
    }

    public MutableLiveData<Resource<WordZyzxResp>> getZyzxLiveData() {
        return zyzxLiveData;
    }

    public void loadWordDetail(String word) {
        // Request signature: digest of the word followed by the salt
        String sn = HashUtils.md5Hex((word + "SIGN_SALT_PLACEHOLDER").getBytes());
        // The number 8 is passed to getWordDetail unchanged; only the response handling differs
        // from loadWord.
        addDisposable(ApiClient.getInstance(getApplication()).create(ApiService.class).getWordDetail(word, sn, 8).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<SearchWordWysBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<SearchWordWysBean> resp) throws Exception {
                        Resource<SearchWordWysBean> resource = new Resource<>();
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();
                        if (resp.getStatus() == 200) {
                            resource.data = resp.getData();
                        }
                        wordDetailLiveData.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<SearchWordWysBean> resource = new Resource<>();
                        resource.status = Status.FAILED;
                        wordDetailLiveData.setValue(resource);
                    }
                }));
    }

    public void loadWordInfo(String word) {
        String sn = HashUtils.md5Hex((word + "SIGN_SALT_PLACEHOLDER").getBytes());
        // Same signature as loadWordDetail, but getWordInfo takes no number, and results go to
        // wordInfoLiveData.
        addDisposable(ApiClient.getInstance(getApplication()).create(ApiService.class).getWordInfo(word, sn).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<SearchWordWysBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<SearchWordWysBean> resp) throws Exception {
                        Resource<SearchWordWysBean> resource = new Resource<>();
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();
                        if (resp.getStatus() == 200) {
                            resource.data = resp.getData();
                        }
                        wordInfoLiveData.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<SearchWordWysBean> resource = new Resource<>();
                        resource.status = Status.FAILED;
                        wordInfoLiveData.setValue(resource);
                    }
                }));
    }

    public MutableLiveData<Resource<SearchWordWysBean>> getWordDetailLiveData() {
        return wordDetailLiveData;
    }

    public MutableLiveData<Resource<SearchWordWysBean>> getWordInfoLiveData() {
        return wordInfoLiveData;
    }

    public void loadKangxi(String word) {
        Resource<KangxiWordDetail.KangxiWordBean> resource = new Resource<>();
        resource.status = Status.LOADING;
        // LOADING is posted before signing and subscribing, so the observer sees it before any
        // result can arrive.
        kangxiLiveData.setValue(resource);
        String signStr = HashUtils.md5Hex((word + "SIGN_SALT_PLACEHOLDER").getBytes());
        addDisposable(ApiClient.getInstance(getApplication()).create(ApiService.class).getKangxiWordDetail(word, signStr).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<ConvertBasicBean<KangxiWordDetail>>() {
            @Override
            public void accept(ConvertBasicBean<KangxiWordDetail> response) throws Exception {
                Resource<KangxiWordDetail.KangxiWordBean> resource = new Resource<>();
                resource.status = Status.SUCCESS;
                resource.code = response.getStatus();
                resource.message = response.getMessage();
                if (response.getStatus() == 200) {
                    // Only the inner KangxiWordBean is exposed; the outer KangxiWordDetail is
                    // discarded.
                    resource.data = response.getData().getKangxiWord();
                }
                kangxiLiveData.setValue(resource);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Resource<KangxiWordDetail.KangxiWordBean> resource = new Resource<>();
                resource.status = Status.FAILED;
                kangxiLiveData.setValue(resource);
            }
        }));
    }

    public MutableLiveData<Resource<KangxiWordDetail.KangxiWordBean>> getKangxiLiveData() {
        return kangxiLiveData;
    }

    /**
     * No LOADING state and no Resource wrapping: observers get the response as received.
     */
    public void loadShuowen(String word) {
        String signStr = HashUtils.md5Hex((word + "SIGN_SALT_PLACEHOLDER").getBytes());
        addDisposable(ApiClient.getInstance(getApplication()).create(ApiService.class).getShuowenWordFantiDetail(word, signStr).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<ShuowenWordFantiDetail>>() {
                    @Override
                    public void accept(ConvertBasicBean<ShuowenWordFantiDetail> response) throws Exception {
                        // Non-200 responses are passed through too, with their own status and
                        // message.
                        shuowenLiveData.setValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ConvertBasicBean<ShuowenWordFantiDetail> resp = new ConvertBasicBean<>();
                        // A fresh ConvertBasicBean with status -1 stands for a thrown error; its
                        // data is left unset.
                        resp.setStatus(-1);
                        shuowenLiveData.setValue(resp);
                    }
                }));
    }

    public MutableLiveData<ConvertBasicBean<ShuowenWordFantiDetail>> getShuowenLiveData() {
        return shuowenLiveData;
    }

    public void loadWord(String word) {
        Resource<SearchWordWysBean> resource = new Resource<>();
        resource.status = Status.LOADING;
        wordLiveData.setValue(resource);
        String sn = HashUtils.md5Hex((word + "SIGN_SALT_PLACEHOLDER").getBytes());
        // The number 16 is passed to searchWord unchanged.
        addDisposable(ApiClient.getInstance(getApplication()).create(ApiService.class).searchWord(word, sn, 16).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<SearchWordWysBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<SearchWordWysBean> resp) throws Exception {
                        Resource<SearchWordWysBean> resource = new Resource<>();
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();
                        if (resp.getStatus() == 200) {
                            resource.data = resp.getData();
                        }
                        wordLiveData.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<SearchWordWysBean> resource = new Resource<>();
                        resource.status = Status.FAILED;
                        wordLiveData.setValue(resource);
                    }
                }));
    }

    public MutableLiveData<Resource<SearchWordWysBean>> getWordLiveData() {
        return wordLiveData;
    }

    /**
     * Parameters are final because the anonymous callbacks capture them and copy them into each
     * Resource.
     */
    public void loadCalligraphy(final String word, final String type, final int pageIndex, final int pageSize, final boolean loadMore) {
        addDisposable(ApiClient.getInstance(getApplication()).create(ApiService.class).getWordCalligraphyList(word, type, pageIndex, pageSize).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<ConvertBasicBean<WordCalligraphyList>>() {
                    @Override
                    public void accept(ConvertBasicBean<WordCalligraphyList> resp) throws Exception {
                        Resource<List<WordCalligraphyList.WordSVGInfo>> resource = new Resource<>();
                        resource.status = Status.SUCCESS;
                        resource.code = resp.getStatus();
                        resource.message = resp.getMessage();
                        // Both paths echo the request into arg1 to arg4. For example,
                        // loadCalligraphy(word, "a", 2, 20, true) yields arg1 2, arg2 20, arg3
                        // true and arg4 "a", so the observer knows which page and type arrived and
                        // whether it was a load-more.
                        resource.arg1 = pageIndex;
                        resource.arg2 = pageSize;
                        resource.arg3 = loadMore;
                        resource.arg4 = type;
                        if (resp.getStatus() == 200) {
                            // Only the handwriting list is kept; it stays null unless the status
                            // is 200.
                            resource.data = resp.getData().getHandwritings();
                        }
                        calligraphyLiveData.setValue(resource);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Resource<List<WordCalligraphyList.WordSVGInfo>> resource = new Resource<>();
                        resource.status = Status.FAILED;
                        resource.arg1 = pageIndex;
                        resource.arg2 = pageSize;
                        resource.arg3 = loadMore;
                        resource.arg4 = type;
                        calligraphyLiveData.setValue(resource);
                    }
                }));
    }

    public MutableLiveData<Resource<List<WordCalligraphyList.WordSVGInfo>>> getCalligraphyLiveData() {
        return calligraphyLiveData;
    }

    public void loadStatus(String word) {
        // The only loader here whose request is not signed and takes just the word.
        addDisposable(ApiClient.getInstance(getApplication()).create(ApiService.class).getWordStatus(word).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<ConvertBasicBean<ResultStatus>>() {
            @Override
            public void accept(ConvertBasicBean<ResultStatus> resp) throws Exception {
                Resource<Integer> resource = new Resource<>();
                resource.status = Status.SUCCESS;
                resource.code = resp.getStatus();
                resource.message = resp.getMessage();
                if (resp.getStatus() == 200) {
                    // code and data differ: with response status 200 and a body status of 1, code
                    // is 200 and data is 1.
                    resource.data = resp.getData().getStatus();
                }

                statusLiveData.setValue(resource);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Resource<Integer> resource = new Resource<>();
                resource.status = Status.FAILED;
                // FAILED carries no code or data, so observers cannot tell the word's status on a
                // transport error.
                statusLiveData.setValue(resource);
            }
        }));
    }
}
