package vn.dalriza.sdk.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;

/** The user's hands on the money screens: taps that respect the screens' double-tap guard, the PIN pad, list picks. */
public abstract class MoneyTestBase extends SdkTestBase {

    /** A user's pause: the screens ignore taps that follow another within a second (fake clock). */
    protected void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    protected void tap(int id) {
        pause();
        click(id);
        settle(1000);
    }

    /** Taps the list row or button showing this text. */
    protected void tapText(String text) {
        tapText(root(), text);
    }

    protected void tapText(View within, String text) {
        pause();
        View v = byText(within, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle(1500);
    }

    /** The PIN pad of InputPinFragment. */
    protected void pin(String pin) {
        for (char digit : pin.toCharArray()) {
            view(top().getResources().getIdentifier("key_" + digit, "id", top().getPackageName())).performClick();
            settle(30);
        }
        settle(1500);
    }

    protected long wallet(String phone) {
        return server.bank.customer(phone).sources.get(0).balance;
    }

    protected void napasCard(String phone, String bankCode, String last4) {
        Map<String, String> card = new LinkedHashMap<>();
        card.put("tokenId", "T" + last4);
        card.put("cardNumber", "970415******" + last4);
        card.put("bankCode", bankCode);
        server.bank.customer(phone).napasCards.add(card);
    }

    protected VttChargeContainer openWith(androidx.fragment.app.Fragment screen) {
        VttChargeContainer container = open(VttChargeContainer.class, null);
        settle(500);
        container.addFragment("", screen); // nothing in the SDK opens the withdrawal screens: the host adds them
        settle(1000);
        return container;
    }

    /** Picks an entry of a HomeDepositAddressDialog list. */
    protected void pick(String name) {
        tapText(layOut(R.id.rcvSuggestion), name);
    }

    /** Lays a list out at screen size (the placeholder layouts' wrap_content lists of fixed size get no height here). */
    protected View layOut(int listId) {
        settle(500);
        RecyclerView list = view(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        return list;
    }
}
