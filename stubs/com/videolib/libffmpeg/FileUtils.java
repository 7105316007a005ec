// Stand-in for the ffmpeg library's FileUtils: the ffmpeg program to run is Debian's ffmpeg on the
// PATH, not a binary bundled with the app.
package com.videolib.libffmpeg;

import android.content.Context;

public class FileUtils {

	public static String getFFmpeg(Context context) {
		return "ffmpeg";
	}
}
