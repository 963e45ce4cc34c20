/*
 * Builds a per-class cache directory and creates it if it is missing. External storage is used
 * when it is mounted, and the app cache directory otherwise.
 */
package com.cyderio.learn.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileHelper {

  @SuppressLint("SdCardPath")
  public static String getCoursewareFilePath(Context context, int classId) {

    boolean sdCardExist = Environment.getExternalStorageState()
        .equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在

    //优先保存到SD卡中
    String filePath = context.getPackageName() + "/cache/" + classId + "/";
    if (sdCardExist) {
      filePath = Environment.getExternalStorageDirectory() + File.separator + filePath;
    } else {//如果SD卡不存在或无法使用，则进入存储空间使用缓存空间
      filePath = context.getCacheDir().getPath() + classId + "/";
    }

    File file = new File(filePath);

    //判断文件目录是否存在
    if (!file.exists()) {
      file.mkdirs();
    }
    // File normalises the path, so the returned string has no trailing separator; a failed mkdirs
    // is not reported.
    return file.getPath();
  }
}
