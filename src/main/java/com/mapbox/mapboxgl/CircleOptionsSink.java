/*
 * Contract for receiving circle style options one property at a time: colours are passed as
 * strings, sizes as floats and the position as a LatLng.
 */
package com.mapbox.mapboxgl;

import com.jalrolix.vtmsdk.geometry.LatLng;

interface CircleOptionsSink {
  void setCircleRadius(float radius);

  void setCircleColor(String color);

  void setCircleBlur(float blur);

  void setCircleOpacity(float opacity);

  void setCircleStrokeWidth(float width);

  void setCircleStrokeColor(String color);

  void setCircleStrokeOpacity(float opacity);
    void setDraggable(boolean draggable);
  void setGeometry(LatLng geometry);
}
