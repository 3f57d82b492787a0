/*
 * Holds the settings for one mini app and flattens them to and from an Android Parcel.
 * writeToParcel writes the fields in a fixed order and CREATOR.createFromParcel reads them back in
 * that same order, so the two methods must always change together. Nullable nested models carry an
 * int marker before their body, enums travel as their names and booleans as ints.
 */
package vn.dalriza.miniappsdk.ui

import android.os.Parcel
import android.os.Parcelable
import vn.dalriza.miniappsdk.event.MiniAppChannel
import vn.dalriza.miniappsdk.model.InitRequest
import vn.dalriza.miniappsdk.model.MiniAppInfo

/**
 * Contains all required configuration for a [MiniApp]
 */
data class MiniAppConfig(
    val miniAppInfo: MiniAppInfo? = null,
    val initInfo: InitRequest? = null,
    val miniAppLifecycle: MiniAppLifecycle? = null,
    val delegator: MiniAppChannel.Delegator? = null,
    val buildVariant: BuildVariant = BuildVariant.Staging,
    val miniAppTheme: MiniAppTheme = MiniAppTheme.Theme1,
    val enableHeader: Boolean = false,
    val hostAppVersion: String? = null,
    val hostAppSessionId: String? = null,
    val hostAppPublicKey: String? = null,
    val phoneHead84: String? = null,
    val productName: String? = null,
    val sharedKey: String? = null,
    val needToExchangeKey: Boolean = true,
    val enableBack: Boolean = false,
    val startWithRootTab: Boolean = false,

    ) :
    Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable model is preceded by 1 when present and 0 when absent, so the reader knows
        // whether a model body follows or must be skipped.
        if (miniAppInfo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            miniAppInfo.writeToParcel(dest, flags)
        }
        if (initInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            initInfo.writeToParcel(dest, flags)
        }
        // These two are written with their class info, which is why the reader passes a class
        // loader to readParcelable to rebuild them; a null value is written and read back as null.
        dest.writeParcelable(miniAppLifecycle, flags)
        dest.writeParcelable(delegator, flags)
        // Enums are stored by constant name, so renaming a constant makes valueOf throw when an
        // older parcel is read.
        dest.writeString(buildVariant.name)
        dest.writeString(miniAppTheme.name)
        // Booleans are written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (enableHeader) 1 else 0)
        dest.writeString(hostAppVersion)
        dest.writeString(hostAppSessionId)
        dest.writeString(hostAppPublicKey)
        dest.writeString(phoneHead84)
        dest.writeString(productName)
        dest.writeString(sharedKey)
        dest.writeInt(if (needToExchangeKey) 1 else 0)
        dest.writeInt(if (enableBack) 1 else 0)
        dest.writeInt(if (startWithRootTab) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiniAppConfig> {
        override fun createFromParcel(source: Parcel): MiniAppConfig {
            // Reads must match the write order exactly, as a Parcel has no field names; for
            // example, swapping two string reads would silently swap hostAppVersion and
            // hostAppSessionId, and a missing variant or theme string makes the !! throw.
            return MiniAppConfig(
                miniAppInfo = if (source.readInt() == 0) null else MiniAppInfo.CREATOR.createFromParcel(source),
                initInfo = if (source.readInt() == 0) null else InitRequest.CREATOR.createFromParcel(source),
                miniAppLifecycle = source.readParcelable(MiniAppConfig::class.java.classLoader),
                delegator = source.readParcelable(MiniAppConfig::class.java.classLoader),
                buildVariant = BuildVariant.valueOf(source.readString()!!),
                miniAppTheme = MiniAppTheme.valueOf(source.readString()!!),
                enableHeader = source.readInt() != 0,
                hostAppVersion = source.readString(),
                hostAppSessionId = source.readString(),
                hostAppPublicKey = source.readString(),
                phoneHead84 = source.readString(),
                productName = source.readString(),
                sharedKey = source.readString(),
                needToExchangeKey = source.readInt() != 0,
                enableBack = source.readInt() != 0,
                startWithRootTab = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MiniAppConfig?> {
            return arrayOfNulls(size)
        }

    }

}
