/*
 * Exposes one int, assigned in a static block, so it is not inlined as a compile-time constant.
 */
package app.resources.first;

public final class ResourceIdBeta {

	public static final int value;
	
	static {
		value = 2132083899;
	}
}
