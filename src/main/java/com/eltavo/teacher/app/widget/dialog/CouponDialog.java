/*
 * Shows a centred popup that lists coupons for a product and lets the user claim one. The coupon
 * list and product number come from the activity constructor and fill a `RecyclerArrayAdapter`
 * when the popup is created. Each row compares its coupon against the product number to show
 * either a claimed or a claimable handle. Tapping a claimable handle calls back into the dialog,
 * which posts "coupon/getCoupon" through the activity and redraws the list on success or shows an
 * alert on error. The underlined link opens the coupon unit, and the close button dismisses the
 * popup.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lxj.xpopup.core.CenterPopupView;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.model.CouponBean;
import com.eltavo.teacher.app.pdu.base.ApiErrorResult;
import com.eltavo.teacher.app.pdu.base.BaseUnitFragment;
import com.eltavo.teacher.app.pdu.widget.Alert;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils;
import com.eltavo.teacher.app.widget.CouponDashLine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponDialog extends CenterPopupView {
    /**
     * `productNo` and `coupons` are assigned only by the activity constructor; the fragment
     * constructor leaves both at null.
     */
    private String productNo;

    private List<CouponBean> coupons;

    private ImageView iv_top_bg, btn_close;
    private FrameLayout frame_bg;
    private TextView tv_my_coupon;
    private LinearLayout linear_my_coupon;
    private RecyclerView recyclerView;
    private Adapter adapter;

    /**
     * The claim request in `onOperationClick` goes through this activity.
     */
    BaseActivity activity;
    BaseUnitFragment fragment;

    public CouponDialog(BaseActivity activity, String productNo, List<CouponBean> list) {
        super(activity);
        this.activity = activity;
        this.productNo = productNo;
        this.coupons = list;
    }

    public CouponDialog(BaseUnitFragment fragment) {
        super(fragment.getContext());
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        iv_top_bg = findViewById(R.id.iv_top_bg);
        frame_bg = findViewById(R.id.frame_bg);
        tv_my_coupon = findViewById(R.id.tv_my_coupon);
        linear_my_coupon = findViewById(R.id.linear_my_coupon);
        recyclerView = findViewById(R.id.recyclerView);
        btn_close = findViewById(R.id.btn_close);

        // `setFlags` replaces every paint flag, anti-aliasing included, so anti-aliasing is
        // switched back on right after the underline is set.
        tv_my_coupon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_my_coupon.getPaint().setAntiAlias(true);//抗锯齿

        // The popup's backgrounds and icons come from the current `Theme`, so they follow the
        // active colour scheme rather than fixed resources.
        frame_bg.setBackground(ThemeShapeUtils.getRound(getContext(), 10, R.color.active));
        iv_top_bg.setImageBitmap(Theme.instance().icon(R.drawable.ic_dialog_coupon_top));
        linear_my_coupon.setBackground(new BitmapDrawable(Theme.instance().icon(R.drawable.ic_dialog_coupon_bottom_bg)));
        btn_close.setImageBitmap(Theme.instance().icon(R.drawable.ic_dialog_close));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new Adapter(getContext(),productNo));

        tv_my_coupon.setOnClickListener(view -> {
            Pdu.cmd.run(getContext(), "openUnit://coupon");
        });
        // The adapter is cleared before filling so that it holds exactly the entries of `coupons`.
        adapter.clear();

        adapter.addAll(coupons);

        btn_close.setOnClickListener(view -> {
            dismiss();
        });

        adapter.setOnItemOperationListener(new Adapter.OnItemOperationListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onOperationClick(int position) {
                // The request body is JSON with "p_no" set to the dialog's product number and "no"
                // set to the tapped coupon's `realNo()`.
                Map<String, String> params = new HashMap<>();
                params.put("p_no", productNo);
                params.put("no", adapter.getItem(position).realNo());
                activity.doApi("coupon/getCoupon", JSON.toJSONString(params), new ApiErrorResult() {
                    @Override
                    public void onSuccess(String response) {
                        // Success only redraws the rows; each row's claimed state is read again
                        // from `isGeted(productNo)` in `setData`.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {
                        // On failure the user sees a fixed prefix followed by the error text.
                        Alert.open("领取失败 " + error);
                    }
                });
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_coupon;
    }

    /**
     * A list adapter for coupons. It keeps the product number so that each row can judge its
     * claimed state for that product, and it forwards row and handle taps to one listener.
     */
    public static class Adapter extends RecyclerArrayAdapter<CouponBean> {

        private OnItemOperationListener onItemOperationListener;

        private String productNo;

        public Adapter(Context context,String productNo) {
            super(context);
            this.productNo = productNo;
        }

        public interface OnItemOperationListener {
            void onItemClick(int position);

            void onOperationClick(int position);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row gets a new holder that inflates item_coupon_dialog and binds its fields.
            return new ViewHolder(parent);
        }


        class ViewHolder extends BaseViewHolder<CouponBean> {

            @BindView(R.id.tvName)
            TextView tvName;
            @BindView(R.id.tvType)
            SuperButton tvType;
            @BindView(R.id.tvDesc)
            TextView tvDesc;
            @BindView(R.id.tvTime)
            TextView tvTime;
            @BindView(R.id.dash_line)
            CouponDashLine dashLine;
            @BindView(R.id.tvAmount)
            TextView tvAmount;
            @BindView(R.id.tvUnit)
            TextView tvUnit;
            @BindView(R.id.tv_limit)
            TextView tvLimit;
            @BindView(R.id.btnHandle)
            TextView btnHandle;
            @BindView(R.id.linear_handle)
            LinearLayout linearHandle;
            @BindView(R.id.linear_bg)
            LinearLayout linearBg;

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_coupon_dialog);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(final CouponBean item) {
                // Backgrounds and colours are set again on each bind, because holders are recycled
                // and the handle background is overwritten below.
                linearBg.setBackground(ThemeShapeUtils.getRound(getContext(), 5, R.color.white));
                linearHandle.setBackground(ThemeShapeUtils.getRightRound(getContext(), 5, R.color.primary));
                tvType.setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape();
                tvType.setTextColor(Theme.instance().color(R.color.primary));
                dashLine.setTheme(Theme.instance().color(R.color.active), Theme.instance().color(R.color.divider));
                tvName.setText(item.name);
                tvType.setText(item.getShowType());
                tvDesc.setText(item.intro);
                tvTime.setText(item.getShowPeriod());
                tvAmount.setText(item.value);
                tvUnit.setText(item.getShowUnit());

                // The limit row is hidden when `getShowLimit` is empty; its text is still assigned
                // either way.
                tvLimit.setVisibility(TextUtils.isEmpty(item.getShowLimit()) ? View.GONE : View.VISIBLE);
                tvLimit.setText(item.getShowLimit());

                linearHandle.setVisibility(View.VISIBLE);

                // A claimed coupon shows "已领取" on a b3 background, and an unclaimed one shows "领取"
                // on the primary colour; either branch replaces the background set above.
                if (item.isGeted(productNo)) {
                    btnHandle.setText("已领取");
                    linearHandle.setBackground(ThemeShapeUtils.getRightRound(getContext(), 5, R.color.b3));
                } else {
                    btnHandle.setText("领取");
                    linearHandle.setBackground(ThemeShapeUtils.getRightRound(getContext(), 5, R.color.primary));
                }

                // The claimed state is checked again at tap time, so tapping an already claimed
                // handle does nothing; the position is the data position, not the adapter
                // position.
                linearHandle.setOnClickListener(view -> {
                    if (onItemOperationListener != null) {
                        if (!item.isGeted(productNo)) {
                            onItemOperationListener.onOperationClick(getDataPosition());
                        }
                    }
                });

                itemView.setOnClickListener(view -> {
                    if (onItemOperationListener != null) {
                        onItemOperationListener.onItemClick(getDataPosition());
                    }
                });
            }
        }

        public void setOnItemOperationListener(OnItemOperationListener onItemOperationListener) {
            this.onItemOperationListener = onItemOperationListener;
        }
    }

}
