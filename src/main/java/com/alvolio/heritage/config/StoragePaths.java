/*
 * Builds storage directory paths once, when the class loads: the static fields are set in
 * declaration order, then the static block derives the remaining paths from ROOT_DIR and
 * currentMonth. ROOT_DIR reads App.getAppContext(), so the class must not be touched before the
 * application context exists.
 */
package com.alvolio.heritage.config;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Storage file paths.
 */
public class StoragePaths {


    public static SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy-MM");
    /**
     * Formatted once at class load with the year-month pattern, so it keeps the load month for the
     * whole process even after the calendar month changes.
     */
    public static String currentMonth = MONTH_FORMAT.format(new Date());


    //根目录
    public static final String ROOT_DIR = App.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/heritage";

    //图片
    public static final String PICTURES_DIR;
    //录音
    public static final String RECORDINGS_DIR;
    //下载目录
    public static final String DOWNLOAD_DIR;

    // 其余路径只计算，不保存
    static {
        //根目录(有sd 卡时使用sd卡，没有则使用/mnt/sdcard)
        String rootDirNew = (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : "/mnt/sdcard") + "/heritage";

        PICTURES_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/heritage";
        //摄影
        String dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/heritage";
        RECORDINGS_DIR = Environment.getExternalStoragePublicDirectory("Recordings").getAbsolutePath() + "/heritage";

        // Relies on ROOT_DIR's initializer having already run, which the textual order of the
        // static members guarantees.
        DOWNLOAD_DIR = ROOT_DIR + "/download";
        //日志
        String logDir = ROOT_DIR + "/log";
        //日志
        String normalLogFile = currentMonth + "_log.txt";
        //image cache
        String cacheDir = ROOT_DIR + "/cache";
        String apkDir = ROOT_DIR + "/apk";
        //文档文件保存目录
        String filePdf = ROOT_DIR + "/file/pdf";
    }

}
