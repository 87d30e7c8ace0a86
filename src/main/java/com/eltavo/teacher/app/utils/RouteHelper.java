package com.eltavo.teacher.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.BaseUnit;

import java.io.Serializable;

/**
 * Moves between pages of a context: forward to a page class (optionally for a result, with parameters and a
 * unit), backward closes the page.
 */
public class RouteHelper {
    private final Context context;

    public RouteHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Closes the page. */
    public void backward() {
        if (context instanceof Activity) ((Activity) context).finish();
    }

    /**
     * Opens a product's own page: a course package its list of courses, a question set or a course its
     * detail page.
     */
    public void forwardCourse(ProductBean product) {
        if (product.isTypeTrue(ProductBean.COURSE_PACKAGE)) {
            Intent intent = new Intent().setClassName(context, "com.eltavo.teacher.app.units.course.page.CoursePackageActivity");
            intent.putExtra("packageJson", JSON.toJSONString(product));
            start(intent, -1);
        } else if (product.isTypeTrue(ProductBean.QUESTION_SET)) {
            Pdu.cmd.run(context, "openUnit://question_set?no=" + product.no);
        } else {
            Pdu.cmd.run(context, "openUnit://course?no=" + product.no);
        }
    }

    public void forward(Class<?> cls) {
        start(new Intent(context, cls), -1);
    }

    public void forward(Class<?> cls, int requestCode) {
        start(new Intent(context, cls), requestCode);
    }

    private void start(Intent intent, int requestCode) {
        if (context instanceof Activity) {
            if (requestCode >= 0) ((Activity) context).startActivityForResult(intent, requestCode);
            else context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public Builder builder() {
        return new Builder();
    }

    public class Builder {
        private final Intent intent = new Intent();

        public Builder setCls(Class<?> cls) {
            intent.setClass(context, cls);
            return this;
        }

        /**
         * Adds an extra with its runtime type (text, number, boolean, Serializable, Parcelable); any other value
         * travels as its JSON text.
         */
        public Builder addParams(String key, Object value) {
            if (value == null || value instanceof String) intent.putExtra(key, (String) value);
            else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
            else if (value instanceof Serializable) intent.putExtra(key, (Serializable) value);
            else intent.putExtra(key, JSON.toJSONString(value));
            return this;
        }

        /** The unit the page gets (BaseActivity.baseUnit). */
        public Builder setUnit(BaseUnit unit) {
            intent.putExtra(BaseUnit.UNIT, unit);
            return this;
        }

        public Route build() {
            return new Route(intent);
        }
    }

    public class Route {
        private final Intent intent;

        Route(Intent intent) {
            this.intent = intent;
        }

        public void forward() {
            start(intent, -1);
        }

        public void forward(int requestCode) {
            start(intent, requestCode);
        }
    }
}
