/*
 * Refreshes the user's membership state in the background through the platform JobScheduler.
 * JobHelper.scheduleJob queues job 99 to run this service within about a second on any network.
 * onStartJob then requests the privilege list, and if the server reports a type-11 entry with
 * status 1, it records member type 2 and that entry's expiry through MemberInfo and PrivilegeUtil.
 * Both the success and the error callbacks cancel any pending job with the same id. onStopJob
 * disposes the in-flight request held in the disposable field.
 */
package com.kk.dict.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.kk.dict.net.ApiClient;
import com.kk.dict.net.ApiService;
import com.kk.dict.net.netbean.BuyPrivilegeList;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.user.privilege.MemberInfo;
import com.kk.dict.user.privilege.PrivilegeUtil;
import com.kk.dict.utils.AppGlobals;
import com.kk.dict.utils.RxSchedulers;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 后台更新会员信息
 */
public class MemberJobService extends JobService {
    /**
     * Held so that onStopJob can cancel the request if the system stops the job early.
     */
    private Disposable disposable;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        loadPrivileges();
        // True tells the scheduler that the work continues after this method returns, since the
        // request completes asynchronously.
        return true;
    }

    private void loadPrivileges() {
        disposable = ApiClient.getInstance(AppGlobals.appContext).create(ApiService.class).getPrivilegeList("dictsw").compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<ConvertBasicBean<BuyPrivilegeList>>() {
            @Override
            public void accept(ConvertBasicBean<BuyPrivilegeList> buyPrivilegeListConvertBasicBean) throws Exception {
                // Any status other than 200 skips the update, but the job is still cancelled
                // below.
                if (buyPrivilegeListConvertBasicBean.getStatus() == 200) {
                    BuyPrivilegeList buyPrivilegeList  = buyPrivilegeListConvertBasicBean.getData();
                    BuyPrivilegeList.PrivilegeBean vipPrivilegeBean = null;
                    List<BuyPrivilegeList.PrivilegeBean> privilegeBeans = buyPrivilegeList.getPrivileges();
                    if (privilegeBeans != null) {
                        // Only the first entry of type 11 is used; any later ones are ignored.
                        for (BuyPrivilegeList.PrivilegeBean privilege : privilegeBeans) {
                            if (privilege.getType() == 11) {  //VIP
                                vipPrivilegeBean = privilege;
                                break;
                            }
                        }
                    }

                    // A missing entry or any other status leaves the stored member state
                    // unchanged; this path only sets membership and never clears it.
                    if (vipPrivilegeBean != null && vipPrivilegeBean.getStatus() == 1) {  //会员
                        MemberInfo.setMemberPrivilegeType(2);
                        PrivilegeUtil.setPackagePrivilegeType(AppGlobals.appContext, 2, vipPrivilegeBean.getExpire());
                    }
                }
                // Runs on both the 200 and the non-200 paths, so a queued copy of this job does
                // not fire again.
                JobHelper.cancelJob(AppGlobals.appContext);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network or parse failure also cancels the pending job, with no retry.
                JobHelper.cancelJob(AppGlobals.appContext);
            }
        });
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (disposable != null) {
            disposable.dispose();
        }
        // False asks the scheduler not to reschedule the stopped job.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static helpers that schedule, check and cancel this service's job, always by JOB_ID.
     */
    public static class JobHelper {

        public static final int JOB_ID = 99;

        /**
         * Scans all of the app's pending jobs for JOB_ID; a missing scheduler service counts as
         * not pending.
         */
        public static boolean isJobPending(Context context) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();
                if (jobInfos.size() > 0) {
                    for (JobInfo jobInfo : jobInfos) {
                        if (JOB_ID == jobInfo.getId()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        public static void scheduleJob(Context context) {
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context, MemberJobService.class));
            // The delay is in seconds: 0.5 gives a minimum latency of 500 ms and a deadline of
            // 1000 ms.
            float delay = 0.5f;
            builder.setMinimumLatency((long)(delay * 1000));
            builder.setOverrideDeadline(2 * (long)(delay * 1000));
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            builder.setRequiresDeviceIdle(false);
            builder.setRequiresCharging(false);
            // The job is not persisted, so a reboot drops it.
            builder.setPersisted(false);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.schedule(builder.build());
            }
        }

        /**
         * Cancels only when JOB_ID is found among the pending jobs; otherwise it does nothing.
         */
        public static void cancelJob(Context context) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();
                if (jobInfos.size() > 0) {
                    for (JobInfo jobInfo : jobInfos) {
                        if (JOB_ID == jobInfo.getId()) {
                            jobScheduler.cancel(JobHelper.JOB_ID);
                            break;
                        }
                    }
                }
            }
        }
    }
}
