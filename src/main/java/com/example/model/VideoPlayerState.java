package com.example.model;

/**
 * The editor's video and slice: times are in milliseconds, and the duration is the span from the
 * start to the stop of the slice.
 */
public class VideoPlayerState {
	private String filename;
	private int start = 0;
	private int stop = 0;
	private int currentTime = 0;

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	/**
	 * Negative if stop is below start; nothing here orders them.
	 */
	public int getDuration() {
		return stop - start;
	}
}
