/*
 * Launcher screen with two buttons. One opens the system video picker; when a video comes back,
 * its MediaStore row is resolved to a file path and the watermark editor is started with that path
 * under the extra "videofilename". The other button opens the list of saved creations.
 */
package bhav.bvn.removewatermarkfromvideo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.example.croptrimvideo.RemoveWatermarkFromVideoActivity;

public class MainActivity extends Activity {

    /**
     * Request code checked in onActivityResult, so only the picker's answer can open the editor.
     */
    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_select_video).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_VIDEO);
            }
        });
        findViewById(R.id.btn_my_creation).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing result intent returns here without
        // starting anything.
        if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picker hands back the video's MediaStore uri; the editor wants its file path.
        Cursor cursor = managedQuery(data.getData(),
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        // With no cursor or no first row nothing is started. Otherwise the first row's DATA value
        // is the path sent to the editor, and getColumnIndexOrThrow throws if that column is
        // absent.
        if (cursor != null && cursor.moveToFirst()) {
            Intent intent = new Intent(this, RemoveWatermarkFromVideoActivity.class);
            intent.putExtra("videofilename", cursor.getString(
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
            startActivity(intent);
        }
    }
}
