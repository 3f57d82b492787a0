/*
 * Serializable string key and value pair with public fields and no behavior.
 */
package app.peltarix.model;

import java.io.Serializable;

public class KeyValue implements Serializable {
    public String key;
    public String value;
}
