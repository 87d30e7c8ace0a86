/*
 * Holds the exercise-page configuration that fastjson maps to and from JSON: top-bar menus,
 * question groups, cover, body, submit and recommend sections, and a commit flag. The outer class
 * splits menus into folded and unfolded lists and finds the timer menu. The nested Menu class
 * reads timer settings out of its free-form params JSON, keeps the font scale in shared
 * preferences, and opens the popups for the draft, answer sheet, pause and more actions.
 * Menu.doTimer pauses and later restarts the timer view held in Menu.timer, and that field is left
 * out of serialization.
 */
package com.eltavo.teacher.app.units.do_exercises.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lxj.xpopup.XPopup;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.units.do_exercises.dialog.DraftDialog;
import com.eltavo.teacher.app.units.do_exercises.dialog.MoreDialog;
import com.eltavo.teacher.app.units.do_exercises.dialog.RestDialog;
import com.eltavo.teacher.app.units.do_exercises.dialog.SheetDialog;
import com.eltavo.teacher.app.utils.DisplayUtil;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.SharedPreferencesHelper;
import com.eltavo.teacher.app.widget.TimeRunTextView;

import java.util.ArrayList;
import java.util.List;

//base-model
public class TPConfig {
    public String action;
    public List<Menu> menus;
    public List<TQuestionGroup> questionGroups;
    public Cover cover;
    public Body body;
    public Submit submit;
    public Recommend recommend;

    /**
     * commit starts as COMMIT_DO (1), and COMMIT_UNDO is 0.
     */
    public int commit = COMMIT_DO;

    public static final int COMMIT_UNDO = 0;
    public static final int COMMIT_DO = 1;

    public static final String ACTION_NEXT = "next";
    public static final String ACTION_ANALYZE = "analyze";

    public static final String TYPE_QV = "qv";
    public static final String TYPE_EXAM = "exam";
    public static final String TYPE_ANALYSIS = "analysis";

    public static final String TYPE_SPECIAL = "special";
    public static final String TYPE_WRONG = "wrong";
    public static final String TYPE_POINT = "point";
    public static final String TYPE_FAVORITE = "favorite";
    public static final String TYPE_NOTE = "note";

    /**
     * IgnoreNonFieldGetter makes fastjson skip getters that have no backing field, so derived
     * results such as getFlodMenus and getTimerMenu do not appear as extra JSON keys.
     */
    public String toJson() {
        return JSON.toJSONString(this, SerializerFeature.IgnoreNonFieldGetter);
    }

    /**
     * Returns the menus whose unflod flag is false, in their original order. Together with
     * getUnflodMenus it splits menus into two disjoint lists. A null or empty menus gives an empty
     * list, never null.
     */
    public List<Menu> getFlodMenus() {
        List<Menu> list = new ArrayList<>();
        if (menus != null && menus.size() > 0) {
            for (Menu menu : menus) {
                if (!menu.unflod) {
                    list.add(menu);
                }
            }
        }
        return list;
    }

    public List<Menu> getUnflodMenus() {
        List<Menu> list = new ArrayList<>();
        if (menus != null && menus.size() > 0) {
            for (Menu menu : menus) {
                if (menu.unflod) {
                    list.add(menu);
                }
            }
        }
        return list;
    }

    /**
     * Returns the first menu whose type is "timer", or null when there is none or menus is null or
     * empty. Every menu scanned before the match must have a non-null type, because equals is
     * called on it.
     */
    public Menu getTimerMenu() {
        if (menus != null && menus.size() > 0) {
            for (Menu menu : menus) {
                if (menu.type.equals(Menu.TIMER)) {
                    return menu;
                }
            }
        }
        return null;
    }

    //schema----------------------------------------------------------------------------------------
    public static class Body {
        public String title;
        //是否属于信息题干类试卷
        public boolean info, statistics, analyze, note;
        public TQuestion locationQuestion;
    }

    public static class Cover {
        //标题
        public String title;

        //考试须知
        public String mem;

        //试卷说明
        public String des;
    }

    public static class Menu {
        public static final String FONT = "font";
        public static final String COLLECT = "collect";
        public static final String SHEET = "sheet";
        public static final String DEAFT = "deaft";
        public static final String MORE = "more";
        public static final String THEME = "theme";
        public static final String TIMER = "timer";
        public static final String SHARE = "share";

        public String type;
        public boolean unflod;
        /**
         * params holds a JSON value that the getters below read through its toString form. An
         * empty string gives "" or 0 instead of being parsed.
         */
        public Object params;
        @JSONField(serialize = false)
        public TimeRunTextView timer;

