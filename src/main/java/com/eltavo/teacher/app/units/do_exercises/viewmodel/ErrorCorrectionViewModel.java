/*
 * Loads the title and the selectable options for the error-correction screen from Pdu.dp string
 * entries, parsing the options JSON into Option objects.
 */
package com.eltavo.teacher.app.units.do_exercises.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.List;

public class ErrorCorrectionViewModel extends ApiStructure {
    public String title;

    public List<Option> options;

    @Override
    public void load() {
        this.title = Pdu.dp.get("u.do_exercises.correct.topbar.title");
        // The options entry must be a JSON array whose objects carry key, text and check.
        this.options = JsonUtil.toJSONArray(Pdu.dp.get("u.do_exercises.correct.options"), Option.class);
    }

    public static class Option {
        public String key, text;
        public boolean check;
    }
}
