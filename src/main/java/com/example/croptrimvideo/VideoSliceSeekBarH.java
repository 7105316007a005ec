/*
 * Custom range bar drawn on a canvas: a grey track, a blue span between two round thumbs and an
 * optional red play-position line. Values run from 0 to maxValue and map linearly onto x, inside a
 * margin of one thumb radius at each end. A touch-down picks a thumb, and down and move events set
 * its value through setLeftProgress or setRightProgress. Those setters keep the thumbs in order,
 * at least progressMinDiff apart and inside the range, then report both values to the listener and
 * redraw.
 */
package com.example.croptrimvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a slice of the video, in milliseconds. While the video plays it
 * shows the play position, and the thumbs cannot be dragged.
 */
public class VideoSliceSeekBarH extends View {

	/**
	 * NONE means no drag is in progress; it is set by up, cancel and every other non-down,
	 * non-move action.
	 */
	private static final int SELECT_THUMB_NONE = 0;
	public static final int SELECT_THUMB_LEFT = 1;
	private static final int SELECT_THUMB_RIGHT = 2;

	private int maxValue = 100;
	/**
	 * Minimum gap the setters enforce. It is only applied on the next set call, not to values
	 * already held.
	 */
	private int progressMinDiff = 0;
	private int leftProgress = 0;
	private int rightProgress = 0;
	private int videoProgress = 0;
	private boolean sliceBlocked = false;
	private boolean showVideoProgress = false;
	private int selectedThumb = SELECT_THUMB_NONE;
	private SeekBarChangeListener scl;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Ten density-independent pixels, so 10 px at mdpi. It is both the thumb radius and the bar's
	 * inner margin at each end.
	 */
	private final float thumbRadius;

	public interface SeekBarChangeListener {
		void SeekBarValueChanged(int leftThumb, int rightThumb);
	}

	public VideoSliceSeekBarH(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbRadius = 10 * getResources().getDisplayMetrics().density;
	}

	public void setSeekBarChangeListener(SeekBarChangeListener scl) {
		this.scl = scl;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public void setProgressMinDiff(int progressMinDiff) {
		this.progressMinDiff = progressMinDiff;
	}

	public void setLeftProgress(int progress) {
		// Clamps to 0..rightProgress-progressMinDiff. With right at 1000 and a gap of 100, a
		// request of 1990 yields 900. If the gap exceeds rightProgress, the outer max makes left
		// 0.
		leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
		notifySeekBarValueChanged();
	}

	public void setRightProgress(int progress) {
		// Clamps to leftProgress+progressMinDiff..maxValue. With left at 0 and a gap of 100, a
		// request of -110 yields 100. min is applied last, so maxValue wins if the gap would push
		// past it.
		rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
		notifySeekBarValueChanged();
	}

	public int getLeftProgress() {
		return leftProgress;
	}

	public int getRightProgress() {
		return rightProgress;
	}

	public int getSelectedThumb() {
		return selectedThumb;
	}

	public void videoPlayingProgress(int progress) {
		showVideoProgress = true;
		// Play progress also blocks drags. removeVideoStatusThumb hides the line but leaves drags
		// blocked until setSliceBlocked(false).
		sliceBlocked = true;
		videoProgress = progress;
		invalidate();
	}

	public void setSliceBlocked(boolean sliceBlocked) {
		this.sliceBlocked = sliceBlocked;
	}

	public void removeVideoStatusThumb() {
		showVideoProgress = false;
		invalidate();
	}

	private void notifySeekBarValueChanged() {
		if (scl != null) {
			scl.SeekBarValueChanged(leftProgress, rightProgress);
		}
		invalidate();
	}

	private float valueToX(int value) {
		// Maps 0..maxValue onto thumbRadius..width-thumbRadius. On a 1020 px bar with radius 10
		// and max 1000, value 900 lands at x 910.
		return thumbRadius + (getWidth() - 2 * thumbRadius) * value / (float) maxValue;
	}

	private int xToValue(float x) {
		// Inverse of valueToX, truncated toward zero. On that bar x 2000 gives 1990 and x -100
		// gives -110; the setters then clamp both.
		return (int) ((x - thumbRadius) * maxValue / (getWidth() - 2 * thumbRadius));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is still consumed, so the gesture stays with this view while no thumb moves.
		if (sliceBlocked) {
			return true;
		}
		float x = event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// the nearer thumb; where both stand together, the one on the side of the touch
				float toLeft = Math.abs(x - valueToX(leftProgress));
				float toRight = Math.abs(x - valueToX(rightProgress));
				selectedThumb = toLeft < toRight || (toLeft == toRight && x < valueToX(leftProgress))
						? SELECT_THUMB_LEFT : SELECT_THUMB_RIGHT;
				// fall through: the touch-down point moves the thumb too
			case MotionEvent.ACTION_MOVE:
				if (selectedThumb == SELECT_THUMB_LEFT) {
					setLeftProgress(xToValue(x));
				} else if (selectedThumb == SELECT_THUMB_RIGHT) {
					setRightProgress(xToValue(x));
				}
				break;
			default:
				// Ends the drag, so later moves change nothing until a new down picks a thumb.
				selectedThumb = SELECT_THUMB_NONE;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		float left = valueToX(leftProgress);
		float right = valueToX(rightProgress);
		// Lines use half the radius as stroke width. The circles are filled, since the paint keeps
		// the default FILL style.
		paint.setStrokeWidth(thumbRadius / 2);
		paint.setColor(Color.GRAY);
		canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
		paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
		canvas.drawLine(left, y, right, y, paint);
		canvas.drawCircle(left, y, thumbRadius, paint);
		canvas.drawCircle(right, y, thumbRadius, paint);
		if (showVideoProgress) {
			float x = valueToX(videoProgress);
			paint.setColor(Color.RED);
			canvas.drawLine(x, 0, x, getHeight(), paint);
		}
	}
}
