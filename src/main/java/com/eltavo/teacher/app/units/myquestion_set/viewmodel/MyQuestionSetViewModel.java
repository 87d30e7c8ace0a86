/*
 * Builds the list of question sets the user owns. load reads the user's question-set entries as
 * Virtual records and looks up each product's JSON by its key. It then copies the entry's expiry
 * onto the parsed ProductBean. Entries whose product is missing or does not parse are dropped. A
 * missing entry list leaves myQuestion empty, not null.
 */
package com.eltavo.teacher.app.units.myquestion_set.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionSetViewModel extends ApiStructure {

    public String title;

    public List<ProductBean> myQuestion;

    @Override
    public void load() {
        title = Pdu.dp.get("u.myquestion_set.topbar.title");
        myQuestion = new ArrayList<>();
        List<Virtual> keys = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.question_set"), Virtual.class);
        if (keys != null) {
            for (Virtual v : keys) {
                ProductBean pb = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + v.key), ProductBean.class);
                if (pb != null) {
                    pb.expiry = v.expiry;
                    myQuestion.add(pb);
                }

            }

        }
    }

    /**
     * One owned entry as JsonUtil parses it from JSON: the product key used in the lookup, plus
     * its expiry text.
     */
    private static class Virtual {
        public String key;
        public String expiry;
    }
}
