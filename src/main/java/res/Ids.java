package res;

// View ids of the map info window layout.
public final class Ids {

    public static final int infowindow_title = com.jalrolix.maps.v3.R.id.infowindow_title;
    public static final int infowindow_description = com.jalrolix.maps.v3.R.id.infowindow_description;

    private Ids() {
    }
}
