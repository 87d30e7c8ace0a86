/*
 * Describes one cacheable video and builds its local storage location. It is also stored as JSON
 * in a download task's extend field.
 */
package com.eltavo.teacher.app.units.download.model;

import com.eltavo.teacher.app.Config;

import java.io.Serializable;
import java.util.List;

public class VCacheBean implements Serializable {

    public String type;
    public String productNo;
    public int group;
    /**
     * Defaults to empty so that the folder path and TextUtils comparisons never see null for no.
     */
    public String no = "";
    public String name;
    public String url;
    public String time;
    public String size;
    /**
     * Selection flag read and written by DownloadPrepareAdapter.
     */
    public boolean check;
    public String m3u8;

    public List<VCacheBean> child;

    public String getCacheFolder() {
        // Example: productNo "P1", type "v", no "3" give VIDEO_DOWNLOAD_PATH + "P1/v/3/".
        return Config.VIDEO_DOWNLOAD_PATH + productNo + "/" + type + "/" + no + "/";
    }

    public String getCachePath() {
        // Appends the URL's last slash and everything after it, so "a/b/c.mp4" adds "/c.mp4". A
        // URL with no slash makes substring(-1) throw.
        return getCacheFolder() + url.substring(url.lastIndexOf("/"));
    }
}
