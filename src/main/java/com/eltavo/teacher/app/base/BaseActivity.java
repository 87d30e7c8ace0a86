package com.eltavo.teacher.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.pdu.base.ApiErrorResult;
import com.eltavo.teacher.app.pdu.base.ApiResult;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;
import com.eltavo.teacher.app.pdu.base.BaseUnitFragment;
import com.eltavo.teacher.app.pdu.utils.AtyManager;
import com.eltavo.teacher.app.pdu.widget.Loading;
import com.eltavo.teacher.app.utils.ApiHelper;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.RouteHelper;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import butterknife.ButterKnife;

/**
 * Base of the unit pages. onCreate: the unit (from the intent, else unitInstance()) → bindLayout() →
 * initData(extras) → LoadSir on loadingTarget() → initView → loadTheme → doBusiness, which constructs the
 * unit's data and hands it to onConstructUnitData.
 */
public abstract class BaseActivity extends BaseUnitActivity {
    protected Context context;
    protected BaseActivity activity;
    public RouteHelper routeHelper;
    public Loading loading;
    public LoadService loadService;

    protected abstract int bindLayout();

    public abstract void initData(Bundle bundle);

    public abstract void initView(Bundle savedInstanceState, View contentView);

    /** Called with options when the page is shown again by a command (back://, doFunction://reload). */
    public abstract void reload(String options);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        routeHelper = new RouteHelper(this);
        loading = new Loading(routeHelper);
        AtyManager.getInstance().addActivity(this);
        BaseUnit unit = getIntent().getParcelableExtra(BaseUnit.UNIT);
        baseUnit = unit != null ? unit : unitInstance();
        setContentView(bindLayout());
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ButterKnife.bind(this);
        initData(getIntent().getExtras());
        View target = loadingTarget();
        if (target != null) loadService = LoadSir.getDefault().register(target, v -> reload(""));
        initView(savedInstanceState, contentView);
        loadTheme();
        doBusiness();
    }

    @Override
    protected void onDestroy() {
        loading.finish();
        AtyManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** The view LoadSir covers with its status pages; none by default. */
    public View loadingTarget() {
        return null;
    }

    public void doBusiness() {
        constructUnitData();
    }

    public void loadTheme() {
    }

    public void setStatusBar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
    }

    /** Called when the SERVER construct of the unit fails, with the reply text. */
    public void failInfo(String failInfo) {
        ApiHelper.toast(this, JsonUtil.getJsonData(failInfo, "rt.m"));
    }

    /** A call the server asks for (doFunction://postApi?url=...). */
    public void postApi(Activity activity, String jsonData) {
    }

    /** Builds the unit's data again: u.&lt;unitKey&gt; (LOCAL) or the reply of &lt;unitKey&gt;/init (SERVER). */
    public void constructUnitData() {
        if (baseUnit == null || baseUnit.construct == null) return;
        if (SERVER.equals(baseUnit.construct)) {
            doApi(baseUnit.unitKey + "/init", BaseUnitFragment.initBody(baseUnit), new ApiErrorResult() {
                @Override
                public void onSuccess(String result) {
                    onConstructUnitData(true, result);
                }

                @Override
                public void onError(String error) {
                    failInfo(error);
                }
            });
        } else {
            onConstructUnitData(false, Pdu.dp.get("u." + baseUnit.unitKey));
        }
    }

    public void doApi(String url, ApiResult result) {
        doApi(true, url, null, result);
    }

    public void doApi(String url, String jsonData, ApiResult result) {
        doApi(true, url, jsonData, result);
    }

    public void doApi(boolean showLoading, String url, ApiResult result) {
        doApi(showLoading, url, null, result);
    }

    /** POSTs jsonData to the server's url; showLoading shows the loading dialog until the reply. */
    public void doApi(boolean showLoading, String url, String jsonData, ApiResult result) {
        if (showLoading) loading.start();
        ApiResult cb = result;
        if (this instanceof ApiCallBack) {
            ApiCallBack page = (ApiCallBack) this;
            cb = new ApiErrorResult() {
                @Override
                public void onSuccess(String reply) {
                    page.onResponse(reply, true);
                    result.onSuccess(reply);
                }

                @Override
                public void onError(String error) {
                    page.onError(error);
                    ApiHelper.fail(context, result, error);
                }
            };
        }
        ApiHelper.getInstance(this).post(url, jsonData, cb, showLoading ? () -> loading.finish() : null);
    }
}
