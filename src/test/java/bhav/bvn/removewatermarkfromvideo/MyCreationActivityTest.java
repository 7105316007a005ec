/*
 * Robolectric test of the creations list. It makes two empty files in the output folder, opens the
 * list and checks the row count and order. It then taps the second row, checks the viewer intent
 * and that the list finishes, and finally presses back in the viewer to see the list started
 * again.
 */
package bhav.bvn.removewatermarkfromvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    @Test
    public void listsSavedVideosAndATapOpensTheViewer() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "RemoveWatermarkFromVideo");
        // The folder is created under Robolectric's external storage directory. The files stay
        // empty, since the list reads only names and paths.
        folder.mkdirs();
        new File(folder, "a-0-0.mp4").createNewFile();
        File second = new File(folder, "b-0-0.mp4");
        second.createNewFile();

        MyCreationActivity list = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        ListView lvVideos = (ListView) list.findViewById(R.id.lv_videos);
        assertEquals(2, lvVideos.getAdapter().getCount());
        // Index 1 holds b-0-0.mp4 because the activity sorts the files by path before filling the
        // adapter.
        assertEquals("b-0-0.mp4", lvVideos.getAdapter().getItem(1));

        shadowOf(lvVideos).performItemClick(1);
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(RemoveWatermarkFromVideoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), viewer.getStringExtra("VideoPath"));
        assertEquals("adpt", viewer.getStringExtra("from"));
        // The list finishes itself after the tap, which is why the viewer's back press must start
        // it again.
        assertTrue(list.isFinishing());

        // The viewer is built from the very intent the list sent, so it gets the extras asserted
        // above.
        RemoveWatermarkFromVideoViewActivity activity = Robolectric.buildActivity(RemoveWatermarkFromVideoViewActivity.class, viewer)
                .setup().get();
        activity.onBackPressed();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
