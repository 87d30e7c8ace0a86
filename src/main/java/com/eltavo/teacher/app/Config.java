package com.eltavo.teacher.app;

import android.os.Environment;

import java.math.BigDecimal;

/**
 * App-wide constants: where downloaded lesson videos go and the bytes in a megabyte.
 */
public class Config {

    /** Lesson videos are kept under <productNo>/<type>/<no>/ below this folder. */
    public static String VIDEO_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eltavo/video/";

    /** Bytes in one MB, for showing download sizes. */
    public static BigDecimal byte_format_mb = new BigDecimal(1024 * 1024);
}
