/*
 * Animates a Circle view by linearly interpolating its corner radius, rectangle width and
 * rectangle height from values captured at construction, setting a fixed color each frame and
 * requesting a new layout. Mode 1 grows the shape toward the view's own width and height; any
 * other mode shrinks it toward fixed targets.
 */
package vn.dalriza.sdk.view;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleAnimation extends Animation {
	private Circle circle;
	private int mode;

	private float startX;
	private float startY;
	private float height;
	private float startRadius;
	private float startWidth;
	private float endWidth;
	public CircleAnimation(Circle circle, int mode){
		super();
		// Start values are read once here, so changes made to the Circle after construction are
		// not reflected in the animation.
		this.startX    	  = circle.cornerRadius;
		this.startY 	      = circle.rectWidth;
		this.startRadius = circle.rectHeight;
		this.startWidth  = circle.getWidth();
		this.endWidth  = circle.getWidth();
		this.height = circle.getHeight();
		this.circle = circle;
		this.mode = mode;
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float newRadius = 0;
		float cornerRadius = 0;
		float rectWidth = 0;
		int color = 0;
		float rectHeight = 0;

		switch (mode){
			case 1:
				cornerRadius = (startX + (((startWidth) - startX) * interpolatedTime));
				rectWidth = (startY + (((endWidth) - startY) * interpolatedTime));
				rectHeight = (startRadius + (((height) - startRadius) * interpolatedTime));
				color = Color.parseColor("#666666");
				break;
				case 2:
				// Example: a rectWidth of 200 at interpolatedTime 0.5 gives 200 + (60 - 200) * 0.5
				// = 130, and it reaches 60 when the animation ends.
				cornerRadius 	  = (startX + ((0 - startX) * interpolatedTime));
				rectWidth 	   = (startY + ((60 - startY) * interpolatedTime));
				rectHeight = (startRadius + ((10 - startRadius) * interpolatedTime));

				color = Color.parseColor("#009688");

				break;
				default:
				    cornerRadius 	  = (startX + ((0 - startX) * interpolatedTime));
					rectWidth 	   = (startY + ((60 - startY) * interpolatedTime));
					rectHeight = (startRadius + ((10 - startRadius) * interpolatedTime));

					color = Color.GRAY;


				break;
		}


		circle.color = color;

			circle.cornerRadius = cornerRadius;
			circle.rectWidth = rectWidth;
			circle.rectHeight = rectHeight;


		circle.requestLayout();
	}
}
