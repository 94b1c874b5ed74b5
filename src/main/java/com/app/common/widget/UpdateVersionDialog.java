/*
 * Shows an update prompt filled from the bean, and either downloads the new APK inside the dialog
 * (forced update) or hands the URL to DownloadVersionServer and closes (optional update). Download
 * callbacks from HttpApi post messages to DownLoadHandler, which updates the progress views, locks
 * both buttons while downloading, and launches the installer on finish. isComplete and appFilePath
 * are shared between that handler and onClick, so a later tap on the update button installs the
 * finished file instead of downloading again. setForceUpdate touches views found in inflateView,
 * so it must run after the view has been inflated.
 */
package com.app.common.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.common.BaseApplication;
import com.app.common.R;
import com.app.common.bean.UpdateVersionBean;
import com.app.common.event.ClearVideoCacheEvent;
import com.app.common.http.HttpApi;
import com.app.common.http.IDownloadCallback;
import com.app.common.service.DownloadVersionServer;
import com.app.common.util.AppUtil;
import com.app.common.util.StorageUtil;
import com.app.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UpdateVersionDialog extends BaseDialog<UpdateVersionBean> implements View.OnClickListener {

    private TextView tvCancel, tvUpdate;
    private View dividerLine; //按钮分割线
    private LinearLayout lyProgress;
    private TextView tvProgress;
    private ProgressBar progressBar;
    private TextView forceNotice; //强制更新提示
    /**
     * Scale for progress values: the downloaded fraction is multiplied by this to get a whole
     * percent.
     */
    private final int MAX_PROGRESS = 100;

    private Activity activity;
    /**
     * Defaults to true, so without a call to setForceUpdate the update button downloads inside the
     * dialog and cancel exits the app.
     */
    private boolean isForceUpdate = true; //是否强制更新
    private DownLoadHandler mHandler; //下载进度handler
    private String appFilePath; //下载app的文件路径
    /**
     * Set only by the FINISH_DOWN message and reset when a new download starts; while false, the
     * update button starts or retries a download.
     */
    private boolean isComplete; //下载是否完成

    public UpdateVersionDialog(Activity activity, UpdateVersionBean data) {
        super(activity, R.layout.dialog_update, data);
        this.activity = activity;
        mHandler = new DownLoadHandler();
    }

    @Override
    public void inflateView(View view) {

    }

    @Override
    public void inflateView(View view, UpdateVersionBean data) {
        tvCancel = view.findViewById(R.id.cancel);
        tvCancel.setOnClickListener(this);
        tvUpdate = view.findViewById(R.id.update);
        tvUpdate.setOnClickListener(this);
        dividerLine = view.findViewById(R.id.divider);
        TextView contentText = view.findViewById(R.id.content);
        contentText.setText(data.appContent);
        forceNotice = view.findViewById(R.id.notice);
        lyProgress = view.findViewById(R.id.lyt_progress);
        tvProgress = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.download_progress);
        // dialog_update is shared with UpdateDialog: show this dialog's buttons instead of its.
        tvCancel.setVisibility(View.VISIBLE);
        tvUpdate.setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.btn_ok).setVisibility(View.GONE);
    }

    //设置强制更新
    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
        // Forced mode relabels cancel and stops the dialog from being cancelled by touching
        // outside; the optional branch only hides the notice and progress area and leaves
        // cancelability as it was.
        if (isForceUpdate) {
            tvCancel.setText(R.string.logout);
            forceNotice.setVisibility(View.VISIBLE);
            setCancelable(false);//点击灰色区域不会操作dialog
        } else {
            forceNotice.setVisibility(View.GONE);   //不强制更新就不显示
            lyProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        if (view == tvCancel) {
            dismissDialog();
            // In forced mode declining ends the app: all activities are finished and listeners are
            // told to clear the video cache.
            if (isForceUpdate) {//强制更新，不更新时退出应用
                BaseApplication.get().finishAllActivities();
                EventBus.getDefault().post(new ClearVideoCacheEvent());
            }
        } else if (view == tvUpdate) {
            if (isComplete) {//下载完成点击安装app
                AppUtil.installApk(appFilePath, activity);
            } else {
                updateApp();
            }

        }
    }

    private void updateApp() {
        if (isForceUpdate) {
            if (getBean() != null && !TextUtils.isEmpty(getBean().url))
                downloadApp(getBean().url);//下载最新版本apk
        } else {
            // The service is started even when the bean has no URL; in that case the intent simply
            // carries no downUrl extra.
            Intent intent = new Intent(activity, DownloadVersionServer.class);
            if (getBean() != null && !TextUtils.isEmpty(getBean().url))
                intent.putExtra("downUrl", getBean().url);
            activity.startService(intent);
            dismissDialog(); //启动服务，关闭弹窗
        }

    }

    //下载最新的app
    private void downloadApp(String url) {
        isComplete = false;
        // Every download is written to the same file name under the storage path, and this path is
        // what installApk later reads.
        appFilePath = StorageUtil.getStoragePath(activity) + "/xl.apk";

        HttpApi.downloadNewVersion(activity, url, appFilePath, new IDownloadCallback() {
            @Override
            public void onStart() {
                mHandler.sendEmptyMessage(DownloadVersionServer.START_DOWN);
            }

            @Override
            public void onProgress(long total, int current, byte[] buffer) {

                // Converts bytes to a whole percent, e.g. current 512 of total 2048 gives 0.25 ×
                // 100 = 25.
                int progress = Math.round((float) current / (float) total * MAX_PROGRESS);
                // Posts only when the percent has risen at least one above the bar's current
                // value, so chunks within the same percent don't flood the handler.
                if ((progress - progressBar.getProgress()) >= 1) {
                    Message message = mHandler.obtainMessage();
                    message.what = DownloadVersionServer.UPDATE_PROGRESS;
                    message.arg1 = progress;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFinish() {
                mHandler.sendEmptyMessage(DownloadVersionServer.FINISH_DOWN);
            }

            @Override
            public void onError(Exception error) {
                mHandler.sendEmptyMessage(DownloadVersionServer.DOWN_ERROR);
            }
        });
    }

    /**
     * Created in the constructor with no Looper argument, so it handles messages on the thread
     * that built the dialog, which is where the download callbacks' view changes are applied.
     */
    private class DownLoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DownloadVersionServer.START_DOWN://开始
                    lyProgress.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    // Both buttons are disabled during the download so it can't be dismissed or
                    // started twice; the finish and error messages re-enable them.
                    tvCancel.setClickable(false);
                    tvUpdate.setClickable(false);
                    break;
                case DownloadVersionServer.UPDATE_PROGRESS://更新状态
                    Log.e("-----", msg.arg1 + "");
                    progressBar.setProgress(msg.arg1);
                    tvProgress.setText(String.format("%d%s", msg.arg1, "%"));
                    break;
                case DownloadVersionServer.FINISH_DOWN://结束
                    isComplete = true;
                    tvCancel.setClickable(true);
                    tvUpdate.setText(R.string.install_app);
                    tvUpdate.setClickable(true);
                    // Installation starts right away; the relabelled button lets the user launch
                    // it again from the same file.
                    AppUtil.installApk(appFilePath, activity);  //安装app
                    break;
                case DownloadVersionServer.DOWN_ERROR://失败
                    ToastUtil.show(activity, R.string.download_fair);
                    tvCancel.setClickable(true);
                    // isComplete stays false, so tapping retry runs updateApp and downloads again.
                    tvUpdate.setText(R.string.retry);
                    tvUpdate.setClickable(true);
                    break;

                default:
                    break;
            }
        }
    }
}
