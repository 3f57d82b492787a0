/*
 * Stand-in for a Play-services location internal without a public name, used only by the
 * app.location.internal copy (play-services-location's internal client, unused by the SDK).
 */
package locationapi;

import android.os.IInterface;

public interface UpdateListener extends IInterface {
}
