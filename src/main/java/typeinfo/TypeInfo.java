/*
 * Describes a class for subscriber lookup: its Class object, the type info of its superclass, and
 * its SubscriberMethod array.
 */
package typeinfo;

import org.greenrobot.eventbus.SubscriberMethod;

public interface TypeInfo {

    TypeInfo getSuperclass();

    Class<?> getType();

    SubscriberMethod[] getAnnotations();
}
