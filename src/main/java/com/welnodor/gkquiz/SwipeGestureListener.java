/*
 * Turns an Activity's raw touches into swipe and double-tap callbacks on a SwipeListener.
 * handleTouch feeds each event to a GestureDetector that calls back into this class, then rewrites
 * the event's action in place according to mode. In mode 2 a single tap is held back until the
 * detector confirms it, then dispatched to the activity again marked with action -13, which
 * handleTouch turns back into ACTION_UP. onSingleTapUp and handleTouch share touchPending to
 * rewrite the next unhandled event as ACTION_DOWN.
 */
package com.welnodor.gkquiz;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
	private Activity activity;
	private GestureDetector gestureDetector;
	private SwipeListener listener;

	/**
	 * A fling must travel more than minDistance along an axis at more than minVelocity, and
	 * neither axis may move more than maxOffset.
	 */
	private int minDistance = 100;
	private int maxOffset = 350;         
	private int minVelocity = 100;

	/**
	 * Mode 0 leaves events unchanged, mode 1 cancels every event, and mode 2 runs the tap handling
	 * described above.
	 */
	private int mode = 2;     
	private boolean enabled = true;
	private boolean touchPending = false;

	public SwipeGestureListener(Activity activity, SwipeListener listener)
	{
		this.activity = activity;
		this.gestureDetector = new GestureDetector(activity, this);
		this.listener = listener;
	}


	public void handleTouch(MotionEvent event)
	{
		if(! enabled)
		{
			return;
		}
		boolean eventHandled = this.gestureDetector.onTouchEvent(event);

		switch(mode)
		{
			case 0:
				return;
			case 2:
				// -13 marks a confirmed single tap re-dispatched to the activity
				if(event.getAction() == -13)
				{
					event.setAction(MotionEvent.ACTION_UP);
					return;
				}
				// When onSingleTapUp has set touchPending, the current unhandled event becomes
				// ACTION_DOWN and the flag is cleared.
				if(! eventHandled) {
					if(touchPending)
					{
						event.setAction(MotionEvent.ACTION_DOWN);
						touchPending = false;
					}
					return;
				}
				// Events the detector consumed, such as double taps or flings, are cancelled so
				// the activity does not also treat them as plain touches.
				event.setAction(MotionEvent.ACTION_CANCEL);
				return;
			case 1:
				event.setAction(MotionEvent.ACTION_CANCEL);
				return;
		}
    }

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
			this.listener.onDoubleTapAction();
			return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		float xDiff = Math.abs(e1.getX() - e2.getX());
		float yDiff = Math.abs(e1.getY() - e2.getY());
		// Example: a move from x=500 to x=300 with y change 50 and velocityX -800 passes here (200
		// and 50 are at most 350), then 800 > 100 and 200 > 100 give onSwipe(3).
		if ((xDiff > this.maxOffset ) || (yDiff > this.maxOffset ))
			return false;

		velocityX = Math.abs(velocityX);
		velocityY = Math.abs(velocityY);
		boolean result = false;

		// The horizontal check comes first, so a move that qualifies on both axes reports a
		// horizontal swipe (3 for leftward, 4 for rightward; 1 for up, 2 for down).
		if ((velocityX > this.minVelocity) && (xDiff > this.minDistance))
		{
			if (e1.getX() > e2.getX())
				this.listener.onSwipe(3);
			else
				this.listener.onSwipe(4);
			result = true;
		} else if ((velocityY > this.minVelocity) && (yDiff > this.minDistance))	{
			if (e1.getY() > e2.getY())
				this.listener.onSwipe(1);
			else
				this.listener.onSwipe(2);
			result = true;
		}
		return result;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event)
	{
		if (this.mode == 2) {
			// Returns false after sending the tap back through the activity, where handleTouch
			// sees the -13 marker.
			event.setAction(-13);
			this.activity.dispatchTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		this.touchPending = true;
		return false;
	}

	interface SwipeListener
	{
		public abstract void onSwipe(int direction);
		public abstract void onDoubleTapAction();
	}
}
