/*
 * Wires a PIN-and-repeat-PIN fragment to its inflated layout. The constructor looks up twelve
 * indicator circles and two title views by id and stores them in the fragment's fields. It then
 * attaches click handlers that send the ten digit keys and backspace to clickButton and the help
 * link to linkHelp. unbind undoes all of this so the fragment and the layout stop referencing each
 * other, and it may run only once per instance.
 */
package vn.dalriza.sdk.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.Circle;

public class InputPinAndRePinDialogFragment_ViewBinding implements Unbinder
{
    /**
     * The fragment that receives the views. unbind sets it to null, and that null also marks the
     * bindings as already cleared.
     */
    private InputPinAndRePinDialogFragment target;

    /**
     * Each key view is kept only so unbind can detach its click listener; the fragment itself
     * never sees these references.
     */
    private View viewKey0;
    private View viewKey1;
    private View viewKey2;
    private View viewKey3;
    private View viewKey4;
    private View viewKey5;
    private View viewKey6;
    private View viewKey7;
    private View viewKey8;
    private View viewKey9;
    private View viewBackspace;
    /**
     * Kept for the same reason as the key views, but its clicks go to linkHelp instead of
     * clickButton.
     */
    private View viewLinkHelp;

    /**
     * Every lookup here is required. If the source layout lacks any of these ids, construction
     * fails with an IllegalStateException naming the missing field or method, and no partial
     * binding object is returned.
     */
    public InputPinAndRePinDialogFragment_ViewBinding(final InputPinAndRePinDialogFragment target, View source)
    {
        this.target = target;

        View view;
        // The quoted description appears only in the error message when the view is missing or is
        // not a Circle.
        target.circle1 = Utils.findRequiredViewAsType(source, ViewIds.circle_1, "field 'circle1'", Circle.class);
        target.circle2 = Utils.findRequiredViewAsType(source, ViewIds.circle_2, "field 'circle2'", Circle.class);
        target.circle3 = Utils.findRequiredViewAsType(source, ViewIds.circle_3, "field 'circle3'", Circle.class);
        target.circle4 = Utils.findRequiredViewAsType(source, ViewIds.circle_4, "field 'circle4'", Circle.class);
        target.circle5 = Utils.findRequiredViewAsType(source, ViewIds.circle_5, "field 'circle5'", Circle.class);
        target.circle6 = Utils.findRequiredViewAsType(source, ViewIds.circle_6, "field 'circle6'", Circle.class);
        // The second set of six circles uses separate card ids, so the fragment has two
        // independent six-dot rows to drive.
        target.cardCircle1 = Utils.findRequiredViewAsType(source, ViewIds.card_circle_1, "field 'cardCircle1'", Circle.class);
        target.cardCircle2 = Utils.findRequiredViewAsType(source, ViewIds.card_circle_2, "field 'cardCircle2'", Circle.class);
        target.cardCircle3 = Utils.findRequiredViewAsType(source, ViewIds.card_circle_3, "field 'cardCircle3'", Circle.class);
        target.cardCircle4 = Utils.findRequiredViewAsType(source, ViewIds.card_circle_4, "field 'cardCircle4'", Circle.class);
        target.cardCircle5 = Utils.findRequiredViewAsType(source, ViewIds.card_circle_5, "field 'cardCircle5'", Circle.class);
        target.cardCircle6 = Utils.findRequiredViewAsType(source, ViewIds.card_circle_6, "field 'cardCircle6'", Circle.class);
        target.tvPinTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_pin_title, "field 'tvPinTitle'", TextView.class);
        target.tvCardPinTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_card_pin_title, "field 'tvCardPinTitle'", TextView.class);
        // findRequiredView returns a plain View because the handler only needs a click target, not
        // a specific widget type.
        view = Utils.findRequiredView(source, ViewIds.key_0, "method 'clickButton'");
        viewKey0 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicking after the previous one, so a fast double tap on a key reaches
        // clickButton once. The anonymous class captures the final target parameter, not the
        // field, which is why unbind must clear the listener itself.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // The clicked view is passed through so clickButton can tell from its id which key
                // was pressed; all eleven keypad handlers share this one method.
                target.clickButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.key_1, "method 'clickButton'");
        viewKey1 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.key_2, "method 'clickButton'");
        viewKey2 = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.key_3, "method 'clickButton'");
        viewKey3 = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.key_4, "method 'clickButton'");
        viewKey4 = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.key_5, "method 'clickButton'");
        viewKey5 = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.key_6, "method 'clickButton'");
        viewKey6 = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.key_7, "method 'clickButton'");
        viewKey7 = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.key_8, "method 'clickButton'");
        viewKey8 = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.key_9, "method 'clickButton'");
        viewKey9 = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        // Backspace goes to the same clickButton as the digits, which tells it apart only by its
        // id.
        view = Utils.findRequiredView(source, ViewIds.backspace_button, "method 'clickButton'");
        viewBackspace = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        // Unlike the keypad, the help link calls linkHelp with no argument, so the clicked view is
        // discarded.
        view = Utils.findRequiredView(source, ViewIds.link_help, "method 'linkHelp'");
        viewLinkHelp = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.linkHelp();
            }
        });
    }

    /**
     * A second call throws instead of silently doing nothing, because target is already null by
     * then.
     */
    @Override
    public void unbind()
    {
        InputPinAndRePinDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so even a failure later in this method leaves the binding
        // marked as released.
        this.target = null;
        // Once these fields are null, fragment code that dereferences them after unbind gets a
        // NullPointerException instead of working on a detached layout.
        target.circle1 = null;
        target.circle2 = null;
        target.circle3 = null;
        target.circle4 = null;
        target.circle5 = null;
        target.circle6 = null;
        target.cardCircle1 = null;
        target.cardCircle2 = null;
        target.cardCircle3 = null;
        target.cardCircle4 = null;
        target.cardCircle5 = null;
        target.cardCircle6 = null;
        target.tvPinTitle = null;
        target.tvCardPinTitle = null;
        // Removing each listener releases the fragment reference held by the anonymous handler;
        // nulling the field alone would leave the view still pointing at the fragment.
        viewKey0.setOnClickListener(null);
        viewKey0 = null;
        viewKey1.setOnClickListener(null);
        viewKey1 = null;
        viewKey2.setOnClickListener(null);
        viewKey2 = null;
        viewKey3.setOnClickListener(null);
        viewKey3 = null;
        viewKey4.setOnClickListener(null);
        viewKey4 = null;
        viewKey5.setOnClickListener(null);
        viewKey5 = null;
        viewKey6.setOnClickListener(null);
        viewKey6 = null;
        viewKey7.setOnClickListener(null);
        viewKey7 = null;
        viewKey8.setOnClickListener(null);
        viewKey8 = null;
        viewKey9.setOnClickListener(null);
        viewKey9 = null;
        viewBackspace.setOnClickListener(null);
        viewBackspace = null;
        viewLinkHelp.setOnClickListener(null);
        viewLinkHelp = null;
    }
}
