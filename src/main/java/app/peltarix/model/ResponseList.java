/*
 * List of DataWrapper elements, each holding one NotificationItem; the list is null until filled.
 */
package app.peltarix.model;

import java.util.ArrayList;

public class ResponseList {
	public ArrayList<DataWrapper> items;
}
