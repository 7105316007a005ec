// Stand-in for the cropper library's CropImageView: the editor reads the chosen area from the
// static fields left, top, right and bottom, in this view's pixels, which the served library
// lacks. The area starts centred; a drag sets it from the touch-down point to the finger.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

	public static float left, top, right, bottom;

	private final Paint paint = new Paint();
	private float downX, downY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.YELLOW);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		left = w / 4f;
		top = h / 4f;
		right = w * 3 / 4f;
		bottom = h * 3 / 4f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = Math.max(0, Math.min(event.getX(), getWidth()));
		float y = Math.max(0, Math.min(event.getY(), getHeight()));
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
		} else {
			// Any drag redraws the whole area from the touch-down point, unlike the library, which
			// moves edges or corners.
			left = Math.min(downX, x);
			right = Math.max(downX, x);
			top = Math.min(downY, y);
			bottom = Math.max(downY, y);
			invalidate();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(left, top, right, bottom, paint);
	}
}
