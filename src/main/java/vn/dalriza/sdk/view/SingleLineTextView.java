package vn.dalriza.sdk.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class SingleLineTextView extends AppCompatTextView {

  public SingleLineTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setSingleLine();
    setEllipsize(TextUtils.TruncateAt.END);
  }

  @Override
  protected void onMeasure (int widthMeasureSpec,
      int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    Layout layoutly = getLayout();
    if (layoutly != null) {

      int lineCounts = layoutly.getLineCount();

      if (lineCounts > 0) {

        int ellipsisCounts =
            layoutly.getEllipsisCount(lineCounts - 1);

        if (ellipsisCounts > 0 && getTextSize() > 1) {

          // While the last line is ellipsized, the text shrinks by 1px and the view measures
          // again. This repeats until the text fits or the size reaches 1px.
          setTextSize(TypedValue.COMPLEX_UNIT_PX,
              getTextSize() - 1);
          measure(widthMeasureSpec, heightMeasureSpec);
        }
      }
    }
  }
  @Override
  public void setText(CharSequence text, BufferType type) {

    // Reapplies the current pixel size, so new text keeps any size already shrunk rather than
    // going back to the original.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    super.setText(text, type);
    requestLayout();
  }
}
