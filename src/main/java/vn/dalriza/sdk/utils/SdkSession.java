/*
 * Lazily creates one shared instance. Its public callback and fragment fields are set together by
 * bind and read by other code through getInstance.
 */
package vn.dalriza.sdk.utils;

import androidx.fragment.app.Fragment;

import app.peltarix.model.ItemCatalog;

/**
 * Shared holder for the SDK's current callback and fragment.
 */
public class SdkSession {

	private static SdkSession instance;

	public String name;
	public ItemCatalog callback;
	public Fragment fragment;

	public static SdkSession getInstance() {
		if (instance == null)
			instance = new SdkSession();
		return instance;
	}

	public void bind(ItemCatalog callback, Fragment fragment) {
		this.fragment = fragment;
		this.callback = callback;
	}
}
