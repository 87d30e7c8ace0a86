// Stand-in for citypicker (liji.library.dev:citypickerview), which no registry serves: a bottom dialog with a
// title bar (cancel, title, confirm) and up to three lists (province, city, district) over a small bundled
// list of places; confirm reports the chosen beans to the OnCityItemClickListener.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks are made by tapping rows in plain lists, where the library scrolls wheels instead.
 */
public class CityPickerView {
    /** The bundled places: "province|city:district,district;city:district,...". */
    private static final String[] PLACES = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区",
            "上海市|上海市:黄浦区,徐汇区,长宁区,浦东新区",
            "重庆市|重庆市:渝中区,江北区,南岸区,沙坪坝区,九龙坡区",
            "广东省|广州市:越秀区,天河区,海珠区;深圳市:福田区,罗湖区,南山区",
            "四川省|成都市:锦江区,青羊区,武侯区;绵阳市:涪城区,游仙区",
            "浙江省|杭州市:上城区,西湖区,滨江区;宁波市:海曙区,江北区",
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private int province;
    private int city;
    private int district;

    /**
     * Only keeps the context, whereas the library's init also loads its region data; this stub
     * reads its places from PLACES instead.
     */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static String provinceName(int p) {
        return PLACES[p].split("\\|")[0];
    }

    private static String[] cities(int p) {
        return PLACES[p].split("\\|")[1].split(";");
    }

    private static List<String> cityNames(int p) {
        List<String> names = new ArrayList<>();
        for (String c : cities(p)) {
            names.add(c.split(":")[0]);
        }
        return names;
    }

    private static List<String> districtNames(int p, int c) {
        return Arrays.asList(cities(p)[c].split(":")[1].split(","));
    }

    private static List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            names.add(provinceName(i));
        }
        return names;
    }

    private void selectDefaults() {
        province = Math.max(0, provinceNames().indexOf(config.getDefaultProvinceName()));
        city = Math.max(0, cityNames(province).indexOf(config.getDefaultCityName()));
        district = Math.max(0, districtNames(province, city).indexOf(config.getDefaultDistrictName()));
    }

    public void showCityPicker() {
        selectDefaults();
        float dp = context.getResources().getDisplayMetrics().density;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(Color.parseColor(config.getTitleBackgroundColor()));
        TextView cancel = text(config.getCancelText(), config.getCancelTextColor(), config.getCancelTextSize());
        TextView title = text(config.getTitle(), config.getTitleTextColor(), config.getTitleTextSize());
        TextView confirm = text(config.getConfirmText(), config.getConfirmTextColor(), config.getConfirmTextSize());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        bar.addView(cancel, lp);
        lp = new RelativeLayout.LayoutParams(-2, -1);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, lp);
        lp = new RelativeLayout.LayoutParams(-2, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        bar.addView(confirm, lp);
        root.addView(bar, new LinearLayout.LayoutParams(-1, (int) (48 * dp)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor(config.getLineColor()));
        root.addView(line, new LinearLayout.LayoutParams(-1, Math.max(1, config.getLineHeigh())));

        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(lists, new LinearLayout.LayoutParams(-1, (int) (config.getVisibleItems() * 40 * dp)));
        Column provinces = new Column(lists);
        Column cities = config.getWheelType() != CityConfig.WheelType.PRO ? new Column(lists) : null;
        Column districts = config.getWheelType() == CityConfig.WheelType.PRO_CITY_DIS ? new Column(lists) : null;
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                provinces.set(provinceNames(), province);
                if (cities != null) {
                    cities.set(cityNames(province), city);
                }
                if (districts != null) {
                    districts.set(districtNames(province, city), district);
                }
            }
        };
        provinces.onPick = i -> {
            province = i;
            city = 0;
            district = 0;
            refresh.run();
        };
        if (cities != null) {
            cities.onPick = i -> {
                city = i;
                district = 0;
                refresh.run();
            };
        }
        if (districts != null) {
            districts.onPick = i -> {
                district = i;
                refresh.run();
            };
        }
        refresh.run();

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(new ProvinceBean(provinceName(province)),
                        cities == null ? null : new CityBean(cityNames(province).get(city)),
                        districts == null ? null : new DistrictBean(districtNames(province, city).get(district)));
            }
        });
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!config.isShowBackground()) {
                window.setDimAmount(0f);
            }
        }
        dialog.show();
    }

    private TextView text(String text, String color, int sizeSp) {
        TextView view = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    interface OnPick {
        void pick(int index);
    }

    /** One list of names; the picked row is highlighted. */
    private class Column extends BaseAdapter {
        final ListView list;
        List<String> names = new ArrayList<>();
        int picked;
        OnPick onPick;

        Column(LinearLayout parent) {
            list = new ListView(context);
            list.setDivider(null);
            list.setAdapter(this);
            list.setOnItemClickListener((a, v, position, id) -> {
                if (onPick != null) {
                    onPick.pick(position);
                }
            });
            parent.addView(list, new LinearLayout.LayoutParams(0, -1, 1));
        }

        void set(List<String> names, int picked) {
            this.names = names;
            this.picked = picked;
            notifyDataSetChanged();
            list.setSelection(Math.max(0, picked - config.getVisibleItems() / 2));
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            TextView text;
            if (config.getCustomItemLayout() != 0) {
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(config.getCustomItemLayout(), parent, false);
                }
                text = view.findViewById(config.getCustomItemTextViewId());
            } else {
                if (view == null) {
                    view = text("", "#333333", 15);
                    view.setMinimumHeight((int) (40 * context.getResources().getDisplayMetrics().density));
                }
                text = (TextView) view;
            }
            text.setText(names.get(position));
            boolean isPicked = position == picked;
            text.setTextColor(isPicked ? 0xFF333333 : 0xFF999999);
            view.setBackgroundColor(isPicked ? 0xFFF2F2F2 : Color.TRANSPARENT);
            return view;
        }
    }
}
