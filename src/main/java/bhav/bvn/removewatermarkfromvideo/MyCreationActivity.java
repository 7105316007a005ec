/*
 * Lists the videos found in the app's output folder on external storage and opens the viewer for a
 * tapped one. Each file becomes a VideoData in the shared FileUtils.videoList, and its name is
 * added to a parallel list of display names. A list position therefore indexes videoList directly.
 * A tap sends the entry's path, the position as a String and the marker "adpt" to the viewer.
 */
package bhav.bvn.removewatermarkfromvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.model.VideoData;
import com.example.utill.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyCreationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        // The videos the editor saved, in the folder that FileUtils.getTargetFileName writes to.
        FileUtils.videoList.clear();
        // Display text only. Entry i matches videoList entry i because both are filled in the same
        // loop.
        ArrayList<String> names = new ArrayList<String>();
        // listFiles returns null when the folder is missing or cannot be read, which leaves both
        // lists empty.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/RemoveWatermarkFromVideo").listFiles();
        if (files != null) {
            // Files compare by path, so within one folder they sort by name: a-0-0.mp4 lands at 0
            // and b-0-0.mp4 at 1.
            Arrays.sort(files);
            for (File file : files) {
                VideoData videoData = new VideoData();
                videoData.videoName = file.getName();
                videoData.videoPath = file.getAbsolutePath();
                FileUtils.videoList.add(videoData);
                names.add(videoData.videoName);
            }
        }

        ListView lvVideos = (ListView) findViewById(R.id.lv_videos);
        lvVideos.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        lvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCreationActivity.this, RemoveWatermarkFromVideoViewActivity.class);
                // This lookup is correct only while videoList keeps the order it had when the
                // adapter was filled. The position travels as a String, not an int.
                intent.putExtra("VideoPath", FileUtils.videoList.get(position).videoPath);
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("from", "adpt");
                startActivity(intent);
                // The viewer's back starts this list again.
                finish();
            }
        });
    }
}
