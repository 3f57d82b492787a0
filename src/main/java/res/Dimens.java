package res;

// Dimensions of the map info window.
public final class Dimens {

    public static final int infowindow_margin = com.jalrolix.maps.v3.R.dimen.infowindow_margin;
    public static final int infowindow_arrow_width = com.jalrolix.maps.v3.R.dimen.infowindow_arrow_width;

    private Dimens() {
    }
}
