// Stand-in for the ffmpeg library's process helpers.
package com.videolib.libffmpeg;

public class Util {

	/**
	 * True once the process has exited; exitValue throws while it still runs.
	 */
	public static boolean isProcessCompleted(Process process) {
		try {
			process.exitValue();
			return true;
		} catch (IllegalThreadStateException e) {
			return false;
		}
	}

	public static void destroyProcess(Process process) {
		if (process != null) {
			process.destroy();
		}
	}
}
