/*
 * Plays one video file whose path arrives in the intent extras, with play and pause, a seek bar,
 * share and delete controls, and banner and interstitial ads. onCreate first reads the video's
 * width, height and rotation, then looks the file up in the MediaStore to show a thumbnail sized
 * from those values, so that order matters. It then wires the VideoView listeners. While playing,
 * a runnable posted on the main-thread handler copies the position to the seek bar and elapsed
 * label every 200 ms. The play button, completion, share and delete handlers share the isPlay flag
 * and cancel that runnable, and back navigation may open another screen and show the interstitial
 * loaded in onResume.
 */
package bhav.bvn.removewatermarkfromvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.utill.ContentUtill;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class RemoveWatermarkFromVideoViewActivity extends Activity implements
        SeekBar.OnSeekBarChangeListener {

    String VideoDuration;

    ImageView btn_share, btn_delete, ivScreen,
            btnPlay;

    /**
     * Interstitial built and loaded again on every onResume, so onBackPressed shows the one from
     * the latest resume.
     */
    private InterstitialAd iad;

    SeekBar seekVideo;

    VideoView vvScreen;
    FrameLayout rlVideoView;

    String videoPath;
    String videoName;

    /**
     * Tells the play button which branch to take: true means a click should pause.
     */
    Boolean isPlay = false;

    String durationText;

    /**
     * Playback length in milliseconds, set when the player is prepared and 0 until then; it is the
     * seek bar maximum and the end value the seek runnable compares against.
     */
    int duration = 0;
    Handler handler = new Handler();
    Handler handler3 = new Handler();
    /**
     * Set by SearchVideo to the MediaStore content URI of the matched row.
     */
    Uri videoUri;

    String MainList_Position;

    // rotation values
    int rotationDegree = 0;
    int sWidth;
    int sHeight;
    /**
     * Video size in pixels from the file metadata, used to size the thumbnail view; both stay 0 if
     * reading fails.
     */
    int oVWidth;
    int oVHeight;
    String isFromMain;

    TextView tv_filename;

    /**
     * Caller tag from the intent; the value "adpt", in any letter case, makes onBackPressed open
     * MyCreationActivity.
     */
    String stfrom;

    Bundle bundle;

    private TextView textViewLeft, textViewRight;

    /**
     * Set to true on every back press and never reset to false in this class.
     */
    public static boolean isback = false;

    @Override
    protected void onResume() {
        // Building a new ad object on each resume replaces the earlier one, whether or not it had
        // loaded.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        super.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_watermark_from_video_view);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        btn_share = (ImageView) findViewById(R.id.btn_share);
        btn_delete = (ImageView) findViewById(R.id.btn_delete);
        vvScreen = (VideoView) findViewById(R.id.videoView);
        btnPlay = (ImageView) findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(btnclickPlay);
        textViewLeft = (TextView) findViewById(R.id.left_pointer);
        textViewRight = (TextView) findViewById(R.id.right_pointer);
        seekVideo = (SeekBar) findViewById(R.id.sbVideo);
        tv_filename = (TextView) findViewById(R.id.tv_filename);
        seekVideo.setOnSeekBarChangeListener(this);
        ivScreen = (ImageView) findViewById(R.id.ivScreen);
        rlVideoView = (FrameLayout) findViewById(R.id.rl_videoplayer);

        // read the input data from upperScreen
        bundle = getIntent().getExtras();
        // getExtras() is used without a null check, so the activity needs extras to start.
        videoPath = bundle.getString("VideoPath");
        stfrom = bundle.getString("from");
        Log.e("videoPath", videoPath);
        MainList_Position = bundle.getString("position");
        isFromMain = bundle.getString("isfrommain");
        Log.e("", "POS" + MainList_Position);
        Log.e("", "isFromMain" + isFromMain);

        // using the retriever get the width and height of the video
        // the rotation angle is only read when sdk is >16
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Integer.valueOf throws on a missing key, and the catch then leaves that field and all
        // later ones at 0.
        try {
            retriever.setDataSource(videoPath);
            oVWidth = Integer
                    .valueOf(retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            oVHeight = Integer
                    .valueOf(retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            Log.i(" prepare video ", oVWidth + " " + oVHeight);
            // The rotation key is only available from API 17, so older devices treat the video as
            // unrotated.
            if (Build.VERSION.SDK_INT > 16) {
                rotationDegree = Integer
                        .valueOf(retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } else {
                rotationDegree = 0;
            }
        } catch (Exception e) {
            Log.e("err", e.getMessage() + "-");
        } finally {
            try {
                // Release runs in finally so the retriever's native resources are freed even when
                // parsing failed.
                retriever.release();
            } catch (Exception e) {
            }
        }

        // Any exception from the MediaStore lookup, such as a null cursor or an unparsable
        // duration, is swallowed, and the thumbnail stays unset.
        try {
            SearchVideo(getApplicationContext(), videoPath);
        } catch (Exception e) {

        }

        vvScreen.setVideoPath(videoPath);
        // Seeking to 100 ms positions the player without starting it; playback only starts from
        // the play button.
        vvScreen.seekTo(100);

        vvScreen.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                Toast.makeText(getApplicationContext(),
                        "Video Player Not Supproting", Toast.LENGTH_SHORT)
                        .show();

                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own after the toast.
                return true;
            }
        });

        // on Prepared
        vvScreen.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mp) {
                // With the duration as the maximum, seek progress equals playback position in ms;
                // for example, 95000 ms gives a maximum of 95000 and a right label of 01:35.
                duration = vvScreen.getDuration();
                seekVideo.setMax(duration);
                textViewLeft.setText("00:00");
                try {
                    textViewRight.setText(formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Video Completion
        final MediaPlayer.OnCompletionListener resetOnCompletion = new MediaPlayer.OnCompletionListener() {

            // Restores the idle state: play icon, position and progress at 0, and polling stopped.
            // isPlay is flipped rather than set, so it returns to false when it was true during
            // playback.
            public void onCompletion(MediaPlayer mp) {
                btnPlay.setBackgroundResource(R.drawable.ic_play);
                btnPlay.setVisibility(View.VISIBLE);
                ivScreen.setVisibility(View.GONE);
                vvScreen.seekTo(0);
                seekVideo.setProgress(0);
                textViewLeft.setText("00:00");
                handler.removeCallbacks(seekrunnable);
                isPlay = !isPlay;

            }
        };
        vvScreen.setOnCompletionListener(resetOnCompletion);

        // onclick events
        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausing first stops polling and resets the play icon before the dialog appears.
                // isPlay is forced to false so the next play click starts playback.
                if (vvScreen.isPlaying()) {
                    vvScreen.pause();
                    handler.removeCallbacks(seekrunnable);
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPlay.setBackgroundResource(R.drawable.ic_play);
                }
                isPlay = false;

                new AlertDialog.Builder(
                        RemoveWatermarkFromVideoViewActivity.this)
                        .setTitle("Delete Video")
                        .setMessage("Are you sure you want to delete this video?")
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        File f = new File(videoPath);
                                        // A missing file closes the screen with finish() rather
                                        // than onBackPressed, so no interstitial or
                                        // MyCreationActivity launch follows.
                                        if (f.exists()) {
                                            f.delete();
                                            Toast.makeText(
                                                    RemoveWatermarkFromVideoViewActivity.this,
                                                    "Video Deleted Successfully",
                                                    Toast.LENGTH_SHORT).show();
                                            try {
                                                // The scan updates the media index after the
                                                // delete; the MIME type comes from the extension.
                                                MediaScannerConnection
                                                        .scanFile(
                                                                RemoveWatermarkFromVideoViewActivity.this,
                                                                new String[]{videoPath},
                                                                null,
                                                                null);
                                                // parseInt throws on a null or non-numeric position;
                                                // the catch absorbs it, so the return below still
                                                // runs.
                                                Log.e("",
                                                        "Position"
                                                                + Integer.parseInt(MainList_Position));
                                            } catch (Exception e) {

                                            }
                                            // onBackPressed rather than finish(), so the "adpt"
                                            // route and the interstitial also run after a delete.
                                            onBackPressed();
                                        } else {
                                            Toast.makeText(
                                                    RemoveWatermarkFromVideoViewActivity.this,
                                                    "File is not Exists",
                                                    Toast.LENGTH_SHORT).show();
                                            finish();
                                        }

                                    }
                                })
                        .setNegativeButton(android.R.string.no,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                        dialog.dismiss();

                                    }
                                }).show();

            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (vvScreen.isPlaying()) {
                    vvScreen.pause();
                    handler.removeCallbacks(seekrunnable);
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPlay.setBackgroundResource(R.drawable.ic_play);
                }
                isPlay = false;

                String appnameString = getResources().getString(
                        R.string.app_name);

                // The subject is the app name, and the stream is a file URI built from the path
                // with a generic video MIME type; the chooser lets the user pick the receiving
                // app.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appnameString);
                Uri screenshotUri = Uri.fromFile(new File(videoPath));
                sharingIntent.setType("video/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent.createChooser(sharingIntent, "Share Audio"));

            }
        });

        // This second completion listener replaces the one set above, so it hands on to it for
        // the reset of the seek bar, isPlay and the seek runnable.
        vvScreen.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {
                vvScreen.pause();
                btnPlay.setBackgroundResource(R.drawable.ic_play);
                resetOnCompletion.onCompletion(mp);
            }
        });
    }

    private boolean isAppInstalled(String packageName) {
        // Returns true only when getPackageInfo finds the package; NameNotFoundException means it
        // is not installed.
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    // thread for seek bar utility
    Runnable seekrunnable = new Runnable() {

        // Reposts itself every 200 ms while the player reports playing. Every pause path removes
        // it from the handler, so a pending run does not outlive a pause.
        public void run() {
            if (vvScreen.isPlaying()) {
                int mCurrentPosition = vvScreen.getCurrentPosition();
                seekVideo.setProgress(mCurrentPosition);
                try {
                    textViewLeft.setText(formatTimeUnit(mCurrentPosition));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A position exactly equal to the duration resets the bar and label to zero and
                // ends polling; any other position schedules the next poll.
                if (mCurrentPosition == duration) {
                    seekVideo.setProgress(0);
                    textViewLeft.setText("00:00");
                    handler.removeCallbacks(seekrunnable);
                } else {
                    handler.postDelayed(seekrunnable, 200);
                }
            } else {
                // A poll that finds the player stopped treats it as the end, pinning the bar and
                // label to the full length, for example 01:35 for 95000 ms.
                seekVideo.setProgress(duration);
                try {
                    textViewLeft.setText(formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(seekrunnable);
            }
        }
    };

    // onplay event click
    View.OnClickListener btnclickPlay = new View.OnClickListener() {

        public void onClick(View v) {

            // isPlay is toggled by every click here and by completion, and cleared by share and
            // delete; the play branch is chosen only from this flag.
            if (!isPlay) {
                // Playback resumes from the seek bar progress, which is in ms because its maximum
                // is the duration. Polling restarts 200 ms later.
                vvScreen.seekTo(seekVideo.getProgress());
                vvScreen.start();
                handler.postDelayed(seekrunnable, 200);
                vvScreen.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.VISIBLE);
                ivScreen.setVisibility(View.GONE);
                btnPlay.setBackgroundResource(R.drawable.ic_pause);

            } else {
                vvScreen.pause();
                handler.removeCallbacks(seekrunnable);
                btnPlay.setVisibility(View.VISIBLE);
                ivScreen.setVisibility(View.GONE);
                btnPlay.setBackgroundResource(R.drawable.ic_play);
            }
            isPlay = !isPlay;
        }
    };

    /**
     * Formats milliseconds as whole minutes and leftover seconds, each padded to two digits. For
     * example, 95000 ms gives 1 minute and 95 - 60 = 35 seconds, so 01:35. Minutes are not wrapped
     * into hours, so 3,723,000 ms gives 62:03. android.net.ParseException is unchecked, so callers
     * need not catch it.
     */
    @SuppressLint("NewApi")
    public static String formatTimeUnit(long millis) throws ParseException {

        return String
                .format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millis),
                        TimeUnit.MILLISECONDS.toSeconds(millis)
                                - TimeUnit.MINUTES
                                .toSeconds(TimeUnit.MILLISECONDS
                                        .toMinutes(millis)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags seek the player. setProgress calls from the runnable also fire this
        // callback but with fromUser false, so polling never seeks the video back.
        if (fromUser) {
            vvScreen.seekTo(progress);
            textViewLeft.setText(formatTimeUnit(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    // get the thumb with help of id
    public void SearchVideo(Context c, String videoFilePath) {

        // Finds MediaStore video rows whose DATA contains the path as a LIKE substring, newest _ID
        // first. Each row sets videoUri and shows that row's thumbnail in ivScreen, sized from the
        // dimensions read in onCreate. A '%' or '_' in the path acts as a wildcard.
        String[] proj = {MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
        Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                MediaStore.Video.Media.DATA + "  like ?", new String[]{"%"
                        + videoFilePath + "%"},
                " " + MediaStore.Video.VideoColumns._ID
                        + " DESC");

        // managedQuery can return null; the resulting exception here is caught by the caller in
        // onCreate.
        int count = cursor.getCount();
        Log.e("", "count" + count);
        if (count > 0) {
            cursor.moveToFirst();
            // Each matching row overwrites videoUri, the thumbnail and the duration, so the
            // last row in the cursor (the oldest _ID) wins.
            for (int i = 0; i < count; i++) {
                // The URI is the external video collection with the string from
                // ContentUtill.getLong for the current row appended.
                videoUri = Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        ContentUtill.getLong(cursor));

                int pathcolumnIndex = cursor
                        .getColumnIndex(MediaStore.Video.Media.DATA);
                cursor.getString(pathcolumnIndex);
                Long videoId = cursor
                        .getLong(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                // The thumbnail is looked up by the row's _ID on the calling thread.
                Bitmap thumbnail = MediaStore.Video.Thumbnails
                        .getThumbnail(getContentResolver(), videoId,
                                MediaStore.Video.Thumbnails.MINI_KIND, null);

                ViewGroup.LayoutParams layoutParams = ivScreen
                        .getLayoutParams();

                // A rotation of 90 or 270 swaps the sides.
                if (rotationDegree == 90 || rotationDegree == 270) {
                    // For example, a 1920x1080 video with rotation 90 gets a view 1080 wide and
                    // 1920 high, matching how it is shown.
                    layoutParams.width = oVHeight;
                    layoutParams.height = oVWidth;
                } else {
                    layoutParams.width = oVWidth;
                    layoutParams.height = oVHeight;
                }

                // The sizes are raw video pixels, not scaled to the screen.
                ivScreen.setLayoutParams(layoutParams);
                ivScreen.setImageBitmap(thumbnail);
                Log.e("",
                        "Video Duration View"
                                + cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DURATION)));
                durationText = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Video.Media.DURATION));
                Log.e("", "Count " + durationText);
                // parseInt throws on a null or non-numeric DURATION, which ends the loop early and
                // is caught in onCreate. The 15000 ms threshold only chooses which line is logged.
                if (Integer.parseInt(durationText) <= 15000) {
                    Log.e("", "1");
                } else {
                    Log.e("", "2");
                }
                // Advancing at the end of each pass keeps the row in step with the loop count.
                cursor.moveToNext();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity, but the rest of this method still
        // runs in the same call.
        super.onBackPressed();
        if (stfrom != null) {
            if (stfrom.equalsIgnoreCase("adpt")) {
                try {
                    // Blocks the UI thread for 700 ms before starting MyCreationActivity, and only
                    // for the "adpt" caller.
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(this, MyCreationActivity.class));
            }
        }
        isback = true;
        finish();

        // iad is created in onResume, so it exists by the time back is pressed; the ad is shown
        // only if its load has completed.
        if (iad.isLoaded()) {
            iad.show();
        }
    }

}
