/*
 * Walks the login and home screens with real touch events on a 360 by 740 dp configuration. Native
 * graphics mode gives the views real sizes and positions. Touch scrolls a control into view, then
 * asserts that it has a size and lies inside the display. It then sends a down and up pair at the
 * control's centre through the window's root view. A wrapped touch listener shows whether the
 * event reached the control itself. Row climbs from a shown text up to the list item that holds
 * it, so a whole row is touched, as a finger would.
 */
package vn.dalriza.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import vn.dalriza.sdk.account.LoginRegisterActivity;
import vn.dalriza.sdk.model.response.UserSession;

/**
 * The way in from the first screen, by touch, on a phone of 360 by 740 dp. Each control
 * touched must have a size, lie on the screen and take a finger's touch at its centre.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromTheStartTest extends SdkTestBase {

    @Test
    public void signInAndTheHomeTakeEachTouch() {
        open(LoginRegisterActivity.class, new Intent().putExtra("Type", 0).putExtra("PhoneNumber", AN));
        touch(view(R.id.edt_phone_number));
        type(R.id.edt_phone_number, AN);
        touch(view(R.id.edt_password));
        type(R.id.edt_password, PIN);
        settle(1500);
        // The OTP field appears because the device is new to the stub server; lastOtp reads the
        // code from the stub bank's SMS log.
        touch(view(R.id.edt_OTP));
        type(R.id.edt_OTP, lastOtp(AN));
        touch(view(R.id.btn_continue));
        settle(1500);
        assertFalse(UserSession.getInstance().sessionId.isEmpty());

        open(DalriZaActivity.class, null);
        touch(view(R.id.view_money));
        settle(1500);
        // The pattern accepts a dot or a comma between digit groups, so the check holds for either
        // grouping separator.
        assertTrue(text(R.id.balance), text(R.id.balance).matches("1[.,]000[.,]000.* VNĐ"));
        // The touch goes to the whole list row that shows this service, not just its label.
        touch(row("Cước di động"));
        settle(1500);
        // The test ends on the phone field of the opened service screen; the touch itself is the
        // check.
        touch(view(R.id.edtPhone));
    }

    /** The list row (a view under a list) that shows this text. */
    private View row(String text) {
        View found = byText(root(), text);
        // The climb stops at the direct child of a RecyclerView, which is the item view whose own
        // click handling a finger would reach.
        while (found != null && !(found.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            found = (View) found.getParent();
        }
        assertNotNull("no row shows " + text, found);
        return found;
    }

    /** A finger's touch at the control's centre, through its window, after scrolling it into view as a user would. */
    private void touch(View control) {
        assertNotNull("the control is not on the screen", control);
        // The message names the control by its resource entry name, or by toString when it has no
        // id.
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        // An immediate request to bring the whole control on screen scrolls any scrolling parent
        // first, so the bounds checks below see its final place.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        // Settling lets the scroll and the layout pass it causes run before positions are read.
        settle(100);
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        int[] screen = new int[2];
        control.getLocationOnScreen(screen);
        DisplayMetrics size = control.getResources().getDisplayMetrics();
        // The control's whole rectangle must fit in the display. For example, a control at x 300
        // px and 100 px wide fails on a display 360 px wide, because 400 is more than 360.
        assertTrue(name + " is off the screen", screen[0] >= 0 && screen[1] >= 0
                && screen[0] + control.getWidth() <= size.widthPixels && screen[1] + control.getHeight() <= size.heightPixels);
        int[] window = new int[2];
        // Window coordinates are used because the event is dispatched to the window's root view,
        // which reads coordinates relative to the window, not the screen.
        control.getLocationInWindow(window);
        float x = window[0] + control.getWidth() / 2f;
        float y = window[1] + control.getHeight() / 2f;
        // The control's own listener is kept and chained to, so its behaviour is unchanged while
        // the wrapper records arrival. If a covering view consumes the down event, reached stays
        // false.
        View.OnTouchListener own = shadowOf(control).getOnTouchListener();
        boolean[] reached = {false};
        control.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(v, event);
        });
        long down = SystemClock.uptimeMillis();
        // Both events share one down time, so the views treat them as a single tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            control.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Putting the original listener back keeps later touches from being wrapped twice.
        control.setOnTouchListener(own);
        assertTrue(name + " does not take the touch: something covers it", reached[0]);
        settle(300);
    }
}
