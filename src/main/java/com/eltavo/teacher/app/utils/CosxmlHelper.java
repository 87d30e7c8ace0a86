package com.eltavo.teacher.app.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.pdu.base.ApiErrorResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads the user's avatar picture. The picture goes to the app's own server (settings/uploadAvatar),
 * which stores it, sets p.user.profile.icon to its address and sends that back in dp.
 */
public class CosxmlHelper {
    private final BaseActivity activity;

    private CosxmlHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public static CosxmlHelper newInstance(BaseActivity activity) {
        return new CosxmlHelper(activity);
    }

    public void uploadAvatar(File file, ApiErrorResult result) {
        byte[] bytes;
        try (InputStream in = new FileInputStream(file)) {
            bytes = new byte[(int) file.length()];
            int off = 0, n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) off += n;
        } catch (IOException e) {
            result.onError(e.getMessage());
            return;
        }
        JSONObject body = new JSONObject();
        body.put("name", file.getName());
        body.put("image", Base64.encodeToString(bytes, Base64.NO_WRAP));
        activity.doApi("settings/uploadAvatar", body.toJSONString(), result);
    }
}
