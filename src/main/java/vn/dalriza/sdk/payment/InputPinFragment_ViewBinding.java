/*
 * Connects the single-row PIN fragment to its inflated layout. The constructor finds six indicator
 * circles, the title text and the lo_show_citad view, writes them into the fragment's fields, and
 * routes the ten digit keys and backspace to clickButton and the help link to linkHelp.
 * ButterKnife.bind in the fragment's setupDialog locates and builds this class before refreshViews
 * reads those fields. unbind clears both the fields and the listeners once, leaving the fragment
 * with no view references.
 */
package vn.dalriza.sdk.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.Circle;

public class InputPinFragment_ViewBinding implements Unbinder
{
    /**
     * Null after unbind, so the check there turns a second unbind into an IllegalStateException.
     */
    private InputPinFragment target;

    /**
     * Held only so unbind can detach their click listeners.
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
    private View viewLinkHelp;

    /**
     * Each lookup is required. A layout missing any listed id, a circle that is not a Circle, or a
     * title that is not a TextView makes construction throw, and the fragment gets no bindings at
     * all.
     */
    public InputPinFragment_ViewBinding(final InputPinFragment target, View source)
    {
        this.target = target;

        View view;
        target.circle1 = Utils.findRequiredViewAsType(source, ViewIds.circle_1, "field 'circle1'", Circle.class);
        target.circle2 = Utils.findRequiredViewAsType(source, ViewIds.circle_2, "field 'circle2'", Circle.class);
        target.circle3 = Utils.findRequiredViewAsType(source, ViewIds.circle_3, "field 'circle3'", Circle.class);
        target.circle4 = Utils.findRequiredViewAsType(source, ViewIds.circle_4, "field 'circle4'", Circle.class);
        target.circle5 = Utils.findRequiredViewAsType(source, ViewIds.circle_5, "field 'circle5'", Circle.class);
        target.circle6 = Utils.findRequiredViewAsType(source, ViewIds.circle_6, "field 'circle6'", Circle.class);
        target.tvPinTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_pin_title, "field 'tvPinTitle'", TextView.class);
        // Found without a type check because the fragment only toggles its visibility, which every
        // View supports.
        target.loShowCitad = Utils.findRequiredView(source, ViewIds.lo_show_citad, "field 'loShowCitad'");
        view = Utils.findRequiredView(source, ViewIds.key_0, "method 'clickButton'");
        viewKey0 = view;
        // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
        // main thread, so a quick double tap does not append a digit twice. The target it captures
        // is the constructor parameter, independent of this.target.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // Passing the clicked view lets clickButton map its id to a digit or to backspace.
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
        // Backspace shares clickButton with the digits; only its id differs.
        view = Utils.findRequiredView(source, ViewIds.backspace_button, "method 'clickButton'");
        viewBackspace = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
        	@Override
        	public void doClick(View clickedView)
            {
                target.clickButton(clickedView);
            }
        });
        // linkHelp takes no view, so the clicked view is not forwarded.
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
     * Releases everything the constructor set up and must not be called twice.
     */
    @Override
    public void unbind()
    {
        InputPinFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marking the binding as released comes before any other step.
        this.target = null;
        // After this the fragment's circles, title and lo_show_citad view are null, so a later
        // animateCircle or refreshViews would fail with a NullPointerException.
        target.circle1 = null;
        target.circle2 = null;
        target.circle3 = null;
        target.circle4 = null;
        target.circle5 = null;
        target.circle6 = null;
        target.tvPinTitle = null;
        target.loShowCitad = null;
        // Detaching the listener lets the view drop the fragment, because the handler holds the
        // fragment through the captured parameter.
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
