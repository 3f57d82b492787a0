/*
 * Class with no members, used as the type of DetailResponse's detail field.
 */
package vn.dalriza.sdk.model.response;

public class EmptyDetail {
}
