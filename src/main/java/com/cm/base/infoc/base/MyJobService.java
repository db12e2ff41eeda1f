/*
 * Runs a scheduled job that reports cached data through CacheManager on an AsyncTask, off the main
 * thread. onStartJob returns true because the work continues asynchronously and ends only when
 * jobFinished is called from the task or its report callback.
 */
package com.cm.base.infoc.base;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;
import android.os.Build;

import com.cm.base.infoc.report.ReportCallback;
import com.cm.base.infoc.util.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {

    private CacheUploadTask uploadTask;

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.i("onStartJob");
        uploadTask = new CacheUploadTask();
        uploadTask.execute(params);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.i("onStopJob");
        if (uploadTask != null) {
            uploadTask.cancel(true);
        }
        // Returning true asks the scheduler to reschedule the stopped job.
        return true;
    }

    final class CacheUploadTask extends AsyncTask<JobParameters, Void, Void> {

        @Override
        protected final Void doInBackground(JobParameters... params) {
            CacheManager cacheManager = CacheManager.getInstance();

            // Without cache data nothing is reported, and passing true to jobFinished asks for a
            // later retry.
            if (cacheManager.cacheData == null) {
                Logger.w("初始化失败，关闭jobschedule");
                jobFinished(params[0], true);
            } else {
                Logger.i("jobschedule事件检查缓存数据");
                cacheManager.report(new ReportCallback() {
                    @Override
                    public final void onFinish() {
                        Logger.i("jobschedule执行上报完成");
                        // On API 24 and above the job asks to be rescheduled and the cache manager
                        // is released. Below that, the job ends without rescheduling.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            jobFinished(params[0], true);
                            cacheManager.release();
                        } else {
                            jobFinished(params[0], false);
                        }
                    }
                });
            }
            return null;
        }
    }
}
