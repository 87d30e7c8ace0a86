/*
 * Builds a bottom share sheet. Each constructor picks a share template from the Pdu.dp config by
 * content kind, appends the item number to its url, replaces its {title} placeholders and prepares
 * a UmengHelper from the result. onCreate lists the targets named in the config's share_list as a
 * four-column grid. A tap either copies the link to the clipboard or shares through the helper,
 * with the activity's loading shown while sharing. If no template is found, helper stays null and
 * every tap only reports that the share data could not be assembled.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;
import com.eltavo.teacher.app.App;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.model.ShareBean;
import com.eltavo.teacher.app.pdu.widget.Alert;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion;
import com.eltavo.teacher.app.units.question.page.QuestionFragment;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.UmengHelper;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends BottomPopupView {
    /**
     * Looked up by findViewById in onCreate, so it is null before the popup is created.
     */
    TextView tvTitle;
    RecyclerView recyclerView;
    private Adapter adapter;
    /**
     * Null when built from a QuestionFragment, so the share listener checks it before touching
     * loading.
     */
    BaseActivity activity;

    /**
     * Stays null when the config has no template for the kind, and helper then stays null too.
     */
    private ShareBean share = null;
    private UmengHelper helper;
    public OnShareSuccessListener shareSuccessListener;

    /**
     * This constructor sets no template, so helper remains null and any tap only shows the failure
     * alert.
     */
    public ShareDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public ShareDialog(BaseActivity activity, ProductBean product) {
        super(activity);
        this.activity = activity;
        // Only the three listed product types pick a template; any other type leaves share null,
        // and the constructor returns early.
        switch (product.type) {
            case "course":
                share = JsonUtil.toJSONObject(Pdu.dp.get("c.other.share.share_config.share_course"), ShareBean.class);
                break;
            case "question_set":
                share = JsonUtil.toJSONObject(Pdu.dp.get("c.other.share.share_config.share_question_set"), ShareBean.class);
                break;
            case "physicalgoods":
                share = JsonUtil.toJSONObject(Pdu.dp.get("c.other.share.share_config.share_product"), ShareBean.class);
                break;
        }
        if (share == null) return;
        // For example, a template url U and product no 12 become U?no=12.
        share.url = share.url + "?no=" + product.no;
        // String.replace swaps every {title} occurrence for the product name, and text without the
        // placeholder is left unchanged.
        share.title = share.title.replace("{title}", product.name);
        share.content = share.content.replace("{title}", product.name);
        // The prepared helper is kept for onCreate's click handler, which later calls share on it
        // with the chosen platform.
        helper = UmengHelper.getInstance(activity)
                .setWeb(share.url)
                .setThumb(share.img)
                .setTitle(share.title)
                .setDescription(share.content)
                .ready();
    }

    public ShareDialog(BaseActivity activity, TQuestion question) {
        super(activity);
        this.activity = activity;
        // Question shares use the share_question template, keyed by the question id and titled by
        // the question title.
        share = JsonUtil.toJSONObject(Pdu.dp.get("c.other.share.share_config.share_question"), ShareBean.class);
        if (share == null) return;
        share.url = share.url + "?no=" + question.getId();
        share.title = share.title.replace("{title}", question.getTitle());
        share.content = share.content.replace("{title}", question.getTitle());
        helper = UmengHelper.getInstance(activity)
                .setWeb(share.url)
                .setThumb(share.img)
                .setTitle(share.title)
                .setDescription(share.content)
                .ready();

    }

    public ShareDialog(BaseActivity activity, String no, String title) {
        super(activity);
        this.activity = activity;
        // Fixed to the share_news template; no and title fill the url and the placeholders the
        // same way as for products.
        share = JsonUtil.toJSONObject(Pdu.dp.get("c.other.share.share_config.share_news"), ShareBean.class);
        if (share == null) return;
        share.url = share.url + "?no=" + no;
        share.title = share.title.replace("{title}", title);
        share.content = share.content.replace("{title}", title);
        helper = UmengHelper.getInstance(activity)
                .setWeb(share.url)
                .setThumb(share.img)
                .setTitle(share.title)
                .setDescription(share.content)
                .ready();
    }

    public ShareDialog(BaseActivity activity, String type, String no, String title) {
        super(activity);
        this.activity = activity;
        // The config key is built from type, so type must name an entry under share_config or
        // share stays null.
        share = JsonUtil.toJSONObject(Pdu.dp.get("c.other.share.share_config." + type), ShareBean.class);
        Logger.d("type:" + type + ";no:" + no + ";title:" + title);
        if (share == null) return;
        // Only share_mixed also appends Pdu's client code as a second query parameter, for example
        // U?no=7&clientcode=C; other types get just the no parameter.
        if (type.equals("share_mixed")) {
            share.url = share.url + "?no=" + no + "&clientcode=" + Pdu.getClientCode(App.Companion.getContext());
        } else {
            share.url = share.url + "?no=" + no;
        }
        share.title = share.title.replace("{title}", title);
        share.content = share.content.replace("{title}", title);
        helper = UmengHelper.getInstance(activity)
                .setWeb(share.url)
                .setThumb(share.img)
                .setTitle(share.title)
                .setDescription(share.content)
                .ready();
    }

    /**
     * Works like the typed activity constructor but takes the context and the helper's activity
     * from the fragment. The activity field is never set here, so no loading is shown while
     * sharing.
     */
    public ShareDialog(QuestionFragment fragment, String type, String no, String title) {
        super(fragment.getContext());
        share = JsonUtil.toJSONObject(Pdu.dp.get("c.other.share.share_config." + type), ShareBean.class);
        Logger.d("type:" + type + ";no:" + no + ";title:" + title);
        if (share == null) return;
        if (type.equals("share_mixed")) {
            share.url = share.url + "?no=" + no + "&clientcode=" + Pdu.getClientCode(App.Companion.getContext());
        } else {
            share.url = share.url + "?no=" + no;
        }
        share.title = share.title.replace("{title}", title);
        share.content = share.content.replace("{title}", title);
        helper = UmengHelper.getInstance(fragment.getActivity())
                .setWeb(share.url)
                .setThumb(share.img)
                .setTitle(share.title)
                .setDescription(share.content)
                .ready();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_share_label);
        tvTitle.setTextColor(Theme.instance().color(R.color.common333));
        recyclerView = findViewById(R.id.recyclerView);
        // Four share targets per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter = new Adapter(getContext()));
        // Without a share_list in the config, the method returns here, leaving the grid empty and
        // no click listener set.
        JSONArray share_list = JsonUtil.toJSONArray(Pdu.dp.get("c.other.share.share_list"));
        if (share_list == null) return;
        for (int i = 0; i < share_list.size(); i++) {
            JSONObject item = share_list.getJSONObject(i);
            // Targets appear in config order, and unknown type strings are skipped. The copy entry
            // gets a null SHARE_MEDIA, which the click handler uses to choose copying over
            // sharing.
            switch (item.getString("type")) {
                case "wx"://微信好友
                    adapter.add(new ShareItem(SHARE_MEDIA.WEIXIN, R.drawable.ic_share_wechat, item.getString("label")));
                    break;
                case "wx_zone"://微信朋友圈
                    adapter.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.ic_share_wechat_circle, item.getString("label")));
                    break;
                case "qq":
                    adapter.add(new ShareItem(SHARE_MEDIA.QQ, R.drawable.ic_share_qq, item.getString("label")));
                    break;
                case "qq_zone":
                    adapter.add(new ShareItem(SHARE_MEDIA.QZONE, R.drawable.ic_share_qzone, item.getString("label")));
                    break;
                case "copy":
                    adapter.add(new ShareItem(null, R.drawable.ic_share_link, item.getString("label")));
                    break;
            }
        }
        adapter.setOnItemClickListener(position -> {
            // The sheet closes before any action, so the alerts and the share run after the popup
            // is gone.
            dismiss();
            // A null helper means the constructor found no template or was the one without
            // parameters.
            if (helper == null) {
                Alert.open("分享参数组装失败");
                return;
            }
            if (adapter.getItem(position).type == null) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies share.url, which already carries the ?no= suffix added by the
                // constructor.
                cm.setPrimaryClip(ClipData.newRawUri("Label", Uri.parse(share.url)));
                Alert.open("链接已复制到粘贴板");
            } else {
                // A new listener is attached for each share. Loading starts on onStart and
                // finishes on result, error or cancel, always only when activity is non-null.
                helper.setUMShareListener(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        if (activity != null) activity.loading.start();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Alert.open("分享成功");
                        // The success callback fires only from onResult, not on error or cancel.
                        if (shareSuccessListener != null) shareSuccessListener.onShareSuccess();
                        if (activity != null) activity.loading.finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Alert.open("分享失败 " + throwable.getMessage());
                        if (activity != null) activity.loading.finish();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (activity != null) activity.loading.finish();
                    }
                }).share(adapter.getItem(position).type);
            }
        });
    }

    /**
     * Returns this, so it can be chained straight after a constructor.
     */
    public ShareDialog setShareSuccessListener(OnShareSuccessListener shareSuccessListener) {
        this.shareSuccessListener = shareSuccessListener;
        return this;
    }

    public interface OnShareSuccessListener {
        void onShareSuccess();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share;
    }


    /**
     * One grid entry: type is the share platform, or null for the copy-link entry.
     */
    public static class ShareItem {
        public SHARE_MEDIA type;
        public int iconRes;
        public String name;

        public ShareItem(SHARE_MEDIA type, int iconRes, String name) {
            this.type = type;
            this.iconRes = iconRes;
            this.name = name;
        }
    }


    public static class Adapter extends RecyclerArrayAdapter<ShareItem> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Unlike LifeImageDialog's adapter, these holders stay recyclable, so setData must
            // reset both the icon and the name each time it binds.
            return new ViewHolder(parent);
        }

        class ViewHolder extends BaseViewHolder<ShareItem> {
            @BindView(R.id.iv_ico)
            ImageView ivIco;
            @BindView(R.id.tv_name)
            TextView tvName;

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_share);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(ShareItem data) {
                // The icon bitmap comes from Theme by resource id rather than being set straight
                // from the resource.
                ivIco.setImageBitmap(Theme.instance().icon(data.iconRes));
                tvName.setText(data.name);
            }
        }
    }

}
