/*
 * Checks two screens that render through a WebView. On the package screen, every ArticleFragment
 * must load the HTML the content server holds for its page. On the telco card screen, the video
 * menu item must put a WebFragment in the container that loads a guide video from the media URL.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.NativeCall;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.activities.ChangeBpServiceActivity;
import vn.dalriza.sdk.telcopayment.buycard.TelcoCardPaymentFragment;
import vn.dalriza.sdk.utils.SdkSession;

/** SDK-WEB-CONTENT: the CMS articles of the package pages (ArticleFragment) and a guide video (WebFragment). */
public class WebPagesTest extends SdkTestBase {

    @Test
    public void packagePagesShowTheirCmsArticles() {
        server.content.addPage("84", "Gói Flex", "bankplus", "<p>Gói Flex: hạn mức cao</p>");
        server.content.addPage("85", "Gói 3", "bankplus", "<p>Gói 3: không giới hạn</p>");
        login(AN, PIN);
        ChangeBpServiceActivity packages = open(ChangeBpServiceActivity.class, null);
        settle(2000);
        StringBuilder shown = new StringBuilder();
        // Appends the content of every ArticleFragment's WebView, so the assertion holds whichever
        // page shows which article and in whatever order.
        for (Fragment page : packages.getSupportFragmentManager().getFragments()) {
            if (page instanceof ArticleFragment) {
                shown.append(shadowOf((WebView) page.getView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
            }
        }
        assertTrue(shown.toString(), shown.toString().contains("Gói Flex: hạn mức cao") && shown.toString().contains("Gói 3: không giới hạn"));
    }

    @Test
    public void guideVideoOpensInTheWebPage() {
        login(AN, PIN);
        TelcoCardPaymentFragment cards = new TelcoCardPaymentFragment();
        // The fragment is set in the session before MainFragmentActivity opens, and the test then
        // drives the menu on this same instance.
        SdkSession.getInstance().fragment = cards;
        MainFragmentActivity screen = open(MainFragmentActivity.class, null);
        settle(500);
        cards.onOptionsItemSelected(new RoboMenuItem(R.id.menu_video));
        settle(500);
        Fragment web = screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(web), web instanceof WebFragment);
        // The video file name is percent-encoded, with spaces as %20, so the test compares the
        // exact string the WebView loaded.
        assertEquals(NativeCall.getMediaUrl() + "guide/huong%20dan%20Mua%20the%20cao%20(ghep%20nhac).mp4",
                shadowOf((WebView) web.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
