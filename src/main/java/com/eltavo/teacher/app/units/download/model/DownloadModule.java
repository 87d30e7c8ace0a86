/*
 * Wraps the Aria download engine. It starts and removes video downloads and maps stored tasks back
 * to VCacheBean records. Each task carries its VCacheBean as JSON in its extend field. Every
 * instance registers itself as an Aria listener when it is built. Rows for unfinished tasks get
 * one instance each from getAllNotCompleteTask(), which holds that task's taskId and parsed data.
 * After bindViewHolder(), the annotated callbacks repaint that row. Because every registered
 * instance hears every task, each callback first checks isNowTask() and only updates the row for
 * its own video.
 */
package com.eltavo.teacher.app.units.download.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.orhanobut.logger.Logger;
import com.eltavo.teacher.app.Config;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.pdu.widget.Alert;
import com.eltavo.teacher.app.units.download.adapter.DownloadListAdapter;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.StringUtils;
import com.eltavo.teacher.app.utils.theme.Theme;

import java.util.ArrayList;
import java.util.List;

public class DownloadModule {
    /**
     * Lazily created shared instance; it coexists with the per-task instances made through the
     * public constructor.
     */
    private static DownloadModule instance;

    /**
     * Aria task ID; stop(), resume(), cancel(), getTaskState(), getEntity() and bindCacheData()
     * all load the task by this value.
     */
    public long taskId;

    /**
     * Excluded from fastjson serialization; when it is null, every callback returns early.
     */
    @JSONField(serialize = false)
    public DownloadListAdapter.ViewHolder viewHolder;
    /**
     * Cached copy of the task's extend field; isNowTask() compares incoming tasks against it, so
     * it must be set before callbacks arrive.
     */
    public VCacheBean data;

    /**
     * Registration happens for every instance, so each one receives callbacks for all tasks until
     * ariaUnRegister() is called.
     */
    public DownloadModule() {
        Aria.download(this).register();
    }

    public synchronized static DownloadModule getInstance() {
        if (instance == null) {
            instance = new DownloadModule();
        }
        return instance;
    }

    public DownloadEntity getEntity(){
        return Aria.download(this).load(taskId).getEntity();
    }

    public List<DownloadModule> getAllNotCompleteTask(){
        // Builds one listening instance per unfinished task, each already holding its taskId and
        // parsed cache data. A null list from Aria gives an empty result.
        List<DownloadModule> tasks = new ArrayList<>();
        List<DownloadEntity> entities = Aria.download(this).getAllNotCompleteTask();
        if(entities == null){
            return tasks;
        }
        for(DownloadEntity entity : entities){
            DownloadModule task = new DownloadModule();
            task.taskId = entity.getId();
            task.bindCacheData();
            tasks.add(task);
        }
        return tasks;
    }

    /**
     * Aria获取所有任务实体，反序列化。
     */
    public List<VCacheBean> getAllTask2VCache(){
        // Reads every task, finished or not, and parses each extend field back into a VCacheBean.
        List<VCacheBean> tasks = new ArrayList<>();
        List<DownloadEntity> entities = Aria.download(this).getTaskList();
        if(entities == null){
            return tasks;
        }
        for(DownloadEntity entity : entities){
            VCacheBean task = JsonUtil.toJSONObject(
                    Aria.download(this).load(entity.getId()).getExtendField(), VCacheBean.class);
            tasks.add(task);
        }
        return tasks;
    }

    public List<VCacheBean> getAllCompleteTask2VCache(){
        List<VCacheBean> tasks = new ArrayList<>();
        // Same as getAllTask2VCache() but limited to finished tasks.
        List<DownloadEntity> entities = Aria.download(this).getAllCompleteTask();
        if(entities == null){
            return tasks;
        }
        for(DownloadEntity entity : entities){
            VCacheBean task = JsonUtil.toJSONObject(
                    Aria.download(this).load(entity.getId()).getExtendField(), VCacheBean.class);
            tasks.add(task);
        }
        return tasks;
    }

    public List<DownloadEntity> getAllCompleteTask(){
        return Aria.download(this).getAllCompleteTask();
    }

    public void resumeAllTask(){
        Aria.download(this).resumeAllTask();
    }
    public void removeAllTask(){
        Aria.download(this).removeAllTask(true);
    }
    public void removeAllCompleteTask2Product(String productNo){
        // Cancels every finished task whose record carries the given productNo; cancel(true) is
        // the same call cancel() uses to delete a task.
        List<DownloadEntity> entities = Aria.download(this).getAllCompleteTask();
        if(entities == null){
            return;
        }
        for(DownloadEntity entity : entities){
            VCacheBean task = JsonUtil.toJSONObject(
                    Aria.download(this).load(entity.getId()).getExtendField(), VCacheBean.class);
            // Extend fields that do not parse are skipped rather than compared.
            if (task == null) continue;
            if(TextUtils.equals(task.productNo, productNo)){
                Aria.download(this).load(entity.getId()).cancel(true);
            }
        }
    }

