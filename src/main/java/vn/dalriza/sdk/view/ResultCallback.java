/*
 * Generic callback that receives one result of type P through onResult.
 */
package vn.dalriza.sdk.view;

public interface ResultCallback<P> {
	void onResult(P p);
}
