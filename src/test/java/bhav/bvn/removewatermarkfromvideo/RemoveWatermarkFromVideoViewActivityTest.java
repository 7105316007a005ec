/*
 * Robolectric tests of the saved-video viewer, each opening it on an empty temporary file passed
 * as "VideoPath". They drive the activity's fields directly. The VideoView's shadow supplies a
 * duration and fires the prepared and completion callbacks, the play, share and delete buttons are
 * clicked, and the delete confirmation is answered through ShadowAlertDialog. Times in the labels
 * read as mm:ss, so 125000 ms is 02:05.
 */
package bhav.bvn.removewatermarkfromvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RemoveWatermarkFromVideoViewActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File video;

    private RemoveWatermarkFromVideoViewActivity openViewer() throws Exception {
        // The file is empty; playback state comes from the VideoView's shadow, not from decoding
        // the file.
        video = tmp.newFile("clip-0-0.mp4");
        return Robolectric.buildActivity(RemoveWatermarkFromVideoViewActivity.class,
                new Intent().putExtra("VideoPath", video.getPath())).setup().get();
    }

    private static String text(RemoveWatermarkFromVideoViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playPausesAndTheSeekBarSeeks() throws Exception {
        RemoveWatermarkFromVideoViewActivity activity = openViewer();
        // The duration set on the shadow is what the prepared callback reads to size the seek bar
        // and fill the right label.
        shadowOf(activity.vvScreen).setDuration(125000);
        shadowOf(activity.vvScreen).getOnPreparedListener().onPrepared(null);
        assertEquals(125000, activity.seekVideo.getMax());
        assertEquals("02:05", text(activity, R.id.right_pointer));

        // Calling the listener with fromUser true acts as a user drag. It must seek the video and
        // write the left label: 61000 ms shows as 01:01.
        activity.onProgressChanged(activity.seekVideo, 61000, true);
        assertEquals(61000, activity.vvScreen.getCurrentPosition());
        assertEquals("01:01", text(activity, R.id.left_pointer));

        activity.btnPlay.performClick();
        assertTrue(activity.vvScreen.isPlaying());
        assertEquals(View.GONE, activity.ivScreen.getVisibility());
        activity.btnPlay.performClick();
        assertFalse(activity.vvScreen.isPlaying());

        // at the end the bar goes back to the start and the next click plays again
        activity.btnPlay.performClick();
        // Completion must reset the bar to 0, so the next click plays from position 0 instead of
        // the end.
        shadowOf(activity.vvScreen).getOnCompletionListener().onCompletion(null);
        assertEquals(0, activity.seekVideo.getProgress());
        activity.btnPlay.performClick();
        assertTrue(activity.vvScreen.isPlaying());
        assertEquals(0, activity.vvScreen.getCurrentPosition());
    }

    @Test
    public void shareSendsTheFileAsAVideoStream() throws Exception {
        RemoveWatermarkFromVideoViewActivity activity = openViewer();

        activity.btn_share.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The stream must be the file uri of the opened path.
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Clicks delete, confirms the dialog, then idles the main looper so any work posted by the
     * confirmation runs before the asserts.
     */
    private static void answerYes(RemoveWatermarkFromVideoViewActivity activity) {
        activity.btn_delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesTheFileOrClosesWhenItIsGone() throws Exception {
        RemoveWatermarkFromVideoViewActivity activity = openViewer();
        answerYes(activity);
        assertFalse(video.exists());
        assertEquals("Video Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // A second viewer on the already deleted path takes the missing-file branch, which still
        // shows a toast and finishes.
        RemoveWatermarkFromVideoViewActivity second = Robolectric.buildActivity(RemoveWatermarkFromVideoViewActivity.class,
                new Intent().putExtra("VideoPath", video.getPath())).setup().get();
        answerYes(second);
        assertEquals("File is not Exists", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
    }
}