    /**
     * 删除指定的完成任务
     */
    public void remove(VCacheBean pdu){
        List<DownloadEntity> entities = Aria.download(this).getAllCompleteTask();
        if(entities == null){
            return;
        }
        for(DownloadEntity entity : entities){
            VCacheBean task = JsonUtil.toJSONObject(
                    Aria.download(this).load(entity.getId()).getExtendField(), VCacheBean.class);
            if (task == null) continue;
            // A record is identified by productNo, no and type together; the same three keys are
            // used in isNowTask().
            if(TextUtils.equals(task.productNo, pdu.productNo) && TextUtils.equals(task.no, pdu.no) && TextUtils.equals(task.type, pdu.type)){
                Aria.download(this).load(entity.getId()).cancel(true);
            }
        }
    }

    public void stopAllTask(){
        Aria.download(this).stopAllTask();
    }

    public void download(VCacheBean data) {
        // The target folder is created first so that Aria can write to getCachePath() inside it.
        new java.io.File(data.getCacheFolder()).mkdirs();
        Aria.download(this).load(data.url)
                .setFilePath(data.getCachePath(), true)
                .setExtendField(JSON.toJSONString(data, SerializerFeature.IgnoreNonFieldGetter))
                .create();
        // After the task is created, all tasks are resumed, which also starts the new one.
        resumeAllTask();
        Logger.d(Config.VIDEO_DOWNLOAD_PATH + data.productNo + "/" + data.no);
    }

    /**
     * 从任务的扩展字段读取缓存数据
     */
    public void bindCacheData() {
        // Must run after taskId is set; it fills data, which isNowTask() relies on.
        data = JsonUtil.toJSONObject(Aria.download(this).load(taskId).getExtendField(), VCacheBean.class);
    }

    public void bindViewHolder(DownloadListAdapter.ViewHolder holder) {
        viewHolder = holder;
    }

    /**
     * 结束监听
     */
    public void ariaUnRegister(){
        // After this, the instance no longer receives any callback.
        Aria.download(this).unRegister();
    }

    public void stop() {
        Aria.download(this).load(taskId).stop();
    }
    public void cancel(){
        Aria.download(this).load(taskId).cancel(true);
        // Needs a bound view holder, since it dereferences viewHolder to drop the row right after
        // cancelling.
        viewHolder.remove();
    }

    public int getTaskState(){
        return Aria.download(this).load(taskId).getTaskState();
    }

    public void resume() {
        Aria.download(this).load(taskId).resume();
    }

    /**
     * Matches on productNo, no and type rather than on task ID. Example: with this.data being
     * product "P1", no "3", type "v", a callback for a task holding product "P1", no "4" returns
     * false, so another row's progress never repaints this one. An unparsable extend field also
     * returns false.
     */
    private boolean isNowTask(DownloadTask task){
        VCacheBean data = JsonUtil.toJSONObject(task.getExtendField(), VCacheBean.class);
        if(data == null){
            return false;
        }
        if (!TextUtils.equals(data.productNo, this.data.productNo)
                || !TextUtils.equals(data.no, this.data.no)
                || !TextUtils.equals(data.type, this.data.type)) {
            return false;
        }
        return true;
    }

