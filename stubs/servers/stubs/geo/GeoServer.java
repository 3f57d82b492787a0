/*
 * Replaces: the VTMap geocoding server that com.jalrolix.maps.v3.services.GeoService calls
 * (IGeoService paths), on 127.0.0.1 (free port). It holds a small list of places and answers
 * reverse geocoding (f=getaddr, f=getmultiaddr: the nearest place within r metres, any distance
 * when r is 0), text geocoding (t, off, lm) and the search around a point (f=search: text, t =
 * comma-separated category codes, 0 = all, pt, r, off, lm; nearest first). Positions go out in
 * the encoded polyline format. A request without the server's key gets status 2 (REQUEST_DENIED),
 * a search with no match status 4 (ZERO_RESULTS).
 */
package stubs.geo;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Unlike a real geocoding service, answers come only from the public, mutable places list: text
 * and search queries match a place by a case-insensitive substring of its name or address, and get
 * status 4 when none matches, while getaddr picks the nearest listed place and getmultiaddr gives
 * a null address where none lies within r.
 */
public class GeoServer implements AutoCloseable {

    private static final String BASE = "/gateway/placeapi/v2-old/place-api/VTMapService/";

    /** One known place: category code as in GeoObjType. */
    public static final class Place {
        final String name;
        final String address;
        final double lat;
        final double lng;
        final int type;

        public Place(String name, String address, double lat, double lng, int type) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.type = type;
        }
    }

    public final String key;
    public final List<Place> places = new ArrayList<>(Arrays.asList(
            new Place("Hoan Kiem Lake", "Dinh Tien Hoang, Hoan Kiem, Ha Noi", 21.02880, 105.85240, 13),
            new Place("ATM Trang Tien", "12 Trang Tien, Hoan Kiem, Ha Noi", 21.02500, 105.85410, 3),
            new Place("Bank Hang Bai", "25 Hang Bai, Hoan Kiem, Ha Noi", 21.02310, 105.85200, 4),
            new Place("ATM Ben Thanh", "2 Le Loi, District 1, Ho Chi Minh City", 10.77250, 106.69800, 3),
            new Place("Petrol station Cau Giay", "100 Cau Giay, Ha Noi", 21.03330, 105.79860, 1)));
    private final HttpServer server;
    private final Gson gson = new Gson();

    public GeoServer(String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE + "geoprocessing", ex -> reply(ex, reverse(query(ex))));
        server.createContext(BASE + "placeService/geocoding", ex -> reply(ex, geocode(query(ex))));
        server.createContext(BASE + "placeService/geoprocessing", ex -> reply(ex, search(query(ex))));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private Map<String, Object> reverse(Map<String, String> q) {
        if (!key.equals(q.get("k"))) {
            return status(2);
        }
        double radius = Double.parseDouble(q.getOrDefault("r", "0"));
        List<double[]> points = Arrays.stream(q.getOrDefault("pt", "").split(";"))
                .filter(s -> !s.isEmpty()).map(GeoServer::point).collect(Collectors.toList());
        if (points.isEmpty()) {
            return status(1);
        }
        if ("getmultiaddr".equals(q.get("f"))) {
            List<Map<String, Object>> addresses = new ArrayList<>();
            for (double[] pt : points) {
                Place p = nearest(pt, radius);
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("address", p == null ? null : p.address);
                a.put("location", encode(pt[0], pt[1]));
                addresses.add(a);
            }
            Map<String, Object> r = status(0);
            r.put("addresses", addresses);
            return r;
        }
        Place p = nearest(points.get(0), radius);
        if (p == null) {
            return status(4);
        }
        Map<String, Object> r = status(0);
        r.put("data", p.address);
        return r;
    }

    private Map<String, Object> geocode(Map<String, String> q) {
        if (!key.equals(q.get("k"))) {
            return status(2);
        }
        return items(places.stream().filter(p -> matches(p, q.get("t"))).collect(Collectors.toList()), q);
    }

    private Map<String, Object> search(Map<String, String> q) {
        if (!key.equals(q.get("k"))) {
            return status(2);
        }
        List<Integer> types = Arrays.stream(q.getOrDefault("t", "").split(","))
                .filter(s -> !s.isEmpty()).map(Integer::valueOf).collect(Collectors.toList());
        double[] pt = point(q.getOrDefault("pt", "0,0"));
        double radius = Double.parseDouble(q.getOrDefault("r", "0"));
        List<Place> found = places.stream()
                .filter(p -> matches(p, q.get("text")))
                .filter(p -> types.isEmpty() || types.contains(0) || types.contains(p.type))
                .filter(p -> radius <= 0 || distance(pt, p) <= radius)
                .sorted(Comparator.comparingDouble(p -> distance(pt, p)))
                .collect(Collectors.toList());
        return items(found, q);
    }

    private Map<String, Object> items(List<Place> found, Map<String, String> q) {
        int off = Integer.parseInt(q.getOrDefault("off", "0"));
        int lm = Integer.parseInt(q.getOrDefault("lm", "10"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Place p : found.subList(Math.min(off, found.size()), Math.min(off + lm, found.size()))) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("name", p.name);
            i.put("address", p.address);
            i.put("location", encode(p.lat, p.lng));
            items.add(i);
        }
        Map<String, Object> r = status(items.isEmpty() ? 4 : 0);
        r.put("items", items);
        return r;
    }

    private static boolean matches(Place p, String text) {
        if (text == null || text.isEmpty()) {
            return true;
        }
        String t = text.toLowerCase(Locale.ROOT);
        return p.name.toLowerCase(Locale.ROOT).contains(t) || p.address.toLowerCase(Locale.ROOT).contains(t);
    }

    private Place nearest(double[] pt, double radius) {
        return places.stream().filter(p -> radius <= 0 || distance(pt, p) <= radius)
                .min(Comparator.comparingDouble(p -> distance(pt, p))).orElse(null);
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] pt, Place p) {
        double dLat = Math.toRadians(p.lat - pt[0]);
        double dLng = Math.toRadians(p.lng - pt[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(pt[0])) * Math.cos(Math.toRadians(p.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static double[] point(String s) {
        String[] parts = s.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    /** One point in the encoded polyline format (precision 5). */
    static String encode(double lat, double lng) {
        StringBuilder sb = new StringBuilder();
        for (long v : new long[]{Math.round(lat * 1e5), Math.round(lng * 1e5)}) {
            long e = v < 0 ? ~(v << 1) : v << 1;
            while (e >= 0x20) {
                sb.append((char) ((0x20 | (e & 0x1f)) + 63));
                e >>= 5;
            }
            sb.append((char) (e + 63));
        }
        return sb.toString();
    }

    private static Map<String, Object> status(int status) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        return r;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private void reply(HttpExchange ex, Map<String, Object> body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
