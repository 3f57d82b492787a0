package vn.dorletro.dorletro_ecommerce_flutter_plugin;

public final class R {
    private R() {}
}
