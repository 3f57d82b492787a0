/*
 * Callback taking no arguments and returning nothing, invoked through perform().
 */
package vn.dalriza.sdk.view;

public interface Action {
    void perform();
}
