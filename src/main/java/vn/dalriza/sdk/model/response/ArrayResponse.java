/*
 * Response subclass that carries an array of FeeRequest objects in its public items field.
 */
package vn.dalriza.sdk.model.response;

import app.peltarix.model.FeeRequest;

public class ArrayResponse extends Response {
    public FeeRequest[] items;
}
