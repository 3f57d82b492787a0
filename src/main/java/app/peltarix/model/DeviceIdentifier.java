/*
 * Produces one device UUID per process and persists it in the app's files directory so that it
 * stays the same across launches. The first constructor call reads the stored file under a class
 * lock, using double-checked locking on a volatile static. If the file is absent or empty, it
 * derives a name-based UUID from ANDROID_ID, or from the telephony device id for one specific
 * ANDROID_ID value, or else picks a random UUID, then writes it out. Later instances skip all of
 * this, and getDeviceUuid returns the shared value.
 */
package app.peltarix.model;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import vn.dalriza.sdk.utils.Toolbox;

public class DeviceIdentifier {

    /**
     * Volatile so that the unlocked null check sees a UUID fully published by another thread.
     */
    private static volatile UUID deviceUuid;

    public DeviceIdentifier(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceIdentifier.class) {
                if (deviceUuid == null) {
                    String deviceId = "";
                    // Stored in a .bp subfolder of the app-private files directory.
                    File file = new File(context.getFilesDir() + "/.bp/bp.txt");
                    if (file.exists()) {
                        try {
                            FileInputStream fstream = new FileInputStream(file);
                            DataInputStream in = new DataInputStream(fstream);
                            BufferedReader br = new BufferedReader(new InputStreamReader(in));
                            // Lines are concatenated with no separator, so the single line this
                            // class writes comes back as exactly the UUID string.
                            String strLine;
                            //Read File Line By Line
                            while ((strLine = br.readLine()) != null) {
                                deviceId += strLine;
                            }
                            //Close the input stream
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // An empty or missing file leaves deviceId as "", which sends control to
                    // regeneration.
                    if (!Toolbox.isEmpty(deviceId)) {
                        // UUID.fromString throws IllegalArgumentException on malformed text, and
                        // nothing here catches it, so unreadable file content makes the
                        // constructor throw.
                        deviceUuid = UUID.fromString(deviceId);
                    } else {
                        // 3 cách lấy ra id máy: Device id android id imei
                        // ưu tiên lấy android id
                        // nếu android id là 9774d56d682e549c thì lấy imei

                        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            // Name-based UUIDs are deterministic, so recomputing from the same id
                            // gives the same UUID even if the file is lost.
                            if (!"9774d56d682e549c".equals(id)) {
                                deviceUuid = UUID.nameUUIDFromBytes(id.getBytes("utf8"));
                            } else {
                                final String tmDevice;
                                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                tmDevice = tm.getDeviceId();
                                if (tmDevice != null) {
                                    deviceUuid = UUID.nameUUIDFromBytes(tmDevice.getBytes("utf8"));
                                } else {
                                    // A random value stays stable only through the file written
                                    // below. If that write fails, the next process gets a
                                    // different UUID.
                                    deviceUuid = UUID.randomUUID();
                                }

                            }
                        } catch (UnsupportedEncodingException e) {
                            // The "utf8" charset alias is always supported by Java, so this wrap
                            // is not expected to run.
                            throw new RuntimeException(e);
                        }

                        try {
                            // Creates the .bp directory first. Write errors are only printed, and
                            // the UUID stays in memory for this process alone.
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                            FileOutputStream fstream = new FileOutputStream(file);
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fstream);
                            outputStreamWriter.append(deviceUuid.toString());
                            outputStreamWriter.close();
                            fstream.close();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }
}
