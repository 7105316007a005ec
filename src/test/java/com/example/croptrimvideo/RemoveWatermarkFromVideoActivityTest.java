/*
 * Robolectric tests of the watermark editor that run real ffmpeg and ffprobe found on the host
 * PATH. Each test encodes a 3 s, 10 fps test clip and registers its width, height, rotation and
 * 3000 ms duration with the shadow retriever and player. It then opens the editor with the path as
 * "videofilename" and calls the prepared listener with a real MediaPlayer. The tests check the
 * crop view's size, the delogo filter placed in the editor's args, and the saved file's stream and
 * length. They also cover the missing-area alert, slice thumb drags and slice playback. The last
 * test exercises VideoSliceSeekBarH on its own.
 */
package com.example.croptrimvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import bhav.bvn.removewatermarkfromvideo.R;
import bhav.bvn.removewatermarkfromvideo.RemoveWatermarkFromVideoViewActivity;

import com.example.model.VideoPlayerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RemoveWatermarkFromVideoActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Starts a host command with stderr merged into stdout and returns its first output line. A
	 * nonzero exit code fails the test.
	 */
	private static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		assertEquals(0, process.waitFor());
		return out;
	}

	private RemoveWatermarkFromVideoActivity openEditor(int rotation) throws Exception {
		// Defaults to a 320x240 clip.
		return openEditor(rotation, 320, 240);
	}

	/** A 3 s test clip; the host is told its size, its rotation and its duration. */
	private RemoveWatermarkFromVideoActivity openEditor(int rotation, int width, int height) throws Exception {
		String path = new File(tmp.getRoot(), "clip.mp4").getPath();
		// testsrc is ffmpeg's lavfi pattern source, so no input file is needed. Size and duration
		// come from the arguments.
		run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=" + width + "x" + height + ":rate=10",
				"-pix_fmt", "yuv420p", path);
		// Under Robolectric a MediaMetadataRetriever on this path reports these registered values
		// for width, height and rotation.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "" + rotation);
		// MediaInfo gives a 3000 ms duration and no preparation delay, so prepare below completes
		// at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

		RemoveWatermarkFromVideoActivity activity = Robolectric.buildActivity(RemoveWatermarkFromVideoActivity.class,
				new Intent().putExtra("videofilename", path)).setup().get();
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(path);
		player.prepare();
		// The test calls the editor's prepared listener itself, passing a player prepared on the
		// same data source whose duration is the registered 3000 ms.
		shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
		return activity;
	}

	private static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		// All three events share one timestamp. The down decides what the view acts on, the move
		// carries the target point, and the up ends the gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/** Presses Remove Watermark, marks the area and presses Save; waits for the viewer to start. */
	private Intent removeWatermark(RemoveWatermarkFromVideoActivity activity, int l, int t, int r, int b)
			throws Exception {
		activity.findViewById(R.id.iv_remove_watermark).performClick();
		// Lets work posted by the click run before the drag reaches cropView.
		shadowOf(Looper.getMainLooper()).idle();
		// Marks the area from (l, t) to (r, b) in the crop view's pixels.
		drag(activity.cropView, l, t, r, b);
		activity.findViewById(R.id.btn_createvideo).performClick();
		Intent started = null;
		// The viewer starts some time after Save. This polls every 100 ms, up to 600 times (about
		// 60 s), idling the looper each time so the launch can run. It returns null if nothing
		// starts.
		for (int i = 0; i < 600 && started == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(activity).getNextStartedActivity();
		}
		return started;
	}

	/**
	 * First argument that starts with delogo=, the ffmpeg filter covering the marked area, or null
	 * if there is none.
	 */
	private static String delogo(String[] args) {
		for (String arg : args) {
			if (arg.startsWith("delogo=")) return arg;
		}
		return null;
	}

	@Test
	public void saveBlursTheAreaOverTheSliceAndOpensTheViewer() throws Exception {
		RemoveWatermarkFromVideoActivity activity = openEditor(0);
		// An upright 320x240 clip gets a crop view of the same size, so crop pixels equal video
		// pixels.
		assertEquals(320, activity.cropView.getLayoutParams().width);
		assertEquals(240, activity.cropView.getLayoutParams().height);
		// The left thumb at 1000 ms trims the 3 s clip to 2 s, which ffprobe confirms below.
		activity.videoSliceSeekBar.setLeftProgress(1000);

		Intent viewer = removeWatermark(activity, 40, 40, 120, 100);

		// The output keeps the source name with -0-0 appended, inside the app's folder.
		File output = new File(Environment.getExternalStorageDirectory(), "RemoveWatermarkFromVideo/clip-0-0.mp4");
		assertEquals(RemoveWatermarkFromVideoViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(output.getAbsolutePath(), viewer.getStringExtra("VideoPath"));
		// The drag from (40, 40) to (120, 100) gives w = 120 - 40 = 80 and h = 100 - 40 = 60 at
		// scale 1.
		assertEquals("delogo=x=40:y=40:w=80:h=60", delogo(activity.args));
		assertEquals("video", run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
				"stream=codec_type", "-of", "csv=p=0", output.getPath()));
		double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
				"-of", "csv=p=0", output.getPath()));
		// A 0.3 s tolerance allows for rounding at the cut.
		assertEquals(2.0, seconds, 0.3);
	}

	@Test
	public void rotatedClipMapsTheAreaIntoTheStoredFrame() throws Exception {
		RemoveWatermarkFromVideoActivity activity = openEditor(90);
		// displayed upright: 240 wide and 320 high
		assertEquals(240, activity.cropView.getLayoutParams().width);
		assertEquals(320, activity.cropView.getLayoutParams().height);

		// Marks x 20..100 and y 40..200 on the upright view. The displayed y span becomes the
		// stored x span unchanged, giving x=40 and w=160.
		removeWatermark(activity, 20, 40, 100, 200);

		// the displayed x span 20..100 is the stored y span 240-100..240-20
		assertEquals("delogo=x=40:y=140:w=160:h=80", delogo(activity.args));
	}

	@Test
	public void rotatedClipSmallerThanTheScreenIsShownUpright() throws Exception {
		// a 160x120 clip at 90° on the 320 px screen: 240 wide and 320 high
		RemoveWatermarkFromVideoActivity activity = openEditor(90, 160, 120);
		assertEquals(240, activity.cropView.getLayoutParams().width);
		assertEquals(320, activity.cropView.getLayoutParams().height);

		// The stored frame is at half the displayed scale (160/320), so the displayed y span
		// 40..200 becomes stored x 20..100, giving x=20 and w=80.
		removeWatermark(activity, 20, 40, 100, 200);

		// at half scale the displayed x span 20..100 is the stored y span 120-50..120-10
		assertEquals("delogo=x=20:y=70:w=80:h=40", delogo(activity.args));
	}

	@Test
	public void saveWithoutTheAreaShowsTheAlertAndBackCloses() throws Exception {
		RemoveWatermarkFromVideoActivity activity = openEditor(0);

		// Save is pressed before Remove Watermark, so no area has been marked.
		activity.findViewById(R.id.btn_createvideo).performClick();

		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Please Select your Watermark area"));
		// args staying null means no ffmpeg command was built, and no output file may exist.
		assertNull(activity.args);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "RemoveWatermarkFromVideo/clip-0-0.mp4").exists());

		activity.findViewById(R.id.iv_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dragOfTheRightThumbMovesTheLabelAndTheStop() throws Exception {
		RemoveWatermarkFromVideoActivity activity = openEditor(0);
		VideoSliceSeekBarH bar = activity.videoSliceSeekBar;
		// The returned state must follow later drags, as the assert after the drag relies on. At
		// first its duration is the whole 3000 ms clip.
		VideoPlayerState state = (VideoPlayerState) activity.onRetainNonConfigurationInstance();
		assertEquals(3000, state.getDuration());

		// Starts at the bar's right end, nearest the right thumb, and ends mid-bar, which asks for
		// about half of 3000 ms.
		drag(bar, bar.getWidth() - 1, bar.getHeight() / 2f, bar.getWidth() / 2f, bar.getHeight() / 2f);

		// The 100 ms tolerance allows for xToValue truncating the mid-bar x.
		assertEquals(1500, bar.getRightProgress(), 100);
		assertEquals(bar.getRightProgress(), state.getDuration());
		assertEquals(0, bar.getLeftProgress());
		// About 1500 ms shows as 00:01, so the label drops the fraction of a second.
		assertEquals("00:01", ((TextView) activity.findViewById(R.id.right_pointer)).getText().toString());
	}

	@Test
	public void playStartsAtTheLeftThumbAndStopsAtTheRight() throws Exception {
		RemoveWatermarkFromVideoActivity activity = openEditor(0);
		activity.videoSliceSeekBar.setLeftProgress(1000);
		activity.videoSliceSeekBar.setRightProgress(2000);

		activity.findViewById(R.id.buttonply).performClick();
		assertTrue(activity.videoView.isPlaying());
		// Play must first seek to the left thumb's 1000 ms.
		assertEquals(1000, activity.videoView.getCurrentPosition());

		// idleFor advances the main looper by 200 ms so that updates scheduled on it run; before
		// the right thumb is reached, playback continues.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(activity.videoView.isPlaying());
		// Jumping to the right thumb's 2000 ms must make the next update stop playback.
		activity.videoView.seekTo(2000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(activity.videoView.isPlaying());
		assertEquals(100, activity.videoView.getCurrentPosition());
	}

	@Test
	public void rangeBarKeepsItsThumbsInOrderAndBlocksDragsWhilePlaying() {
		// at mdpi the thumbs' radius is 10 px, so x = 10 + value on a 1020 px bar
		VideoSliceSeekBarH bar = new VideoSliceSeekBarH(RuntimeEnvironment.getApplication(), null);
		bar.layout(0, 0, 1020, 40);
		bar.setMaxValue(1000);
		bar.setRightProgress(1000);
		// Set after setRightProgress, so right already sits at 1000 and the gap only constrains
		// later calls.
		bar.setProgressMinDiff(100);
		final int[] thumbDragged = new int[1];
		bar.setSeekBarChangeListener(new VideoSliceSeekBarH.SeekBarChangeListener() {
			public void SeekBarValueChanged(int leftThumb, int rightThumb) {
				// Records which thumb was selected when each change was reported.
				thumbDragged[0] = bar.getSelectedThumb();
			}
		});

		// The down at x 10 sits on the left thumb at value 0. Moving to x 2000 asks for 1990,
		// which is clamped to 1000 - 100 = 900.
		drag(bar, 10, 20, 2000, 20);
		assertEquals(900, bar.getLeftProgress());
		assertEquals(1, thumbDragged[0]);
		// The up resets the selection to none.
		assertEquals(0, bar.getSelectedThumb());

		// Play progress blocks drags, so the drag from the right thumb toward 950 leaves it at
		// 1000.
		bar.videoPlayingProgress(950);
		drag(bar, 1010, 20, 960, 20);
		assertEquals(1000, bar.getRightProgress());

		bar.setSliceBlocked(false);
		bar.setLeftProgress(0);
		// With left back at 0, a down at x 1010 picks the right thumb. Moving to x -100 asks for
		// -110, which is clamped up to 0 + 100 = 100.
		drag(bar, 1010, 20, -100, 20);
		assertEquals(100, bar.getRightProgress());
		assertEquals(2, thumbDragged[0]);
	}
}
