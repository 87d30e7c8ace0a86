package com.eltavo.teacher.app.pdu.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.utils.ApiHelper;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.RouteHelper;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import butterknife.ButterKnife;

/**
 * Fragment layer of the units: inflates getLayout(), binds it, then initData → LoadSir on loadingTarget() →
 * initView → initListener → the unit's data (onConstructUnitData).
 */
public abstract class BaseUnitFragment extends Fragment {
    protected Context context;
    public RouteHelper routeHelper;
    public LoadService loadService;
    public BaseUnit baseUnit = unitInstance();

    protected abstract int getLayout();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    public abstract BaseUnit unitInstance();

    public abstract void onConstructUnitData(boolean isServer, String unitData);

    /** The view LoadSir covers with its status pages; none by default. */
    public View loadingTarget() {
        return null;
    }

    /** Retry of a LoadSir status page. */
    public void reload() {
        constructUnitData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (routeHelper == null) routeHelper = new RouteHelper(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        // LoadSir puts its frame where the target stood: the fragment's own frame stays the page its container lays out.
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.addView(view);
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        View target = loadingTarget();
        if (target != null) loadService = LoadSir.getDefault().register(target, v -> reload());
        initView();
        initListener();
        constructUnitData();
    }

    public void setBaseUnit(BaseUnit unit) {
        this.baseUnit = unit;
        if (getView() != null) constructUnitData();
    }

    /** Builds the unit's data again: u.&lt;unitKey&gt; (LOCAL) or the reply of &lt;unitKey&gt;/init (SERVER). */
    public void constructUnitData() {
        if (baseUnit == null || baseUnit.construct == null) return;
        if (BaseUnitActivity.SERVER.equals(baseUnit.construct)) {
            doApi(false, baseUnit.unitKey + "/init", initBody(baseUnit), new ApiErrorResult() {
                @Override
                public void onSuccess(String result) {
                    onConstructUnitData(true, result);
                }

                @Override
                public void onError(String error) {
                    ApiHelper.toast(context, JsonUtil.getJsonData(error, "rt.m"));
                }
            });
        } else {
            onConstructUnitData(false, Pdu.dp.get("u." + baseUnit.unitKey));
        }
    }

    /** The unit's param as a call body: "{}" when it has none. */
    public static String initBody(BaseUnit unit) {
        return JsonUtil.toJSONObject(unit.param) == null ? "{}" : unit.param;
    }

    public void doApi(String url, String jsonData, ApiResult result) {
        doApi(true, url, jsonData, result);
    }

    public void doApi(boolean showLoading, String url, String jsonData, ApiResult result) {
        Activity a = getActivity();
        if (a instanceof BaseActivity) {
            ((BaseActivity) a).doApi(showLoading, url, jsonData, result);
        } else if (context != null) {
            new ApiHelper(context).post(url, jsonData, result, null);
        }
    }
}