    /**
     * 任务等待时
     */
    @Download.onWait
    public void onWait(DownloadTask task) {
        if (viewHolder == null) {
            return;
        }
        if (!isNowTask(task)) {
            return;
        }

        // While waiting, the button is disabled and greyed, and the progress bar is reset to 0 of
        // 100.
        viewHolder.ivStatus.setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_download));
        viewHolder.tvDownloadStatus.setText("等待下载中");
        viewHolder.tvSize.setText("");
        //该任务在等待下载中
        viewHolder.btnOperate.setEnabled(false);
        viewHolder.btnOperate.setShapeSolidColor(Theme.instance().color(R.color.disable)).setUseShape();
        viewHolder.btnOperate.setText("等待");
        viewHolder.progressDownload.setMax(100);
        viewHolder.progressDownload.setProgress(0);
    }

    /**
     * 任务开始下载前
     */
    @SuppressLint("SetTextI18n")
    @Download.onPre
    public void onPre(DownloadTask task) {
        if (viewHolder == null) {
            return;
        }
        if (!isNowTask(task)) {
            return;
        }

        viewHolder.ivStatus.setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_download));
        viewHolder.tvDownloadStatus.setText("准备下载");
        // Total size in the units of Config.byte_format_mb, and the downloaded part is taken as
        // total × percent / 100. Example: a total of 20 at 35 percent shows "7M/20M", given that
        // double2String prints those values that way.
        String fileSize = StringUtils.double2String(task.getFileSize() / Config.byte_format_mb.doubleValue()) + "M";
        String currentValue = StringUtils.double2String((task.getFileSize() / Config.byte_format_mb.doubleValue()) * (task.getPercent() / 100.0)) + "M";
        viewHolder.tvSize.setText(currentValue + "/" + fileSize);

        // The button stays disabled until onTaskStart enables it as a pause control.
        viewHolder.btnOperate.setEnabled(false);
        viewHolder.btnOperate.setShapeSolidColor(Theme.instance().color(R.color.disable)).setUseShape();
        viewHolder.btnOperate.setText("准备");
        viewHolder.btnOperate.setTextColor(Theme.instance().color(R.color.common999));
        viewHolder.progressDownload.setMax(100);
        viewHolder.progressDownload.setProgress(task.getPercent());
    }

    /**
     * 任务开始时
     */
    @Download.onTaskStart
    public void onTaskStart(DownloadTask task) {
        if (viewHolder == null) {
            return;
        }
        if (!isNowTask(task)) {
            return;
        }

        // While a task runs, the status icon shows pause and the button reads "暂停". In the waiting
        // and stopped states the download icon shows instead.
        viewHolder.ivStatus.setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_pause));
        viewHolder.tvDownloadStatus.setText("开始下载");
        String fileSize = StringUtils.double2String(task.getFileSize() / Config.byte_format_mb.doubleValue()) + "M";
        String currentValue = StringUtils.double2String((task.getFileSize() / Config.byte_format_mb.doubleValue()) * (task.getPercent() / 100.0)) + "M";
        viewHolder.tvSize.setText(currentValue + "/" + fileSize);

        viewHolder.btnOperate.setEnabled(true);
        viewHolder.btnOperate.setShapeSolidColor(Theme.instance().color(R.color.divider)).setUseShape();
        viewHolder.btnOperate.setTextColor(Theme.instance().color(R.color.common999));
        viewHolder.btnOperate.setText("暂停");
        viewHolder.progressDownload.setMax(100);
        viewHolder.progressDownload.setProgress(task.getPercent());
    }

    /**
     * 任务下载中
     */
    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        if (viewHolder == null) {
            return;
        }
        if (!isNowTask(task)) {
            return;
        }

        viewHolder.ivStatus.setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_pause));
        // The status text appends Aria's formatted speed, separated by four spaces.
        viewHolder.tvDownloadStatus.setText("下载中    " + task.getConvertSpeed());
        String fileSize = StringUtils.double2String(task.getFileSize() / Config.byte_format_mb.doubleValue()) + "M";
        String currentValue = StringUtils.double2String((task.getFileSize() / Config.byte_format_mb.doubleValue()) * (task.getPercent() / 100.0)) + "M";
        viewHolder.tvSize.setText(currentValue + "/" + fileSize);

        viewHolder.btnOperate.setEnabled(true);
        viewHolder.btnOperate.setText("暂停");
        viewHolder.btnOperate.setTextColor(Theme.instance().color(R.color.common999));
        viewHolder.btnOperate.setShapeSolidColor(Theme.instance().color(R.color.divider)).setUseShape();
        viewHolder.progressDownload.setMax(100);
        viewHolder.progressDownload.setProgress(task.getPercent());
    }

    /**
     * 任务恢复时
     */
    @Download.onTaskResume
    public void onTaskResume(DownloadTask task) {

    }

    /**
     * 任务被停止时
     */
    @Download.onTaskStop
    public void onTaskStop(DownloadTask task) {
        if (viewHolder == null) {
            return;
        }
        if (!isNowTask(task)) {
            return;
        }

        // When stopped, the button is enabled as a primary-coloured "继续" control, and the progress
        // reached so far stays shown.
        viewHolder.ivStatus.setImageBitmap(Theme.instance().icon(R.drawable.ic_cache_item_download));
        viewHolder.tvDownloadStatus.setText("暂停下载");
        String fileSize = StringUtils.double2String(task.getFileSize() / Config.byte_format_mb.doubleValue()) + "M";
        String currentValue = StringUtils.double2String((task.getFileSize() / Config.byte_format_mb.doubleValue()) * (task.getPercent() / 100.0)) + "M";
        viewHolder.tvSize.setText(currentValue + "/" + fileSize);

        viewHolder.btnOperate.setEnabled(true);
        viewHolder.btnOperate.setText("继续");
        viewHolder.btnOperate.setTextColor(Theme.instance().color(R.color.white));
        viewHolder.btnOperate.setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape();
        viewHolder.progressDownload.setMax(100);
        viewHolder.progressDownload.setProgress(task.getPercent());
    }

    /**
     * 任务被取消时
     */
    @Download.onTaskCancel
    public void onTaskCancel(DownloadTask task) {

    }

    /**
     * 任务完成时
     */
    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        if (viewHolder == null) {
            return;
        }
        if (!isNowTask(task)) {
            return;
        }

        // Unregisters first so this instance stops receiving callbacks, then drops its row and
        // shows a completion message using the cached name.
        ariaUnRegister();
        viewHolder.remove();
        Alert.open(data.name + " 已缓存完成");
    }

    /**
     * 任务失败时
     */
    @Download.onTaskFail
    public void onTaskFail(DownloadTask task) {
    }
}
