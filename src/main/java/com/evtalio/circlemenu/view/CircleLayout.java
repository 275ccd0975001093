/*
 * Keeps one rotation angle and derives every child's place from it in onLayout. setAngle re-runs
 * that layout directly, so each frame of animateTo's ValueAnimator moves the children. At the end
 * of a turn it clears SampleActivity's static press counters and reports the child now on top.
 * Click listeners are set in onFinishInflate, so only children present after inflation get them.
 */
package com.evtalio.circlemenu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtalio.naturalanimalsounds.SampleActivity;

/**
 * Places its children evenly on a circle: child k at getAngle() + k*360/n degrees, 270 being the
 * top. A tap on a child, like animateTo, turns the circle until that child is on top.
 */
public class CircleLayout extends ViewGroup {

	public interface OnItemSelectedListener {
		void onItemSelected(View view, String name);
	}

	public interface OnRotationFinishedListener {
		void onRotationFinished(View view, String name);
	}

	/**
	 * Milliseconds, as ValueAnimator.setDuration takes.
	 */
	private static final int ROTATION_DURATION = 1500;

	/**
	 * Start angle: y grows downward on screen, so sin(270°) = -1 puts child 0 straight above the
	 * centre.
	 */
	private float angle = 270;
	private OnItemSelectedListener onItemSelectedListener;

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int k = 0; k < getChildCount(); k++) {
			final int index = k;
			getChildAt(k).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Child k is on top at 270 - k*360/n, kept within -30..330.
					float target = 270 - index * 360f / getChildCount();
					// With 12 children, child 11 gives 270 - 330 = -60, which becomes 300; child
					// 10 gives exactly -30 and stays.
					if (target < -30) {
						target += 360;
					}
					animateTo(target);
				}
			});
		}
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
		// onLayout is called directly with this view's bounds; it uses only r - l and b - t, so
		// the children move without a requestLayout pass.
		onLayout(false, getLeft(), getTop(), getRight(), getBottom());
	}

	/** The child whose place on the circle is nearest the top. */
	public View getSelectedItem() {
		int n = getChildCount();
		// Inverts the placement rule and rounds to the nearest slot: with 12 children and angle
		// 300, (270 - 300)·12/360 = -1, and Java's % keeps the sign, hence the + n below.
		int k = Math.round((270 - angle) * n / 360f) % n;
		return getChildAt(k < 0 ? k + n : k);
	}

	/** Turns the circle smoothly and ends exactly on the given angle. */
	public void animateTo(final float target) {
		// Turns the short way round; the same places come back every 360 degrees.
		float from = angle;
		// Example: from 270 to a target of -30 is 300 degrees apart, so from becomes -90 and the
		// turn covers 60 degrees.
		while (from - target > 180) {
			from -= 360;
		}
		while (target - from > 180) {
			from += 360;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(from, target);
		animator.setDuration(ROTATION_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setAngle((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// onAnimationEnd also runs after a cancel, so the circle still lands exactly on
				// target.
				setAngle(target);
				// The turn is over, so back and next take presses again.
				SampleActivity.backNextBtnVal = 0;
				SampleActivity.btnBackPressed = 0;
				SampleActivity.btnNextPressed = 0;
				View selected = getSelectedItem();
				if (onItemSelectedListener != null) {
					// Every child must be a CircleImageView; any other view type here throws
					// ClassCastException.
					onItemSelectedListener.onItemSelected(selected, ((CircleImageView) selected).getName());
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int n = getChildCount();
		int centerX = (r - l) / 2;
		int centerY = (b - t) / 2;
		for (int k = 0; k < n; k++) {
			View child = getChildAt(k);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Leaves room for a whole child at every point: a 600×800 layout with 100×100 children
			// gets radius min(500, 700)/2 = 250.
			double radius = Math.min(r - l - w, b - t - h) / 2.0;
			double radians = Math.toRadians(angle + k * 360.0 / n);
			int x = centerX + (int) Math.round(radius * Math.cos(radians));
			int y = centerY + (int) Math.round(radius * Math.sin(radians));
			child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
		}
	}

}
