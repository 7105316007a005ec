/*
 * Mutable video record; videouri and thvideoPath are static, shared by all instances.
 */
package com.example.model;

import android.graphics.Bitmap;

public class VideoData {
public String videoName;
public String videoPath;
public Bitmap bmp;
public static String videouri;
public static String thvideoPath;
public long videoId;

}
