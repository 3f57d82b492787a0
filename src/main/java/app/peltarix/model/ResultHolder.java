/*
 * Collects a contact detail, a message, a mixed item list that starts empty, and a timestamp for
 * one result.
 */
package app.peltarix.model;

import java.util.ArrayList;
import java.util.List;

public class ResultHolder {
	public ContactModel detail;

	public String message;
	public List<Object> items = new ArrayList<>();

	public long timestamp;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
