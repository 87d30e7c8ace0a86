/*
 * Sets up process-wide libraries once at application start, in order: crash reporting, logging,
 * global pull-to-refresh defaults, load-state pages and the map SDK. It stores itself in a static
 * holder so code without a Context can reach the application. A helper gives WebView a separate
 * data directory in processes other than the main one on API 28 and later, finding the current
 * process name by matching its pid.
 */
package com.eltavo.teacher.app

import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.baidu.mapapi.SDKInitializer
import com.kingja.loadsir.core.LoadSir
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.RefreshFooter
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta

class App: MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        // Assigned first so later setup and any caller of getContext see it; reading the lateinit
        // field before this point throws UninitializedPropertyAccessException.
        appContext = this
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)

        Beta.enableHotfix = false


        initLogger()


        initSmartRefresh()


        // Registers the empty, loading and timeout pages globally so any LoadSir-wrapped view can
        // switch between them.
        LoadSir.beginBuilder()
            .addCallback(EmptyCallback())//添加各种状态页
            .addCallback(LoadingCallback())
            .addCallback(TimeoutCallback())
            .commit()


        SDKInitializer.initialize(applicationContext)
    }

    companion object {
        private lateinit var appContext: Context
        /**
         * The return type is nullable, but it never actually returns null: before onCreate the
         * lateinit access throws instead.
         */
        fun getContext(): Context? {
            return appContext
        }
    }


    private fun initLogger() {

        // Hides thread info and tags every log line "ykt"; each addLogAdapter call adds another
        // adapter, so output would print twice if this ran again.
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false) // (Optional) Whether to show thread info or not. Default true
            .tag("ykt")   // (Optional) Global tag for every log. Default PRETTY_LOGGER
            .build()
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))

    }



    /**
     * These defaults have the lowest priority: settings made on an individual SmartRefreshLayout
     * override them.
     */
    private fun initSmartRefresh() {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
            layout.setReboundDuration(300)

            //全局设置（优先级最低）
            layout.setHeaderHeight(80f)
            layout.setFooterHeight(50f)
            // Content moves 0.4 px per pixel dragged, so a 100 px pull moves it 40 px.
            layout.setDragRate(0.4f)
            layout.setFooterHeight(100f)
        }
        //设置默认的 Header 和 Footer 的构造器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->//全局设置主题颜色
            layout.setEnableHeaderTranslationContent(true)
            // Colors are read from the current Theme each time a header is created, so new layouts
            // follow theme changes; the lambda returns the header as its last expression.
            val header = MaterialHeader(context).setColorSchemeColors(
                Theme.instance().color(R.color.primary),
                Theme.instance().color(R.color.secondary)
            )
            header.setShowBezierWave(false)
            header.setSize(50)
            header
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            RefreshFooter(context)
        }
    }


    @TargetApi(28)
    private fun initWebprocess() {
        // setDataDirectorySuffix exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            // The main process keeps the default directory, and every other process uses its own
            // name as a suffix, because WebViews in several processes cannot share one data
            // directory.
            if ("com.eltavo.teacher.app" != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * Scans the running app processes for the entry whose pid equals this process's pid; returns
     * null for a null context or when no entry matches.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.getRunningAppProcesses()) {
            if (process.pid == android.os.Process.myPid()) {
                return process.processName
            }
        }
        return null
    }
}
