/*
 * Checks that the login screen's help icon opens NotifiDetailActivity with the CMS page added to
 * the test server. The page must show its title and category and load its HTML body into a
 * WebView.
 */
package vn.dalriza.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.account.LoginRegisterActivity;

/** SDK-WEB-CONTENT: the help of the login screen opens the notification page the CMS gives. */
public class NotifiDetailActivityTest extends SdkTestBase {

    @Test
    public void loginHelpShowsTheCmsNotification() {
        server.content.addPage("1349", "Hướng dẫn đăng nhập", "Hỗ trợ", "<p>Nhập số điện thoại và mật khẩu</p>");
        open(LoginRegisterActivity.class, new Intent().putExtra("Type", 0));
        click(R.id.ivHelp);
        settle(2000);
        assertTrue(String.valueOf(top()), top() instanceof NotifiDetailActivity);
        assertEquals("Hướng dẫn đăng nhập", text(R.id.title_view));
        assertEquals("Hỗ trợ", text(R.id.category_view));
        // Robolectric's WebView shadow keeps the last loadDataWithBaseURL call, so the body is
        // read from the HTML passed in rather than from rendered text.
        assertTrue(shadowOf((WebView) view(R.id.body_view)).getLastLoadDataWithBaseURL().data.contains("Nhập số điện thoại và mật khẩu"));
    }
}
