/*
 * Converts dp to pixels and reads screen size from system display metrics, and picks an unused
 * numbered output path in a RemoveWatermarkFromVideo folder on external storage; videoList is one
 * static list shared across the process.
 */
package com.example.utill;

import android.content.res.Resources;
import android.os.Environment;

import com.example.model.VideoData;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

	public static String appFontTitle ="roboto_medium.ttf";
	
	public static int dpToPx(int dp) {
		// The cast truncates, so 10 dp at density 2.75 gives 27.5 and returns 27.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static String getTargetFileName(String inputFileName) {   //get an unused numbered file name in the output folder
	       File f = new File(Environment.getExternalStorageDirectory()+"/RemoveWatermarkFromVideo");

	        if (!f.exists()) {
	            f.mkdirs();
	        }

	        File file = new File(inputFileName).getAbsoluteFile();
	        final String fileName = file.getName();

	        File outputFolder = new File(Environment.getExternalStorageDirectory()+"/RemoveWatermarkFromVideo").getAbsoluteFile();
	       
	        // Only names with the input's base name as prefix and its extension as suffix are
	        // listed; the input name must contain a dot, or substring throws.
	        String[] filenames = outputFolder.list(new FilenameFilter() {

	            @Override
	            public boolean accept(File dir, String filename) {
	                if (filename == null) return false;
	                return filename.startsWith(fileName.substring(0, fileName.lastIndexOf("."))) && filename.endsWith(fileName.substring(fileName.lastIndexOf(".")));
	            }

	        });

	        // File.list returns null when the folder is missing or unreadable, and the empty array
	        // then leaves suffix -0 free.
	        if (filenames == null) {
	            filenames = new String[0];
	        }

	        List<String> fileList = Arrays.asList(filenames);

	        int count = 0;

	        // Counts up from 0 until a name is free: for clip.mp4, with clip-0.mp4 and clip-1.mp4
	        // present, it returns the path of clip-2.mp4.
	        while (true) {
	            String targetFile = fileName.substring(0, fileName.lastIndexOf(".")) + "-" + String.format("%d", count++) + fileName.substring(fileName.lastIndexOf("."));

	            if (!fileList.contains(targetFile))
	                return new File(Environment.getExternalStorageDirectory()+"/RemoveWatermarkFromVideo", targetFile).getAbsolutePath();

	        }
	 }
	public static ArrayList<VideoData> videoList = new ArrayList<VideoData>();
}