        public static final float FONT_SCALE_1 = 1.0f;
        public static final float FONT_SCALE_2 = 1.2f;
        public static final float FONT_SCALE_3 = 1.4f;

        public String getTimerType() {
            return TextUtils.isEmpty(params.toString()) ? "" : JsonUtil.getJsonData(params.toString(), "type");
        }

        public long getTimerDate() {
            // Parses the "time" key as a long, so whenever params is non-empty that key must be
            // present and numeric.
            return TextUtils.isEmpty(params.toString()) ? 0 : Long.parseLong(JsonUtil.getJsonData(params.toString(), "time"));
        }

        public long getSubmitTimerDate() {
            return TextUtils.isEmpty(params.toString()) ? 0 : Long.parseLong(JsonUtil.getJsonData(params.toString(), "submit_time"));
        }

        public long getSurplusDate() {
            return TextUtils.isEmpty(params.toString()) ? 0 : Long.parseLong(JsonUtil.getJsonData(params.toString(), "surplus_time"));
        }

        public void addSubmitTimerDate() {
            // Adds 1000 to "submit_time" and stores the rewritten JSON back into params in place
            // of the old value. For example, a submit_time of 5000 becomes 6000.
            long o = Long.parseLong(JsonUtil.getJsonData(params.toString(), "submit_time")) + 1000;
            params = JsonUtil.replaceValue(params.toString(), "submit_time", o);
        }

        public static final String TIMER_UP = "up";
        public static final String TIMER_DOWN = "down";

        public boolean getTimerCanPause() {
            return TextUtils.isEmpty(params.toString()) ? false : JSON.parseObject(params.toString()).getBoolean("pause");
        }

        public static float getFontScale(Context context) {
            // The scale is read from the preferences key "exercise_font_scale" and falls back to
            // FONT_SCALE_1 (1.0) when it was never set.
            SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
            return (float) helper.getSharedPreference("exercise_font_scale", Menu.FONT_SCALE_1);
        }

        public static void setFontScale(Context context, float scale) {
            // Writes the same key that getFontScale reads, so the chosen scale persists across
            // screens and launches.
            SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
            helper.put("exercise_font_scale", scale);
        }

        // 草稿
        public void doDraft(Context context, DraftDialog dialog) {
            new XPopup.Builder(context)
                    .hasShadowBg(false)
                    .asCustom(dialog)
                    .show();
        }

        //答题卡
        public void doSheet(Context context, String name, List<TQuestionGroup> questionGroups, SheetDialog.OnOperateListener listener) {
            // Opens a SheetDialog titled with name and bound to the given question groups and
            // listener, shown without a dimmed background.
            new XPopup.Builder(context)
                    .hasShadowBg(false)
                    .asCustom(new SheetDialog(context, name)
                            .bindData(questionGroups)
                            .setOnOperateListener(listener))
                    .show();
        }

        //暂停计时
        public void doTimer(Context context, String content) {
            // Does nothing unless a timer view has been bound and params allow pausing. Otherwise
            // the timer is paused while the RestDialog shows content, and it restarts when that
            // dialog is dismissed.
            if (this.timer != null && getTimerCanPause()) {
                timer.pause();
                Menu that = this;
                new RestDialog(context)
                        .setDesc(content)
                        .setDismissListener(dialog -> that.timer.start())
                        .show();
            }
        }

        public void doMore(Context context, Object question, View v, TPConfig config, MoreDialog.OnItemClickListener listener) {
            // Anchors the MoreDialog at view v, shifted by 10 dp converted to pixels. The dialog
            // receives the whole config and the current question so it can build its items.
            new XPopup.Builder(context)
                    .atView(v)
                    .offsetX(DisplayUtil.dip2px(context, 10))
                    .hasShadowBg(false)
                    .asCustom(new MoreDialog(context)
                            .bindMenus(config).bindQuestion(question)
                            .setOnItemClickListener(listener))
                    .show();
        }
    }

    public static class Recommend {
        //及格分数
        public Double pass_score;

        //推荐商品
        public List<ProductBean> products;
    }

    public static class Submit {
        public static final int SUBMIT = 1;

        public String type;
        public String id;
        public String no;
        public String item_no;
        public String mode;
        public JSONArray answer;
        public String score;
        public String answer_time;
        public int status;
        public String consolidate;
        public JSONObject favorite;
    }
}
