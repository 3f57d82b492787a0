/*
 * Default MiniApp implementation that pairs a replaceable config and manifest with a string extras
 * map and an optional child config. It also answers permission lookups against the manifest. The
 * update overloads swap the held config or manifest, and the config property always returns the
 * current one. writeToParcel writes the config, manifest, extras and child config in that order,
 * and the Parcel constructor reads them back in the same order.
 */
package vn.dalriza.miniappsdk.common.core

import android.os.Parcel
import android.os.Parcelable

data class MiniAppDefault(
    private var miniAppConfig: MiniAppConfig,
    override var miniAppManifest: MiniAppManifest,
    override val miniAppExtraInfo: MutableMap<String, String> =  mutableMapOf<String, String>(),
    override var childMiniAppConfig: ChildMiniAppConfig? = null
):  MiniApp, Parcelable {
    /**
     * Read-only view of the private field, so the held config is replaced only through update.
     */
    override val config: MiniAppConfig
        get() = miniAppConfig

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        MiniAppConfig.CREATOR.createFromParcel(parcel),
        MiniAppManifest.CREATOR.createFromParcel(parcel),
    mutableMapOf<String?, String?>().apply {
        // Extras are stored as a count followed by alternating key and value strings.
        val size = parcel.readInt()
        repeat(size) {
            put(parcel.readString(), parcel.readString())
        }
    } as MutableMap<String, String>,
        if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<ChildMiniAppConfig>().createFromParcel(parcel)
    ) {
    }

    override fun parsePermissionFromCode(code: String): Permission? {
        // Linear scan that returns the first permission whose code matches, or null when none
        // does.
        miniAppManifest.permission.forEach { permission ->
            if (permission.code == code) {
                return permission
            }
        }
        return null
    }


    override fun update(miniAppConfig: MiniAppConfig) {

        this.miniAppConfig = miniAppConfig
    }

    override fun update(miniAppManifest: MiniAppManifest) {
        this.miniAppManifest = miniAppManifest
    }

    override fun parsePermissionsFromCode(codes: List<String>): List<Permission?> {
        // Keeps the input order and length: for codes [a, x] where only a is declared, the result
        // is [permA, null].
        return codes.map { code -> parsePermissionFromCode(code) }
    }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        miniAppConfig.writeToParcel(parcel, flags)
        miniAppManifest.writeToParcel(parcel, flags)
        parcel.writeInt(miniAppExtraInfo.size)
        miniAppExtraInfo.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
        // Writes 0 when there is no child config, otherwise 1 followed by its payload, matching
        // the reader.
        if (childMiniAppConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            childMiniAppConfig!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MiniAppDefault> {
        override fun createFromParcel(parcel: Parcel): MiniAppDefault {
            return MiniAppDefault(parcel)
        }

        override fun newArray(size: Int): Array<MiniAppDefault?> {
            return arrayOfNulls(size)
        }
    }
}
