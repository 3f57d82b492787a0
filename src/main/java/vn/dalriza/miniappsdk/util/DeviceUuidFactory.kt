/*
 * Resolves one UUID per process and shares it through the companion's volatile field. The first
 * constructor call runs a double-checked lock and reads a file under .bp on external storage,
 * parsing its text as the UUID. If the file gives nothing, the UUID is derived from ANDROID_ID.
 * For one specific ANDROID_ID value it comes from the telephony device ID instead, or is random,
 * and the result is then written back to the file. Later instances skip all this and only expose
 * the cached value through the deviceUuid getter.
 */
package vn.dalriza.miniappsdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID

/**
 * @DESC: Xử lý uuid của thiết bị, uuid dựa trên imei hoặc androidId hoặc tự sinh và lưu file rồi đọc ra khi cần dùng
 */
class DeviceUuidFactory(context: Context) {
    val deviceUuid: UUID?
        get() = Companion.deviceUuid

    init {
        // The outer check avoids locking once the value exists, and the inner one stops two
        // threads from both generating a value.
        if (Companion.deviceUuid == null) {
            synchronized(DeviceUuidFactory::class.java) {
                if (Companion.deviceUuid == null) {
                    val folderPath = Environment.getExternalStorageDirectory().toString() + "/.bp"
                    val uuidFile = File(folderPath, PREFS_FILE)
                    var id = ""
                    try {
                        // A missing file throws FileNotFoundException, which is an IOException, so
                        // it is caught and id stays empty.
                        val fstream = FileInputStream(uuidFile)
                        val dataInput = DataInputStream(fstream)
                        val br = BufferedReader(InputStreamReader(dataInput))
                        var strLine: String? = ""

                        //Read File Line By Line
                        while (br.readLine().also { strLine = it } != null) {
                            // Lines are joined with no separator, so the whole file must hold
                            // exactly one UUID string.
                            id += strLine
                        }
                        dataInput.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    if (!Toolbox.isEmpty(id)) {
                        // File text that is not a valid UUID makes fromString throw, and that
                        // exception leaves the constructor.
                        Companion.deviceUuid = UUID.fromString(id)
                    } else {
                        val androidId =
                            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                        try {
                            if (androidId != "9774d56d682e549c") {
                                // nameUUIDFromBytes builds an MD5-based UUID, so the same
                                // ANDROID_ID always yields the same UUID.
                                Companion.deviceUuid = UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8")))
                            } else {
                                val telephonyManager =
                                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                @SuppressLint("HardwareIds") val deviceId =
                                    telephonyManager.deviceId
                                // A null device ID falls back to a random UUID, which is only
                                // stable across runs if the file write below succeeds.
                                Companion.deviceUuid = deviceId?.let {
                                    UUID.nameUUIDFromBytes(it.toByteArray(Charset.forName("utf8")))
                                } ?: UUID.randomUUID()
                            }
                        } catch (e: UnsupportedEncodingException) {
                            throw RuntimeException(e)
                        }
                        try {
                            // If the .bp folder cannot be created, the write fails and is swallowed,
                            // and the value then lasts only for this process.
                            uuidFile.parentFile?.mkdirs()
                            uuidFile.createNewFile()
                            val out = FileOutputStream(uuidFile)
                            val outWriter = OutputStreamWriter(out)
                            outWriter.append(Companion.deviceUuid.toString())
                            outWriter.close()
                            out.close()
                        } catch (ioe: java.lang.Exception) {
                            ioe.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val PREFS_FILE = "bp.txt"
        /**
         * Volatile lets the unsynchronized outer check see a value published inside the lock.
         */
        @Volatile
        var deviceUuid: UUID? = null
    }
}
