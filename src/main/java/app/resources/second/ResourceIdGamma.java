/*
 * Exposes one int, assigned in a static block, so it is not inlined as a compile-time constant.
 */
package app.resources.second;

public final class ResourceIdGamma {

	public static final int value;
	
	static {
		value = 2131363440;
	}
}
