/*
 * Generic callback that receives a single value of type T through onValue.
 */
package vn.dalriza.sdk.view;

public interface ValueCallback2<T> {
	void onValue(T input);
}
