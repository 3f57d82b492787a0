/*
 * Exercises three web screens against the content server. The first is a CMS page whose title and
 * HTML come from a page added by nid. The second is a plain URL loaded into a WebView, and the
 * third is a rule screen whose accept button stores a flag. Robolectric shadows expose what each
 * WebView loaded and the result code each activity set.
 */
package vn.dalriza.sdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.model.AcceptRule;
import vn.dalriza.sdk.utils.PrefsStore;

/** SDK-WEB-CONTENT: a CMS page from the content server, a web link, and accepting a rule. */
public class WebContentTest extends SdkTestBase {

    @Test
    public void showsACmsPageAndAgrees() {
        // Page nid 1206 is the one the url_detail query asks for. Its title goes to the toolbar
        // and its HTML goes into loadDataWithBaseURL.
        server.content.addPage("1206", "Hướng dẫn", "guide", "<p>Hướng dẫn sử dụng ví</p>");
        WebviewCMSDetailActivity page = open(WebviewCMSDetailActivity.class,
                new Intent().putExtra("url_detail", server.baseUrl() + "cms/api/page?nid=1206"));
        settle(1500);
        assertEquals("Hướng dẫn", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("Hướng dẫn sử dụng ví"));
        // The agree button must finish the page with RESULT_OK.
        page.confirm_btn.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void opensAWebLink() {
        WebViewShowActivity web = open(WebViewShowActivity.class, new Intent().putExtra("url", server.baseUrl() + "cms/api/page?nid=83").putExtra("title", "Điều khoản"));
        settle(500);
        // The link is loaded as the exact URL given, unlike the CMS page, whose content is loaded
        // as data.
        assertEquals(server.baseUrl() + "cms/api/page?nid=83", shadowOf(web.mWebView).getLastLoadedUrl());
    }

    @Test
    public void acceptingARuleRemembersIt() {
        AcceptRuleActivity rule = open(AcceptRuleActivity.class, new Intent().putExtra("RULE_DATA", new AcceptRule("Điều khoản", null, "Đồng ý điều khoản", "rule_qr")));
        assertEquals("Đồng ý điều khoản", text(R.id.tvRuleContent));
        click(R.id.btnAccept);
        // The flag is stored under the rule's last constructor argument, rule_qr.
        assertTrue(PrefsStore.getBooleanPref("rule_qr"));
        // The activity sets 10002 as its result code.
        assertEquals(10002, shadowOf(rule).getResultCode());
    }
}
