/*
 * Looks up resource ids by name through reflection on the app's R class, and resolves colors and
 * entry names from them. getResourceId finds the nested class whose simple name matches the enum
 * constant, then scans its public fields for the requested name. getMipmap and getColor wrap that
 * lookup, and getName goes the other way, from an id to its entry name.
 */
package com.eltavo.teacher.app.utils.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

/**
 * 【使用反射来获取资源】
 */
public class ReflectionUtil {

    // 资源类型
    public enum ResourcesType {
        /**
         * Constant names are lowercase so that name() equals the simple name of the matching
         * nested class, such as color for R.color.
         */
        styleable, style, string, mipmap, menu, layout, integer, id, drawable, dimen, color, bool, attr, anim
    }

    // 获取指定资源类型的id
    public static int getResourceId(Context context, String fieldName, ResourcesType resourcesType) {
        String className = context.getPackageName() + ".R";
        try {
            Class<?> clas = Class.forName(className);
            Class<?> srcClass[] = clas.getClasses();
            for (Class<?> cl : srcClass) {
                if (cl.getSimpleName().equals(resourcesType.name())) {
                    Field[] field = cl.getFields();
                    for (Field fd : field) {
                        if (fd.getName().equals(fieldName)) {
                            try {
                                return (int) fd.get(null);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // -1 means not found: there is no R class under the package name, no matching nested class
        // or field, or the field could not be read.
        return -1;
    }

    // 获取mipmap的资源id
    public static int getMipmap(Context context, String fieldName) {
        return getResourceId(context, fieldName, ResourcesType.mipmap);
    }

    // 获取color的颜色值
    public static int getColor(Context context, String fieldName) {
        int resourceId = getResourceId(context, fieldName, ResourcesType.color);
        if (resourceId == -1){
            return -1;
        } else {
            return ContextCompat.getColor(context, resourceId);
        }
    }

    public static String getName(Context context, int resourceId){
        return context.getResources().getResourceEntryName(resourceId);
    }
}
