/*
 * Keeps an ordered list of style file names and a selected index, and puts a MapTypeWidget on the
 * MapView that steps through those styles. addToMap must run first: it creates the widget, stores
 * the context, and reads the current style's file name from the loaded style URI. Each tap moves
 * the index forward and wraps at the end. setMapTypeView then asks VTMap to load that style; once
 * it loads, the listener is told and the widget's icon and title follow. The list, index, widget
 * and context are shared by all methods, so those that touch the widget or context throw a
 * NullPointerException before addToMap.
 */
package com.jalrolix.maps.v3.control.maptype;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrolix.maps.v3.R;
import com.jalrolix.vtmsdk.maps.MapView;
import com.jalrolix.vtmsdk.maps.Style;
import com.jalrolix.vtmsdk.maps.VTMap;

import java.util.ArrayList;
import java.util.List;

/**
 * MapTypeWidget là 1 dạng widget cho map giúp hiển thị và tùy chọn 1 loại map (dạng css style) làm layer cho map.
 * <p>{@link #addToMap(Context)} - thêm maptype vào map dựa theo context.</p>
 * <p>{@link #setMapTypeControlGravity(int)} - thiết lập vị trí (gravity) hiển thị maptype.</p>
 *<p>{@link #setMapTypeControlMargins(int, int, int, int)} - thiết lập kích thước top,right,left,bottom của maptype.</p>
 * <p>{@link #setMapTypeControlWidth(int)} - thiết lập chiều rộng của maptype.</p>
 * <p>{@link #setMapTypeControlHeight(int)} - thiết lập chiều cao của maptype.</p>
 * <p>{@link #addMapType(String)} - thêm 1  kiểu map mới dựa vào file jsonCSS (css style).</p>
 * <p>{@link #updateCurrentMapTypeSelected(String)} - cập nhật css style map sẽ dùng để chỉ định mặc định đầu tiên khi lần đầu show map.</p>
 * <p>{@link #updateMapType(List)} - cập nhật (ghi đè lên) danh sách các css style map.</p>
 * <p>{@link #setMapTypeSelected(String)} - chỉ định css style map sẽ dùng và hiển thị (thay đổi maptype).</p>
 * <p>{@link #isEnabled()} - kiểm tra xem maptype có đang được active hay không.</p>
 * <p>{@link #setEnabled(boolean)} - xét trạng thái active/unactive của maptype.</p>
 */
public class MapTypeControl {
    public interface OnMapTypeChangedListener {
        void onMapTypeChanged(Style style);
    }

    private final MapView mapView;
    private final VTMap vtMap;
    private Context context;
    private OnMapTypeChangedListener onMapTypeChangedListener;
    private MapTypeWidget mapTypeWidget;
    /**
     * Starts true and only changes through setEnabled, which ignores calls made before a widget
     * exists.
     */
    private boolean enabled = true;

    public MapTypeControl(MapView mapView, VTMap vtMap) {
        this.mapView = mapView;
        this.vtMap = vtMap;
        // listStyle is declared further down, but its initializer runs before this constructor
        // body, so the list already exists and these two names are the default cycle.
        listStyle.add("v4-style.json");
        listStyle.add("v4-style-admin.json");
    }

    /**
     * Thêm maptype vào map dựa theo context.
     */
    public MapTypeWidget addToMap(Context context) {
        this.context = context;
        // Removing the previous widget means a repeated addToMap leaves only one widget on the
        // map.
        if (mapTypeWidget != null)
            mapView.removeView(mapTypeWidget);
        mapTypeWidget = new MapTypeWidget(context);
        mapView.addView(mapTypeWidget);
        vtMap.getUiSettings().setCompassEnabled(false);
        // The widget's own constructor makes it visible, so the control's flag is applied after
        // creation.
        mapTypeWidget.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mapTypeWidget.setOnClickListener(createMapTypeViewClickListener());
        String styleUri = vtMap.getStyle().getUri();
        int tokenIndex = styleUri.indexOf("?access_token=");
        // The name is the text after the last '/' and before any access token; a URI ending in
        // /v4-style-admin.json?access_token=... gives v4-style-admin.json, and with no token the
        // text runs to the end.
        updateCurrentMapTypeSelected(styleUri.substring(styleUri.lastIndexOf("/") + 1, tokenIndex >= 0 ? tokenIndex : styleUri.length()));
        return mapTypeWidget;
    }

