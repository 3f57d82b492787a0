/*
 * Builds the map-type button by inflating maptype_control into itself and holding references to
 * its image, card and title, which MapTypeControl sets through the two setters. Its layout params
 * are set up at top-end during inflation, and setMargins changes those same params.
 */
package com.jalrolix.maps.v3.control.maptype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalrolix.maps.v3.R;

public final class MapTypeWidget extends FrameLayout {
    private ImageView mapTypeView;
    private CardView parentLayout;
    private TextView tvTitle;

    public MapTypeWidget(Context context) {
        super(context);
        initialize(context);
    }

    public MapTypeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MapTypeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    View view;

    private void initialize(Context context) {
        // This runs before inflation, so the widget starts visible and fully opaque.
        setEnabled(true);
        // Inflating with a root attaches the layout and returns that root, so view is this widget
        // itself.
        view = LayoutInflater.from(context).inflate(R.layout.maptype_control, this);
        mapTypeView = view.findViewById(R.id.mapTypeView);
        parentLayout = view.findViewById(R.id.parentLayout);
        tvTitle = view.findViewById(R.id.tvTitle);

        LayoutParams parentParams = (LayoutParams) parentLayout.getLayoutParams();
        parentParams.gravity = Gravity.TOP | Gravity.END;
        // The widget takes its own copy of the card's params with gravity TOP|END, so later changes
        // through view.getLayoutParams touch only the widget.
        view.setLayoutParams(new LayoutParams(parentParams));
    }

    public void setMargins(int start, int top, int end, int bottom) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.setMargins(start, top, end, bottom);
        params.setMarginStart(start);
        params.setMarginEnd(end);
        view.setLayoutParams(params);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1f);
            setVisibility(View.VISIBLE);
        } else {
            setAlpha(0f);
            setVisibility(View.INVISIBLE);
        }
    }
    public void setMapTypeViewImage(int style) {
        // Sets the background, not the image drawable, so getMapTypeViewImage does not return what
        // is set here.
        mapTypeView.setBackgroundResource(style);
    }

    public void setMapTypeTitle(String title) {
        tvTitle.setText(title);
    }

    public Drawable getMapTypeViewImage() {
        return mapTypeView.getDrawable();
    }
}
