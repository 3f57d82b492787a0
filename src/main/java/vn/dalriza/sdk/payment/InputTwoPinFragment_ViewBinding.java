/*
 * Wires the views of an InputTwoPinFragment layout to that fragment. The constructor looks up
 * twelve Circle dots and two title TextViews by id and stores them in the fragment's fields. It
 * then attaches debounced click listeners that send the ten digit keys and the delete key to
 * target.clickButton, and the help link to target.linkHelp. It must be given an inflated view tree
 * that contains every one of these ids. unbind reverses both steps and can succeed only once per
 * instance.
 */
package vn.dalriza.sdk.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.view.Circle;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputTwoPinFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields receive the views; unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private InputTwoPinFragment target;

    /**
     * Each key view is kept only so unbind can detach its click listener; the fragment gets no
     * reference to the buttons themselves.
     */
    private View button0;
    private View button1;
    private View button2;
    private View button3;
    private View button4;
    private View button5;
    private View button6;
    private View button7;
    private View button8;
    private View button9;
    private View buttonDelete;
    private View linkHelpView;

    /**
     * Each required lookup throws when the id is absent from source, and the quoted field or
     * method text appears in that exception's message, so a layout missing any of these views
     * fails here rather than with a later NullPointerException in the fragment.
     */
    public InputTwoPinFragment_ViewBinding(final InputTwoPinFragment target, View source) {
        this.target = target;

        // The first six dots and the six card dots are typed as Circle, so a view with one of
        // these ids that is not a Circle also fails the lookup.
        target.circle1 = Utils.findRequiredViewAsType(source, ViewIds.circle1, "field 'circle1'", Circle.class);
        target.circle2 = Utils.findRequiredViewAsType(source, ViewIds.circle2, "field 'circle2'", Circle.class);
        target.circle3 = Utils.findRequiredViewAsType(source, ViewIds.circle3, "field 'circle3'", Circle.class);
        target.circle4 = Utils.findRequiredViewAsType(source, ViewIds.circle4, "field 'circle4'", Circle.class);
        target.circle5 = Utils.findRequiredViewAsType(source, ViewIds.circle5, "field 'circle5'", Circle.class);
        target.circle6 = Utils.findRequiredViewAsType(source, ViewIds.circle6, "field 'circle6'", Circle.class);
        target.cardCircle1 = Utils.findRequiredViewAsType(source, ViewIds.cardCircle1, "field 'cardCircle1'", Circle.class);
        target.cardCircle2 = Utils.findRequiredViewAsType(source, ViewIds.cardCircle2, "field 'cardCircle2'", Circle.class);
        target.cardCircle3 = Utils.findRequiredViewAsType(source, ViewIds.cardCircle3, "field 'cardCircle3'", Circle.class);
        target.cardCircle4 = Utils.findRequiredViewAsType(source, ViewIds.cardCircle4, "field 'cardCircle4'", Circle.class);
        target.cardCircle5 = Utils.findRequiredViewAsType(source, ViewIds.cardCircle5, "field 'cardCircle5'", Circle.class);
        target.cardCircle6 = Utils.findRequiredViewAsType(source, ViewIds.cardCircle6, "field 'cardCircle6'", Circle.class);
        target.tvPinTitle = Utils.findRequiredViewAsType(source, ViewIds.tvPinTitle, "field 'tvPinTitle'", TextView.class);
        target.tvCardPinTitle = Utils.findRequiredViewAsType(source, ViewIds.tvCardPinTitle, "field 'tvCardPinTitle'", TextView.class);

        // One local is reused for every clickable view; it is copied into the matching field
        // before its listener is set so unbind can reach it later.
        View view;
        view = Utils.findRequiredView(source, ViewIds.button0, "method 'clickButton'");
        button0 = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still being handled, so a fast double tap on a key reaches clickButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven keypad views share this one handler, which tells them apart by
                // v.getId(), so the clicked view itself must be passed on.
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.button1, "method 'clickButton'");
        button1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.button2, "method 'clickButton'");
        button2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.button3, "method 'clickButton'");
        button3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.button4, "method 'clickButton'");
        button4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.button5, "method 'clickButton'");
        button5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.button6, "method 'clickButton'");
        button6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.button7, "method 'clickButton'");
        button7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.button8, "method 'clickButton'");
        button8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.button9, "method 'clickButton'");
        button9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.buttonDelete, "method 'clickButton'");
        buttonDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        // The help link calls a method with no arguments, so the clicked view is not forwarded.
        view = Utils.findRequiredView(source, ViewIds.linkHelp, "method 'linkHelp'");
        linkHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.linkHelp();
            }
        });
    }

    /**
     * Releases every reference this binding created; clearing this.target first makes any later
     * call throw IllegalStateException instead of running a second time.
     */
    @Override
    public void unbind() {
        InputTwoPinFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's view fields stops the fragment from keeping a destroyed view tree
        // alive; any fragment code that reads these fields after unbind sees null.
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

        // The anonymous listeners capture the final target parameter, so removing them from the
        // views breaks the path from the view tree back to the fragment.
        button0.setOnClickListener(null);
        button0 = null;
        button1.setOnClickListener(null);
        button1 = null;
        button2.setOnClickListener(null);
        button2 = null;
        button3.setOnClickListener(null);
        button3 = null;
        button4.setOnClickListener(null);
        button4 = null;
        button5.setOnClickListener(null);
        button5 = null;
        button6.setOnClickListener(null);
        button6 = null;
        button7.setOnClickListener(null);
        button7 = null;
        button8.setOnClickListener(null);
        button8 = null;
        button9.setOnClickListener(null);
        button9 = null;
        buttonDelete.setOnClickListener(null);
        buttonDelete = null;
        linkHelpView.setOnClickListener(null);
        linkHelpView = null;
    }
}
