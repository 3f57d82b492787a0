/*
 * Adds two int bounds, which stay 0 when their keys are absent.
 */
package vn.dalriza.sdk.model.response;

public class IntPairResponse extends Response {

    public int minValue;
    public int maxValue;
}
