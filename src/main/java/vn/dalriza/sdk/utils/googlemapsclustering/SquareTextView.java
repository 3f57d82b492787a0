package vn.dalriza.sdk.utils.googlemapsclustering;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

class SquareTextView extends AppCompatTextView
{
  //constructor with same parameters as superclass
  public SquareTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  //forcing the textview to have same width and height
  //based on measured width
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredWidth = getMeasuredWidth();
    // Height copies the measured width whatever heightMeasureSpec asked for, so a width of 0 gives
    // a 0x0 view.
    setMeasuredDimension(measuredWidth, measuredWidth);
  }
}
