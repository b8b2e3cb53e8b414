/*
 * FloatingActionButton behavior that hides the button with a slide-down fade when nested content
 * scrolls forward, and shows it again when the content scrolls back. CoordinatorLayout calls
 * onStartNestedScroll to opt in, then onNestedScroll for each scroll step. The button's visibility
 * and the suppressed flag decide which animation runs.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class ScrollBehavior extends FloatingActionButton.Behavior {
	private static final Interpolator interpolator = new FastOutSlowInInterpolator();
	
	boolean suppressed = false;
	/**
	 * The (Context, AttributeSet) constructor lets a layout name this class in its layout_behavior
	 * attribute. CoordinatorLayout creates it from there by reflection.
	 */
	public ScrollBehavior(Context context, AttributeSet attrs) {}
	
	/**
	 * The == test accepts only purely vertical scrolls here. A value of 3 (both axes) falls
	 * through to the superclass.
	 */
	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
			FloatingActionButton child, View directTargetChild, View target,
			int nestedScrollAxes) {
		// 2 is the vertical scroll axis
		return  nestedScrollAxes == 2 ||
				super.onStartNestedScroll(coordinatorLayout, child, directTargetChild,
						target, nestedScrollAxes);
	}
	
	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout,
			FloatingActionButton child,
			View target,
			int dxConsumed,
			int dyConsumed,
			int dxUnconsumed,
			int dyUnconsumed)
	{
		super.onNestedScroll(coordinatorLayout, child, target,
				dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
		// A positive dyConsumed means the content scrolled toward its end. Hiding needs the button
		// VISIBLE and suppressed false. Showing only needs it not VISIBLE, and hideButton's
		// animation does not change visibility by itself.
		if (dyConsumed > 0 && !suppressed && child.getVisibility() == View.VISIBLE)
			hideButton(child);
		else if(dyConsumed < 0 && child.getVisibility() != View.VISIBLE)
			showButton(child);
	}
	
	private void showButton(FloatingActionButton child)
	{
		child.setVisibility(View.VISIBLE);
		// Visibility is set first so the fade-in can be seen. The listener is cleared because
		// ViewCompat.animate returns the same animator for a view, so the listener set by
		// hideButton would otherwise also get this animation's events.
		ViewCompat.animate(child).translationY(-20f).alpha(1.0f).setInterpolator(interpolator)
		.withLayer().setListener( (ViewPropertyAnimatorListener) (null)).start();
	}
	
	private void hideButton(FloatingActionButton child)
	{
		// The animation ends 50 px lower and fully transparent. The listener is handed this
		// behavior.
		ViewCompat.animate(child).translationY(50f).alpha(0f)
			.setInterpolator(interpolator).withLayer()
			.setListener(new BehaviorAnimationListener(this))
			.start();
	}
}
