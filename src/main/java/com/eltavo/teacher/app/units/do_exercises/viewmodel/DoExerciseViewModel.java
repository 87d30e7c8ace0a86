/*
 * Sends exercise-page requests for favorites, notes and note praise through the owning activity's
 * doApi. Each method builds a JSON body from its arguments and passes it along with an endpoint
 * path. Results go to the caller's ApiResult, except in collect, where the response is ignored.
 * load does nothing, so these methods are the whole interface.
 */
package com.eltavo.teacher.app.units.do_exercises.viewmodel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.pdu.base.ApiResult;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoExerciseViewModel extends ApiStructure {
    private BaseActivity activity;

    public DoExerciseViewModel(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void load() {

    }

    public void getCollectInfo(List<TQuestion> questionList, ApiResult result) {
        // Collects the question ids in list order under "ids". An empty list sends an empty array.
        List qids = new ArrayList<>();
        for (TQuestion question : questionList) {
            qids.add(question.getId());
        }
        JSONObject body = new JSONObject();
        body.put("ids", qids);
        activity.doApi(false, "do_exercises/getQuestionsFavorite", JSON.toJSONString(body), result);
    }

    public void collect(TQuestion question) {
        Map args = new HashMap();
        args.put("qid", question.getId());
        // The action mirrors the question's current collect flag, so the caller must set that flag
        // to the wanted state before calling: true sends "add" and false sends "del".
        args.put("action", question.getCollect() ? "add" : "del");
        activity.doApi(false, "do_exercises/actionFavorite", JSON.toJSONString(args), result -> {
        });
    }

    public void getAllNotes(List<TQuestion> questionList, ApiResult result) {
        List qids = new ArrayList<>();
        for (TQuestion question : questionList) {
            qids.add(question.getId());
        }
        JSONObject body = new JSONObject();
        body.put("ids", qids);
        activity.doApi(false, "do_exercises/getQuestionsNotes", JSON.toJSONString(body), result);
    }

    public void getNotes2Page(String qid, int page, ApiResult result) {
        JSONObject body = new JSONObject();
        body.put("qid", qid);
        body.put("page", page);
        // Uses the same endpoint as getAllNotes, but sends a single qid and a page number instead
        // of an id list.
        activity.doApi(false, "do_exercises/getQuestionsNotes", JSON.toJSONString(body), result);
    }

    public void addNote(String oid, String qid, String content, ApiResult result) {
        JSONObject body = new JSONObject();
        body.put("id", oid);
        body.put("qid", qid);
        body.put("content", content);
        // Unlike the other requests, this one uses the doApi overload without the leading boolean
        // argument.
        activity.doApi("do_exercises/addNote", JSON.toJSONString(body), result);
    }

    public void praiseNote(String nid, String qid, boolean isAdd, ApiResult result) {
        JSONObject body = new JSONObject();
        body.put("id", nid);
        body.put("qid", qid);
        body.put("action", isAdd ? "add" : "del");
        activity.doApi(false, "do_exercises/actionPraise", JSON.toJSONString(body), result);
    }
}