    /**
     * thiết lập vị trí (gravity) hiển thị maptype.
     */
    public void setMapTypeControlGravity(int gravity) {
        // Needs addToMap first; the cast needs the widget's layout params to be
        // FrameLayout.LayoutParams, or it throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mapTypeWidget.getLayoutParams();
        params.gravity = gravity;
        mapTypeWidget.setLayoutParams(params);
    }

    /**
     * thiết lập kích thước top,right,left,bottom của maptype.
     */
    public void setMapTypeControlMargins(int start, int top, int end, int bottom) {
        // Needs addToMap first; the widget sets both the absolute and the start/end margins.
        mapTypeWidget.setMargins(start, top, end, bottom);
    }

    /**
     * thiết lập chiều rộng của maptype.
     */
    public void setMapTypeControlWidth(int width) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mapTypeWidget.getLayoutParams();
        params.width = width;
        mapTypeWidget.setLayoutParams(params);
    }

    /**
     * thiết lập chiều cao của maptype.
     */
    public void setMapTypeControlHeight(int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mapTypeWidget.getLayoutParams();
        params.height = height;
        mapTypeWidget.setLayoutParams(params);
    }

    /**
     * thêm 1  kiểu map mới dựa vào file jsonCSS (css style).
     */
    public void addMapType(String styleUrl) {
        // Duplicates are ignored, and a new name is appended, so it becomes the last stop in the
        // tap cycle; neither the selection nor the map changes.
        if (!listStyle.contains(styleUrl))
            listStyle.add(styleUrl);
    }

    /**
     * cập nhật (ghi đè lên) danh sách các css style map.
     * @param listNewStyle List string
     */
    public void updateMapType(List<String> listNewStyle) {
        // A null list throws here. The index is reset because the old position may not exist in
        // the new list, and the first style is loaded at once; an empty list loads nothing.
        listStyle.clear();
        listStyle.addAll(listNewStyle);
        INDEX_MAP_TYPE_SELECTED = 0;
        setMapTypeView();
    }
    /**
     * cập nhật css style map sẽ dùng để chỉ định mặc định đầu tiên khi lần đầu show map.
     */
    public void updateCurrentMapTypeSelected(String styleUrl) {
        // With an empty list nothing happens, and the name is not added. A missing name goes to
        // the front, so it is found at index 0. With the default list, "v4-style-admin.json" gives
        // index 1 and the admin icon. No style is loaded, because the map already shows this one.
        if (listStyle != null && !listStyle.isEmpty()) {
            if (!listStyle.contains(styleUrl)) {
                listStyle.add(0, styleUrl);
            }
            INDEX_MAP_TYPE_SELECTED = 0;
            int index = 0;
            for (String layers : listStyle) {
                if (styleUrl.equals(layers)) {
                    INDEX_MAP_TYPE_SELECTED = index;
                    updateMapTypeIcon(layers);
                    return;
                }
                index++;
            }
        }
    }
    /**
     * chỉ định css style map sẽ dùng và hiển thị (thay đổi maptype).
     * @param styleUrl truyền tên map cần set.
     */
    public void setMapTypeSelected(String styleUrl) {
        if (listStyle != null && !listStyle.isEmpty()) {
            // An unknown name leaves the index at 0 and loads nothing.
            INDEX_MAP_TYPE_SELECTED = 0;
            int index = 0;
            for (String layers : listStyle) {
                if (styleUrl.equals(layers)) {
                    INDEX_MAP_TYPE_SELECTED = index;
                    // new Handler() binds to the calling thread's Looper and throws on a thread
                    // without one. The index is read when the runnable runs, so a tap within the
                    // 300 ms changes which style loads.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setMapTypeView();
                        }
                    }, 300);
                    return;
                }
                index++;
            }
        }
    }

    /**
     * kiểm tra xem maptype có đang được active hay không
     *
     * @return true: đang active; false đang unactive
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * xét trạng thái active/unactive của maptype.
     */
    public void setEnabled(boolean enabled) {

        // Before addToMap the flag is left as it is, so addToMap then shows or hides the widget by
        // the earlier value.
        if (mapTypeWidget != null) {
            if (this.enabled != enabled) {
                this.enabled = enabled;
                mapTypeWidget.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * callback gọi lại khi maptype của map bị thay đổi (thay đổi css style theo style ưu tiên).
     */
    public void setOnMapTypeChangedListener(OnMapTypeChangedListener onMapTypeChangedListener) {
        this.onMapTypeChangedListener = onMapTypeChangedListener;
    }

    /**
     * List order is the tap order; INDEX_MAP_TYPE_SELECTED is the position of the style last
     * chosen.
     */
    private List<String> listStyle = new ArrayList<>();
    private int INDEX_MAP_TYPE_SELECTED = 0;

    private View.OnClickListener createMapTypeViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INDEX_MAP_TYPE_SELECTED++;
                // With three styles, a tap at index 2 gives 3, which wraps to 0.
                if (INDEX_MAP_TYPE_SELECTED >= listStyle.size()) {
                    INDEX_MAP_TYPE_SELECTED = 0;
                }
                setMapTypeView();
            }
        };
    }

    private void setMapTypeView() {
        if (listStyle.size() != 0) {
            // An index past the end of the list loads nothing.
            if (listStyle.size() > INDEX_MAP_TYPE_SELECTED) {
                String styleUrl = listStyle.get(INDEX_MAP_TYPE_SELECTED);
                vtMap.setStyle(styleUrl, new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {
                        // The listener and the icon update run only after the style has finished
                        // loading, so the icon always matches a loaded style.
                        if (onMapTypeChangedListener != null) {
                            onMapTypeChangedListener.onMapTypeChanged(style);
                        }
                        updateMapTypeIcon(styleUrl);
                    }
                });
            }
        }
    }

    private void updateMapTypeIcon(String newStyle) {
        // Names that are not matched get the transport icon and title, the same as v4-style.json.
        // These lookups use the context stored by addToMap.
        if (newStyle.equals("v4-style.json")) {
            mapTypeWidget.setMapTypeViewImage(R.drawable.layer_vtrans);
            mapTypeWidget.setMapTypeTitle(context.getResources().getString(R.string.vtmap_trans));
        } else if (newStyle.equals("v4-style-admin.json")) {
            mapTypeWidget.setMapTypeViewImage(R.drawable.layer_vadmin);
            mapTypeWidget.setMapTypeTitle(context.getResources().getString(R.string.vtmap_admin));
        } else if (newStyle.equals("v4-gsat_style.json")) {
            mapTypeWidget.setMapTypeViewImage(R.drawable.layer_gsat);
            mapTypeWidget.setMapTypeTitle(context.getResources().getString(R.string.vtmap_gsat));
        } else if (newStyle.equals("v4-gtrans_style.json")) {
            mapTypeWidget.setMapTypeViewImage(R.drawable.layer_gtrans);
            mapTypeWidget.setMapTypeTitle(context.getResources().getString(R.string.vtmap_gtrans));
        } else {
            mapTypeWidget.setMapTypeViewImage(R.drawable.layer_vtrans);
            mapTypeWidget.setMapTypeTitle(context.getResources().getString(R.string.vtmap_trans));
        }
    }
}
