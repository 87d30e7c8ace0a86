// Stand-in for LoadSir (com.kingja.loadsir:loadsir), which no registry serves: changes a status page's view
// (for example its icon and text) through LoadService.setCallBack.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
