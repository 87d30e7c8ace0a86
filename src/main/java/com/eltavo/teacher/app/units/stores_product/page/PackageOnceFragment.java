/*
 * Shows one product's intro page inside a web view, with an optional horizontal row of recommended
 * products beneath it. newInstance packs the intro and recommendation beans into the fragment
 * arguments. initData reads them back and creates the adapter, which initView then attaches, so
 * initData must run first. initView loads the intro either as a URL or as filled-in HTML, puts a
 * loading overlay on the web view, and fills the recommendation row from the bean's own list or
 * from a server call. initListener ties the overlay to page loading and sizes the web view to its
 * content when a page finishes.
 */
package com.eltavo.teacher.app.units.stores_product.page;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseFragment;
import com.eltavo.teacher.app.model.IntroBean;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.URLActionWebView;
import com.eltavo.teacher.app.units.stores_product.adapter.RecommendItemAdapter;
import com.eltavo.teacher.app.units.stores_product.viewmodel.ProductViewModel;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageOnceFragment extends BaseFragment {

    @BindView(R.id.tv_recommend_lable)
    TextView tvRecommendLable;
    @BindView(R.id.recyclerView_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.linear_recommend)
    LinearLayout linearRecommend;
    @BindView(R.id.webView)
    URLActionWebView webView;

    private RecommendItemAdapter adapter;
    private IntroBean intro;
    private ProductViewModel.RecommendBean recommend;
    private LoadService loadService;

    private ProductViewModel viewModel;

    /**
     * Both beans are stored as Serializable arguments so they survive fragment re-creation, and
     * initData reads them back under the same keys.
     */
    public static PackageOnceFragment newInstance(IntroBean intro, ProductViewModel.RecommendBean recommend) {

        Bundle args = new Bundle();
        args.putSerializable("intro", intro);
        args.putSerializable("recommend", recommend);
        PackageOnceFragment fragment = new PackageOnceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_product_once;
    }

    @Override
    protected void initData() {
        this.intro = (IntroBean) getArguments().getSerializable("intro");
        this.recommend = (ProductViewModel.RecommendBean) getArguments().getSerializable("recommend");
        adapter = new RecommendItemAdapter(context);
    }

    @Override
    protected void initView() {
        viewModel = ProductViewModel.getInstance();
        recyclerViewRecommend.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRecommend.setAdapter(adapter);

        // The label comes from the shared ProductViewModel instance, not from the recommend
        // argument, so that instance must already be loaded.
        tvRecommendLable.setText(viewModel.recommend.title);

        // Without an intro, nothing is loaded and the overlay, the recommendation row and item
        // clicks below are never set up.
        if (null == intro) return;
        if (intro.isUrl()) {
            webView.loadUrl(intro.url);
        } else {
            // The page is built from a template fetched under c.other.html, with its
            // {body_content} and {head} placeholders replaced by the intro's parts.
            String htmlData = Pdu.dp.get("c.other.html")
                    .replace("{body_content}", intro.html.body_content).replace("{head}", intro.html.head);
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }

        // Reloading from the overlay shows the loading state again before reloading, and
        // onPageFinished in initListener later switches it to success.
        loadService = LoadSir.getDefault().register(webView, (Callback.OnReloadListener) v -> {
            loadService.showCallback(LoadingCallback.class);
            webView.reload();
        });
        loadService.showCallback(LoadingCallback.class);

        if (recommend.show) {
            linearRecommend.setVisibility(View.VISIBLE);
            // "self" means ProductViewModel has already computed the list locally. Any other value
            // asks the server, keyed by the shared instance's current product number and category.
            if (TextUtils.equals(recommend.get, "self")) {
                adapter.clear();
                adapter.addAll(recommend.products);
            } else {
                Map<String, Object> body = new HashMap<>();
                body.put("no", viewModel.productNo);
                body.put("st_id", viewModel.productCate);
                doApi("stores_product/recommendInfo", JSON.toJSONString(body), json -> {
                    // The product list is read from the rt.d.data path of the response and
                    // replaces whatever the adapter held.
                    List<ProductBean> recommendProducts = JSON.parseArray(JsonUtil.getJsonData(JSON.parseObject(json), "rt.d.data"), ProductBean.class);
                    adapter.clear();
                    adapter.addAll(recommendProducts);
                });
            }
        } else {
            linearRecommend.setVisibility(View.GONE);
        }
        adapter.setOnItemClickListener(position -> Pdu.cmd.run(context, "openUnit://stores_product?no=" + adapter.getItem(position).no));
    }

    @Override
    protected void initListener() {
        // Returning true consumes long presses, so the web view's own long-press handling does not
        // run.
        webView.setOnLongClickListener(v -> true);
        webView.setLoadListener(new URLActionWebView.LoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadService.showCallback(LoadingCallback.class);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Besides hiding the overlay, this resizes the view to the screen width and the
                // page's full rendered height, so the whole page is laid out at once.
                loadService.showSuccess();
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                params.width = getResources().getDisplayMetrics().widthPixels;
                // The height is the rendered content height. Content 2000 at scale 1.5 gives a new
                // height of 3000 px.
                params.height = (int) (webView.getContentHeight() * webView.getScale());
                webView.setLayoutParams(params);
            }
        });
    }
}
