/*
 * Forwards Aria download completion and failure events to the Theme given to setListener, dropping
 * the failure's exception.
 */
package com.eltavo.teacher.app.utils.theme;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class Theme$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private Theme obj;

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.onTaskComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, java.lang.Exception e) {
    obj.onTaskFail(task);
  }

  @Override
  public void setListener(Object obj) {
    // Must run before any event arrives, since obj starts null.
    this.obj= (Theme) obj;
  }
}
