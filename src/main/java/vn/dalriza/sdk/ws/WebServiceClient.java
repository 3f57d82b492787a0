package vn.dalriza.sdk.ws;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rh.NetworkException;
import vn.dalriza.sdk.NativeCall;

/**
 * Transport of the payment web service. A call is a SOAP request to {baseUrl}services/WalletService
 * whose "process" element carries the action (cmd), the query (encrypted: RSA-encrypted with the
 * server key, or URL-encoded when there are no keys yet) and its signature; the reply's "return"
 * element holds the reply text. Uploads are multipart posts to {baseUrl}upload/... with the same
 * encrypted query and signature. The base URLs and the ETC client id come from the settings
 * (NativeCall) of the chosen environment.
 */
public class WebServiceClient {

    public static final String SERVICE_PATH = "services/WalletService";

    public static String baseUrl;
    public static String baseUrlETC;
    public static String clientId;
    public static String clientSecret;

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType XML = MediaType.get("text/xml; charset=utf-8");
    private static final MediaType IMAGE = MediaType.get("image/jpeg");

    static {
        setEnvironment("PRODUCT");
    }

    /**
     * PRODUCT, BETA, UAT or anything else for staging.
     */
    public static void setEnvironment(String environment) {
        if ("PRODUCT".equals(environment)) {
            baseUrl = NativeCall.getBaseUrlProduct();
            baseUrlETC = NativeCall.getETCBaseURLProduction();
            clientId = NativeCall.getClientIdProduct();
            clientSecret = NativeCall.getClientSecretProduct();
        } else if ("BETA".equals(environment)) {
            baseUrl = NativeCall.getBaseUrlBeta();
            baseUrlETC = NativeCall.getETCBaseURLUAT();
            clientId = NativeCall.getClientIdUAT();
            clientSecret = NativeCall.getClientSecretUAT();
        } else if ("UAT".equals(environment)) {
            baseUrl = NativeCall.getBaseUrlUat();
            baseUrlETC = NativeCall.getETCBaseURLUAT();
            clientId = NativeCall.getClientIdUAT();
            clientSecret = NativeCall.getClientSecretUAT();
        } else {
            baseUrl = NativeCall.getBaseUrlStaging();
            baseUrlETC = NativeCall.getETCBaseURLStaging();
            clientId = NativeCall.getClientIdStaging();
            clientSecret = NativeCall.getClientSecretStaging();
        }
    }

    /**
     * Sends one action and returns the reply text, or null when the server answers with an HTTP
     * error or without a return element. A timeout throws SocketTimeoutException, any other
     * connection failure NetworkException.
     */
    public static String callSoapOperator(String action, String encodedQuery, String secureQuery, int timeoutSeconds) throws Exception {
        // The values go into the XML as they are: Base64 and URL-encoded text need no escaping,
        // and GET_VERSION's query comes with '&' already escaped.
        StringBuilder body = new StringBuilder()
                .append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><process>")
                .append("<cmd>").append(action).append("</cmd>")
                .append("<encrypted>").append(encodedQuery == null ? "" : encodedQuery).append("</encrypted>");
        if (secureQuery != null) {
            body.append("<signature>").append(secureQuery).append("</signature>");
        }
        body.append("</process></soap:Body></soap:Envelope>");
        Request request = new Request.Builder()
                .url(baseUrl + SERVICE_PATH)
                .header("SOAPAction", action)
                .post(RequestBody.create(body.toString(), XML))
                .build();
        OkHttpClient client = HTTP.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        try (Response response = execute(client, request)) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            String xml = response.body().string();
            int start = xml.indexOf("<return>");
            int end = xml.indexOf("</return>");
            if (start < 0 || end < start) {
                return null;
            }
            return unescape(xml.substring(start + "<return>".length(), end));
        }
    }

    /**
     * Uploads one image; keys is the RSA-encrypted "sessionId###uuid" that identifies the user.
     */
    public static String uploadImage(File file, String keys, int type) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("keys", keys)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(), RequestBody.create(file, IMAGE));
        return post("upload/image", body);
    }

    /**
     * The identity documents of VERIFY_ONLINE.
     */
    public static String uploadImageVerify(File[] files, String encodedQuery, String secureQuery) throws Exception {
        return post("upload/verify", query(encodedQuery, secureQuery, files));
    }

    /**
     * BILL_SHARING with its images.
     */
    public static String uploadBillSharingFiles(File[] files, String encodedQuery, String secureQuery) throws Exception {
        return post("upload/bill-sharing", query(encodedQuery, secureQuery, files));
    }

    /**
     * BILL_SHARING without images.
     */
    public static String uploadBillSharing(String encodedQuery, String secureQuery) throws Exception {
        return post("upload/bill-sharing", query(encodedQuery, secureQuery, null));
    }

    private static MultipartBody.Builder query(String encodedQuery, String secureQuery, File[] files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("encrypted", encodedQuery == null ? "" : encodedQuery);
        if (secureQuery != null) {
            body.addFormDataPart("signature", secureQuery);
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    body.addFormDataPart("image_" + (i + 1), files[i].getName(), RequestBody.create(files[i], IMAGE));
                }
            }
        }
        return body;
    }

    private static String post(String path, MultipartBody.Builder body) throws Exception {
        Request request = new Request.Builder().url(baseUrl + path).post(body.build()).build();
        try (Response response = execute(HTTP.newBuilder().readTimeout(60, TimeUnit.SECONDS).build(), request)) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        }
    }

    private static Response execute(OkHttpClient client, Request request) throws IOException {
        try {
            return client.newCall(request).execute();
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
