// Stand-in for UMeng share/auth (com.umeng.umsdk:share-core), which no registry serves: no platform app is reached,
// so no share or sign-in ever completes (the in-project UmengHelper reports them failed); activity results
// that platform apps would return are accepted and ignored.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
