/*
 * Lets the user mark a watermark rectangle over a playing video and a time range on a slice seek
 * bar, then removes the mark with ffmpeg's delogo filter. The crop rectangle is scaled from view
 * pixels to displayed-video pixels in setRealPosition, mapped back to stored-frame coordinates for
 * the file's rotation in the background task, and passed to make, which builds the ffmpeg argument
 * array in the shared field args. The task runs that process, turns its stderr "time=" lines into
 * a percentage on the progress dialog, then has the media scanner index the output and opens the
 * viewer activity. Playback position, range start and stop live in videoPlayerState, which
 * survives configuration changes.
 */
package com.example.croptrimvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import bhav.bvn.removewatermarkfromvideo.R;
import bhav.bvn.removewatermarkfromvideo.RemoveWatermarkFromVideoViewActivity;

import com.edmodo.cropper.CropImageView;
import com.example.model.VideoPlayerState;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.videolib.libffmpeg.FileUtils;
import com.videolib.libffmpeg.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemoveWatermarkFromVideoActivity extends Activity{

	VideoView videoView;
	CropImageView cropView;
	String path,outputfile,outPutPath;
	String[] args;

	private TextView textViewLeft,textViewRight;
	/**
	 * Holds the saved playback position and the selected range in milliseconds; replaced by the
	 * retained instance in FindByID when the activity is recreated.
	 */
	private VideoPlayerState videoPlayerState = new VideoPlayerState();
	VideoSliceSeekBarH videoSliceSeekBar;

	String startTime="00",endTime;
	View videoControlBtn;

	/**
	 * The temp fields hold the watermark rectangle in displayed-video pixels, set by
	 * setRealPosition; the corner fields hold the same rectangle in stored-frame pixels, derived
	 * in doInBackground.
	 */
	int tempLeft ,tempRight,tempTop,tempBottom,leftTopX,leftTopY,rightTopX,rightTopY,leftBottomX,leftBottomY,rightBottomX,rightBottomY;
	/**
	 * oVWidth and oVHeight are the frame size as stored in the file, before rotationDegree is
	 * applied.
	 */
	int rotationDegree,oVWidth,oVHeight,screenWidth;
	private InterstitialAd iad;
	ImageView iv_back,iv_remove_watermark;
	private TextView tv_filename;
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	@Override
	protected void onResume() {
		// Restores the position that onPause saved, so returning to the screen shows the same
		// frame.
		videoView.seekTo(videoPlayerState.getCurrentTime());
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.full));
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		path = getIntent().getStringExtra("videofilename");
		setContentView(R.layout.activity_remove_watermark_from_video);

		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest1);
		FrameLayout rlcontainer = (FrameLayout)findViewById(R.id.rl_container);
		// Makes the video container a square whose side is the screen width; initVideoView fits
		// the crop view inside that square.
		LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) rlcontainer.getLayoutParams();
		screenWidth = com.example.utill.FileUtils.getScreenWidth();
		lparams.width = screenWidth;
		lparams.height = screenWidth;
		rlcontainer.setLayoutParams(lparams);
		cropView = (CropImageView)findViewById(R.id.cropperView);
		// FindByID must run before initVideoView, because the prepared listener set there uses the
		// seek bar and text views that FindByID looks up.
		FindByID();
		initVideoView();
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				videoView.pause();
				videoControlBtn.setBackgroundResource(R.drawable.ic_play);
			} 
		});
		iv_remove_watermark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cropView.setVisibility(View.VISIBLE);
			}
		});
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
				if(iad.isLoaded()){
					iad.show();
				}
			}
		});
	}

	/**
	 * Finishes the activity, and shows the interstitial if one has finished loading.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		if(iad.isLoaded()){
			iad.show();
		}
	}
	
	/**
	 * onClickListener for Crop & Save to Sd Btn
	 */
	View.OnClickListener onclickCreate=new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if(iad.isLoaded()){
				iad.show();
			}

			// Processing starts only after the Remove Watermark button has made the crop view
			// visible; otherwise an alert asks the user to select the area first.
			if(cropView.getVisibility()==View.VISIBLE){
				if(videoView!=null){
					if(videoView.isPlaying()){
						videoView.pause();
					}
				}
				// Must run before the task starts, because doInBackground reads the temp fields
				// that setRealPosition fills.
				setRealPosition();
				new videotrimasync().execute();
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(RemoveWatermarkFromVideoActivity.this);
				builder.setTitle("Alert !"); 
				builder.setMessage("Please Select your Watermark area by clicking on Remove Watermark Button !")   
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	};

	@Override
	public Object onRetainNonConfigurationInstance() {
		return videoPlayerState;
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoPlayerState.setCurrentTime(videoView.getCurrentPosition());
	}

	private void FindByID(){

		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_remove_watermark = (ImageView)findViewById(R.id.iv_remove_watermark);
		textViewLeft = (TextView)findViewById(R.id.left_pointer);
		textViewRight = (TextView)findViewById(R.id.right_pointer);
		videoSliceSeekBar = (VideoSliceSeekBarH)findViewById(R.id.seek_bar);

		videoControlBtn = findViewById(R.id.buttonply);
		videoControlBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(videoView!=null&&videoView.isPlaying()){
					videoControlBtn.setBackgroundResource(R.drawable.ic_play);
				}else{
					videoControlBtn.setBackgroundResource(R.drawable.ic_pause);
				}
				performVideoViewClick();
			}
		});

		// A non-null value means the activity was recreated after a configuration change; the
		// retained state keeps its range, and only a fresh state is given the file path.
		Object lastState = getLastNonConfigurationInstance();
		if (lastState != null) {
			videoPlayerState = (VideoPlayerState) lastState;
		} else {
			videoPlayerState.setFilename(path);
		}


		ImageView btn_createvideo = (ImageView)findViewById(R.id.btn_createvideo);
		btn_createvideo.setOnClickListener(onclickCreate);
	}

	@SuppressLint("NewApi")
	private void initVideoView() {
		videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setVideoPath(path);
		// The duration may not be known before the player is prepared; endTime is set again from
		// the MediaPlayer in onPrepared.
		endTime = getTimeForTrackFormat(videoView.getDuration(), true);

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(path);
		oVWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
		oVHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)); 

		// The rotation metadata key exists only from API 17, so older devices treat every video as
		// unrotated.
		if (Build.VERSION.SDK_INT > 16) {
			rotationDegree = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
		}else{
			rotationDegree = 0;
		}

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cropView.getLayoutParams();

		// Sizes the crop view to the displayed shape of the video, fitted into the square
		// container of side screenWidth. For 90 or 270 degrees the stored width becomes the
		// displayed height. Example with screenWidth 1080: an unrotated 1920x1080 file gets
		// 1080x607, and the same file rotated 90 gets 607x1080; an unrotated 640x480 file is
		// scaled up to 1080x810.
		if(rotationDegree== 90 || rotationDegree== 270){
			if(oVWidth >= oVHeight){
				if(oVWidth >= screenWidth){
					lp.height = screenWidth;
					lp.width = (int) (screenWidth / ((float)oVWidth/(float)oVHeight));
				}else{
					lp.height = screenWidth;
					lp.width = (int) (oVHeight *((float)screenWidth/(float)oVWidth));
				}
			}else{
				if(oVHeight >= screenWidth){
					lp.width = screenWidth;
					lp.height = (int) (screenWidth / ((float)oVHeight/(float)oVWidth));
				}else{
					lp.height = (int) (oVWidth *((float)screenWidth/(float)oVHeight));
					lp.width = screenWidth;
				}
			}
		}else{
			if(oVWidth >= oVHeight){
				if(oVWidth >= screenWidth){
					lp.width = screenWidth;
					lp.height = (int) (screenWidth / ((float)oVWidth/(float)oVHeight));
				}else{
					lp.width = screenWidth;
					lp.height = (int) (oVHeight *((float)screenWidth/(float)oVWidth));
				}
			}else{
				if(oVHeight >= screenWidth){
					lp.height = screenWidth;
					lp.width = (int) (screenWidth / ((float)oVHeight/(float)oVWidth));
				}else{
					lp.height = screenWidth;
					lp.width = (int) (oVWidth *((float)screenWidth/(float)oVHeight));
				}
			}
		}

		cropView.setLayoutParams(lp);
		// A blank bitmap of exactly the crop view's size gives the cropper an image to draw its
		// selection rectangle on, so rectangle coordinates share the view's pixel space.
		Bitmap bitmap = Bitmap.createBitmap(lp.width,lp.height, Bitmap.Config.ARGB_8888);
		cropView.setImageBitmap(bitmap);

		try {
			// Any exception from the MediaStore lookup is swallowed so the screen still opens.
			SearchVideo(getApplicationContext(), path,lp.width,lp.height);
		} catch (Exception e) {
				
		}
		
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				videoSliceSeekBar.setSeekBarChangeListener(new VideoSliceSeekBarH.SeekBarChangeListener() {

					@Override
					public void SeekBarValueChanged(int leftThumb, int rightThumb) {
						// Only dragging the left thumb seeks the video; both thumbs update the
						// labels and the stored start and stop, in milliseconds.
						if(videoSliceSeekBar.getSelectedThumb() == VideoSliceSeekBarH.SELECT_THUMB_LEFT){
							videoView.seekTo(videoSliceSeekBar.getLeftProgress());
						}

						textViewLeft.setText(getTimeForTrackFormat(leftThumb, true));
						textViewRight.setText(getTimeForTrackFormat(rightThumb, true));
						startTime=getTimeForTrackFormat(leftThumb, true);
						videoPlayerState.setStart(leftThumb);


						endTime=getTimeForTrackFormat(rightThumb, true);
						videoPlayerState.setStop(rightThumb);
					}
				});
				// Once the player is prepared the real duration is known: the seek bar spans the
				// whole clip with both thumbs at its ends, and the view shows the frame at 100 ms.
				endTime = getTimeForTrackFormat(mp.getDuration(), true);
				videoSliceSeekBar.setMaxValue(mp.getDuration());
				videoSliceSeekBar.setLeftProgress(0);
				videoSliceSeekBar.setRightProgress(mp.getDuration());
				videoSliceSeekBar.setProgressMinDiff(0);

				videoView.seekTo(100);
			}
		});

	}


	/**
	 * Runs ffmpeg off the UI thread with a modal progress dialog that is shown before the run and
	 * cancelled afterwards; it always returns null, and onPostExecute does not read the result.
	 */
	public class videotrimasync extends AsyncTask<Object, Object, Boolean> {
		String inputFileName;
		private String outputformat;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
			isRunning = true;
			super.onPreExecute();
		}

		@Override
		protected synchronized Boolean doInBackground(Object... params) {
			int w,h;
			// Rotated files are cut in stored-frame coordinates, so the displayed axes are swapped
			// and one axis is mirrored. Example at 90 degrees with oVHeight 1080 and tempLeft 100,
			// tempRight 300, tempTop 50, tempBottom 150: w=100, h=200, x=50 and
			// y=1080-(200+100)=780.
			if(rotationDegree == 90){
				leftTopX   =  tempTop;
				leftTopY =  tempLeft;

				rightTopX =  tempTop;
				rightTopY =  tempRight;

				leftBottomX =  tempBottom;
				leftBottomY =  tempLeft;

				rightBottomX =  tempBottom;
				rightBottomY =  tempRight;

				w = leftBottomX - leftTopX;
				h = rightTopY - leftTopY;
				leftTopY  = oVHeight - (h + leftTopY);  
			}else if(rotationDegree == 270){
				leftTopX   =  tempTop;
				leftTopY =  tempLeft;

				rightTopX =  tempTop;
				rightTopY =  tempRight;

				leftBottomX =  tempBottom;
				leftBottomY =  tempLeft;

				rightBottomX =  tempBottom;
				rightBottomY =  tempRight;

				w = leftBottomX - leftTopX;
				h = rightTopY - leftTopY;
				// At 270 degrees the x axis is mirrored instead. The same rectangle with oVWidth
				// 1920 gives x=1920-(100+50)=1770 and y=100.
				leftTopX  = oVWidth - (w + leftTopX);  
			}else{
				leftTopX   =  tempLeft;
				leftTopY =  tempTop;

				rightTopX =  tempRight;
				rightTopY =  tempTop;

				leftBottomX =  tempLeft;
				leftBottomY =  tempBottom;

				rightBottomX =  tempRight;
				rightBottomY =  tempBottom;

				w = rightTopX - leftTopX;
				h = leftBottomY - leftTopY;
			}

			// Start and duration are passed to ffmpeg in whole seconds through integer division,
			// so a start of 2500 ms becomes "2".
			String str=String.valueOf(videoPlayerState.getStart()/1000);
			String st=String.valueOf(videoPlayerState.getDuration()/1000);
			inputFileName=path;
			String outPutPath;
			// When the name contains a 3gp, flv, mov or wmv extension, a lowercase extension is
			// replaced by .mp4 before the name goes to getTargetFileName.
			if(inputFileName.contains(".3gp") || inputFileName.contains(".3GP")){
				outPutPath = com.example.utill.FileUtils.getTargetFileName(inputFileName.replace(".3gp", ".mp4"));
			}else if(inputFileName.contains(".flv") || inputFileName.contains(".FLv")){
				outPutPath = com.example.utill.FileUtils.getTargetFileName(inputFileName.replace(".flv", ".mp4"));
			}else if(inputFileName.contains(".mov") || inputFileName.contains(".MOV")){
				outPutPath = com.example.utill.FileUtils.getTargetFileName(inputFileName.replace(".mov", ".mp4"));
			}else if(inputFileName.contains(".wmv") || inputFileName.contains(".WMV")){
				outPutPath = com.example.utill.FileUtils.getTargetFileName(inputFileName.replace(".wmv", ".mp4"));
			}else{
				outPutPath = com.example.utill.FileUtils.getTargetFileName(inputFileName);
			}

			// The name is passed through getTargetFileName a second time, and the result is kept
			// in the field outputfile, which onPostExecute reads.
			outputfile=com.example.utill.FileUtils.getTargetFileName(outPutPath);
			Log.e("outputfile", outputfile);
			make(str,st,inputFileName,outputfile,w+"",h+"",leftTopX+"",leftTopY+"");

			System.gc();
			Process process = null;
			try {
				// The loop reads stderr until the process ends and passes each line to
				// durationToProgress, which drives the progress text; the finally block ends the
				// process even when reading throws.
				process = Runtime.getRuntime().exec(args); // Executes command and returns a Process object
				while (!Util.isProcessCompleted(process)) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
					String line;
					while ((line = reader.readLine()) != null) {
						Log.e("process", line);
						durationToProgress(line);
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				Util.destroyProcess(process); // destroy process
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			cancelProgressDialog();
			isRunning = false;
			// The text after the last dot of the output name is passed as the type entry for the
			// scan, and a scan broadcast is also sent, so galleries can list the new file.
			outputformat = outputfile.substring(outputfile.lastIndexOf(".")+1);
			File f1 = new File(outputfile);
			MediaScannerConnection.scanFile(RemoveWatermarkFromVideoActivity.this,
					new String[] { f1.getAbsolutePath() },
					new String[] { outputformat }, null);
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(f1)
					));
			Intent intent = new Intent(RemoveWatermarkFromVideoActivity.this,RemoveWatermarkFromVideoViewActivity.class);

			intent.putExtra("VideoPath", f1.getAbsolutePath());
			intent.putExtra("position",0);
			intent.putExtra("isfrommain","0");

			// This screen finishes before the viewer opens, with the output path, position 0 and
			// isfrommain "0" as extras.
			finish();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	// make trim video by using ffmpeg library
	void make(String start,String duration,String input,String output,String w,String h,String x,String y) {

		// Because -ss comes before -i, ffmpeg seeks in the input before decoding. -y overwrites an
		// existing output, and delogo blends out the rectangle at x,y with size w,h in
		// stored-frame pixels.
		args = new String[] { FileUtils.getFFmpeg(
				RemoveWatermarkFromVideoActivity.this),
				"-y",  "-ss",start, "-t", duration, "-i", input,"-vf",
				"delogo=x="+x+":y="+y+":w="+w +":h="+h,"-strict",
				"experimental" ,"-preset","ultrafast", output };
		
	}
	private StateObserver videoStateObserver = new StateObserver();

	/**
	 * Tracks playback on the main thread while a range plays. It is created as a field, so it
	 * binds to the activity's main looper.
	 */
	private class StateObserver extends Handler {

		
		/**
		 * Keeps at most one progress message queued at a time, however often
		 * startVideoProgressObserving is called.
		 */
		private boolean alreadyStarted = false;
		private Runnable observerWork = new Runnable() {
			public void run() {
				startVideoProgressObserving();
			}
		};

		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			alreadyStarted = false;
			videoSliceSeekBar.videoPlayingProgress(videoView.getCurrentPosition());
			// Polls every 50 ms while playing and before the right thumb. On reaching the right
			// thumb it pauses, resets to the 100 ms preview frame, unlocks the slice and hides the
			// playing marker.
			if (videoView.isPlaying() && videoView.getCurrentPosition() < videoSliceSeekBar.getRightProgress()) {
				postDelayed(observerWork, 50);
			} else {
				if (videoView.isPlaying()) {
					videoView.pause();
					videoControlBtn.setBackgroundResource(R.drawable.ic_play);
					videoView.seekTo(100);
				}
				videoSliceSeekBar.setSliceBlocked(false);
				videoSliceSeekBar.removeVideoStatusThumb();
			}
		}
	}

	private void performVideoViewClick() {

		if (videoView.isPlaying()) {
			videoView.pause();
			videoSliceSeekBar.setSliceBlocked(false);
			videoSliceSeekBar.removeVideoStatusThumb();
		} else {
			// Playback always restarts from the left thumb, and the observer stops it at the right
			// thumb.
			videoView.seekTo(videoSliceSeekBar.getLeftProgress());
			videoView.start();
			videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
			videoStateObserver.startVideoProgressObserving();
		}

	}
	
	
	/**
	 * Example: 125000 ms gives minutes 2 and seconds 5, so "02:05". Hours are dropped by minutes %
	 * 60, and the leading zero depends on the unwrapped minutes, so 3725000 ms (62 min) gives
	 * "2:05".
	 */
	public static String getTimeForTrackFormat(int timeInMills, boolean display2DigitsInMinsSection) {
		int minutes = timeInMills / (1000 * 60);
		int seconds = (timeInMills - minutes * 60 * 1000) / 1000;

		String result = "";
		if (display2DigitsInMinsSection) {
			if (minutes < 10)
				result += "0";
		}
		result += minutes % 60 + ":";
		if (seconds < 10) {
			result += "0" + seconds;
		} else {
			result += seconds;
		}

		Log.e("", "Display Result" + result);
		return result;
	}
	/**
	 * Scales the cropper's static rectangle from view pixels to displayed-video pixels. When the
	 * video is rotated, the displayed width is oVHeight. Example: a crop view 607 wide over a
	 * 1080-wide display maps left=100 to 177.
	 */
	private void setRealPosition(){
		float videowidth,videoheight,videoviewwidth,videoviewheight;
		if(rotationDegree == 90 || rotationDegree == 270){
			videowidth = oVHeight;
			videoheight = oVWidth;
			videoviewwidth = cropView.getWidth();
			videoviewheight = cropView.getHeight();
			tempLeft = (int)(CropImageView.left*videowidth/videoviewwidth);
			tempRight = (int)(CropImageView.right*videowidth/videoviewwidth);
			tempTop = (int)(CropImageView.top*videoheight/videoviewheight);
			tempBottom = (int)(CropImageView.bottom*videoheight/videoviewheight);
		}else{
			videowidth = oVWidth;
			videoheight = oVHeight;
			videoviewwidth = cropView.getWidth();
			videoviewheight = cropView.getHeight();
			tempLeft = (int)(CropImageView.left*videowidth/videoviewwidth);
			tempRight = (int)(CropImageView.right*videowidth/videoviewwidth);
			tempTop = (int)(CropImageView.top*videoheight/videoviewheight);
			tempBottom = (int)(CropImageView.bottom*videoheight/videoviewheight);
		}
	}

	/**
	 * Queries MediaStore for video rows whose DATA path contains videoFilePath, newest ID first.
	 */
	public void SearchVideo(Context c, final String videoFilePath,int lwidth,int lheight) {

		String[] proj = {MediaStore.Video.Media.DATA,MediaStore.Video.Media._ID};
		Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
				MediaStore.Video.Media.DATA + "  like ?",new String[]{"%" + videoFilePath + "%"} , " " + MediaStore.Video.Media._ID +" DESC");
		int count = cursor.getCount();
		Log.e("", "count" + count);
		if (count > 0) {
			cursor.moveToFirst();
			cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
			cursor.moveToNext();
		}
	}
	int last =0;
	double percent = 0;
	ProgressDialog progress;
	private boolean isRunning=false;
	private float videoDurationSecond;
	private final static int MY_NOTIFICATION_ID = 1;
	private NotificationManager notificationManager;
	/**
	 * Matches ffmpeg status text such as "time=00:01:30.50", i.e. hours, minutes, seconds and
	 * hundredths.
	 */
	String timeRe = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

	/**
	 * Converts the last elapsed time on a stderr line into a percentage of the clip length.
	 * Example: "time=00:01:30.50" gives 90.5 s, and a 180000 ms clip gives 180 s, so 50. Lines
	 * without a time return the previous value kept in last.
	 */
	private int durationToProgress(String line){	
		Pattern timeRegex = Pattern.compile(timeRe);
		int currentprogress = 0 , second = 1 , minute = 60*second , hour = 60*minute;
		float totalSecond = 0;
		if(!TextUtils.isEmpty(line) && line.contains("time=")){
			Matcher m = timeRegex.matcher(line);
			while (m.find()) {
				String time = m.group();
				//Extract value of time
				String value=time.substring(time.lastIndexOf('=') + 1);
				String[] atr=value.split(":");
				totalSecond = Float.valueOf(atr[0])*hour+Float.valueOf(atr[1])*minute+Float.valueOf(atr[2]);
				Log.e("time", "totalSecond:"+totalSecond);
				// The clip duration is divided as an int, so it is truncated to whole seconds
				// before the float division.
				videoDurationSecond=videoView.getDuration()/1000;
				currentprogress = (int) (100 * totalSecond / videoDurationSecond);
				updateInMili(totalSecond);
			}
			last = currentprogress;
		}else{
			Log.e("time", "not contain time "+line);
			currentprogress = last;
		}

		return currentprogress;
	}

	/**
	 * Called from the background task, so the dialog text is updated through a handler on the main
	 * looper.
	 */
	private void updateInMili(final float time){

		Handler mainHandler = new Handler(Looper.getMainLooper());

		Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				// Adds 15 points and caps the result at 100, so a 50% conversion shows "Removing
				// Logo... 65%".
				percent = time*100.0/videoDurationSecond;

				if(percent+15>100){
					percent = 100;
				}else{
					percent = percent +15;
				}
				mProgressDialog.setMessage("Removing Logo... "+String.format("%.0f", percent)+"%");
			} 
		};
		mainHandler.post(myRunnable);

	}
	ProgressDialog mProgressDialog;

	private void showProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("Removing Watermark ...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Nulls the field after cancelling, so calling this again does nothing.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog = null;
		}
	}
}
