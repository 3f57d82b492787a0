package payment.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Tập hợp các phương thức tiện ích.
 */
public final class AppUtils {

    /**
     * Trả về một chuỗi chứa nội dung của đối tượng được mã hóa ở dạng Base64.
     * @param sourceStr Chuỗi cần mã hóa
     * @return Chuỗi chứa nội dung của đối tượng được mã hóa ở dạng Base64.
     */

    public static String encodeBase64(String sourceStr) {
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }

        return Base64.encodeToString(sourceStr.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
    }

    private static List<ApplicationInfo> getInstalledApplications(Context context) {
        return context.getPackageManager()
                .getInstalledApplications(0);
    }

    private static String getPaymentAppVersion(Activity activity) {
        String packageName = Environment2.getPackageName();
        String paymentAppVersion = "";
        try {
            paymentAppVersion = activity
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(e.toString());
        }

        return paymentAppVersion;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            List<ApplicationInfo> apps = getInstalledApplications(context);

            for (ApplicationInfo app : apps) {
                if (TextUtils.equals(app.packageName, packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
            return false;
        }

        return false;
    }

    /**
     * Kiểm tra phiên bản của ứng dụng ZaloPay có từ 4.12.0 trở lên hay không?
     * @param activity Tham chiếu đến Activity đang gọi đến hàm này
     * @return True - Nếu phiên bản của ứng dụng ZaloPay từ 4.12.0 trở lên<br>False - Nếu phiên bản của ứng dụng ZaloPay thấp hơn 4.12.0
     */

    public static boolean isVersionSupported(Activity activity) {
        //lấy phiên bản của ứng dụng ZaloPay
        String appVersion = getPaymentAppVersion(activity);

        String baseVersion = "4.12.0";

        return VersionComparator.compareVersions(appVersion, baseVersion) >= 0;
    }

    /**
     * Kiểm tra thiết bị đã cài đặt ứng dụng Zalo hay chưa?
     * @param activity Tham chiếu đến Activity đang gọi đến hàm này
     * @return True - Nếu thiết bị đã cài đặt ứng dụng Zalo<br>False ngược lại.
     */

    public static boolean isZaloInstalled(Activity activity) {
        return isPackageInstalled(activity.getApplicationContext(), "com.zing.zalo");
    }

    /**
     * Kiểm tra thiết bị đã cài đặt ứng dụng ZaloPay hay chưa?
     * @param activity Tham chiếu đến Activity đang gọi đến hàm này
     * @return True - Nếu thiết bị đã cài đặt ứng dụng ZaloPay<br>False ngược lại
     */

    public static boolean isZaloPayInstalled(Activity activity) {
        return isPackageInstalled(activity.getApplicationContext(), Environment2.getPackageName());
    }

    /**
     * Lấy giá trị của tham số khi biết tên tham số.
     * @param uri       Đối tượng chứa tham số.
     * @param paramName Tên tham số cần lấy giá trị.
     * @return Trả về chuỗi chứa giá trị của tham số có tên tương ứng trong uri.
     */

    public static String getQueryParam(Uri uri, String paramName) {
        if (uri == null || TextUtils.isEmpty(paramName)) {
            return "";
        }

        String value = uri.getQueryParameter(paramName);
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        return value;
    }

    /**
     * Thực thi Intent.
     * @param context  Tham chiếu đến context của ứng dụng
     * @param intent   Tham số intent mang giá trị sử dụng để khởi tạo Activity cần gọi đến
     */

    public static void startActivityIfResolvable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
