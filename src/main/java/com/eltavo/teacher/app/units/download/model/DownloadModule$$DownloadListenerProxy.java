/*
 * Passes each Aria download callback on to the DownloadModule set through setListener(). Every
 * callback passes only the task along; onTaskFail drops its exception. setListener() must run
 * before any callback arrives, because obj is dereferenced without a check.
 */
package com.eltavo.teacher.app.units.download.model;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadModule$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private DownloadModule obj;

    @Override
    public void onTaskComplete(DownloadTask task) {
        this.obj.onTaskComplete(task);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        this.obj.onTaskCancel(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        this.obj.onTaskStart(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        this.obj.onTaskRunning(task);
    }

    @Override
    public void onPre(DownloadTask task) {
        this.obj.onPre(task);
    }

    @Override
    public void onWait(DownloadTask task) {
        this.obj.onWait(task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        this.obj.onTaskFail(task);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        this.obj.onTaskResume(task);
    }

    @Override
    public void setListener(Object obj) {
        // The cast requires the registered object to be a DownloadModule.
        this.obj = (DownloadModule) obj;
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        this.obj.onTaskStop(task);
    }
}
