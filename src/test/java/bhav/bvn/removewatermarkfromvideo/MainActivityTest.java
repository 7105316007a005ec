/*
 * Robolectric test of the launcher. It registers a content provider under the MediaStore authority
 * that answers every query with one video row. It clicks the select button, checks the picker
 * intent, and delivers a RESULT_OK with a video uri. It then checks that the editor starts with
 * the row's DATA path, and that the second button opens the creations list.
 */
package bhav.bvn.removewatermarkfromvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.croptrimvideo.RemoveWatermarkFromVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: the launcher's buttons, as the README's start command runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The host's MediaStore, holding the one video row that the picker hands back. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Uri, projection and selection are ignored: every query gets a fresh cursor with _ID
            // and DATA columns, so the activity's DATA lookup succeeds for any uri.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[]{7, "/sdcard/DCIM/Camera/holiday.mp4"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The activity only queries, so the write methods report that nothing was done.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void selectVideoOpensEditorAndMyCreationOpensList() {
        // Registered before the activity is built, so managedQuery on a MediaStore uri reaches
        // this provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_select_video).performClick();
        // getNextStartedActivity takes the next recorded launch, so successive calls check the
        // launches in the order they happened.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // Delivers the result for the pick intent, which drives onActivityResult with
        // REQUEST_VIDEO. The appended "7" only has to form a uri, since the provider ignores it.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(RemoveWatermarkFromVideoActivity.class.getName(), editor.getComponent().getClassName());
        // The extra must carry the DATA value of the provider's single row.
        assertEquals("/sdcard/DCIM/Camera/holiday.mp4", editor.getStringExtra("videofilename"));

        activity.findViewById(R.id.btn_my_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
