/*
 * Checks that FileUtils.getTargetFileName places the source name plus a numeric suffix in the
 * app's folder and takes the first number not yet used. That is 0 when no such file exists, and 2
 * once clip-0.mp4 and clip-1.mp4 are present.
 */
package com.example.utill;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Test
	public void targetFileNameTakesTheFirstUnusedNumber() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "RemoveWatermarkFromVideo");

		assertEquals(new File(folder, "clip-0.mp4").getAbsolutePath(), FileUtils.getTargetFileName("/sdcard/clip.mp4"));
		new File(folder, "clip-0.mp4").createNewFile();
		new File(folder, "clip-1.mp4").createNewFile();
		assertEquals(new File(folder, "clip-2.mp4").getAbsolutePath(), FileUtils.getTargetFileName("/sdcard/clip.mp4"));
	}
}
