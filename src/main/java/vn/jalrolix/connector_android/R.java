package vn.jalrolix.connector_android;

public final class R {
    private R() {}
}
