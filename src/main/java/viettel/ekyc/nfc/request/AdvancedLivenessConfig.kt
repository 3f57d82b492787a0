/*
 * Settings of the advanced liveness check (the user turns the head to each side in turn): the
 * angles the head must reach, how often a failed challenge may be retaken, and the time limit in
 * seconds. Written into the EkycConfig parcel after the capture-screen settings.
 */
package viettel.ekyc.nfc.request

import android.os.Parcel
import android.os.Parcelable

data class AdvancedLivenessConfig(
    val leftAngle: Int = 30,
    val rightAngle: Int = 30,
    val challengeRetakeLimit: Int = 4,
    val duration: Int = 45,
    val actions: List<Action> = listOf(Action.LEFT, Action.RIGHT)
) : Parcelable {

    enum class Action { LEFT, RIGHT }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(leftAngle)
        dest.writeInt(rightAngle)
        dest.writeInt(challengeRetakeLimit)
        dest.writeInt(duration)
        dest.writeStringList(actions.map { it.name })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvancedLivenessConfig> = object : Parcelable.Creator<AdvancedLivenessConfig> {
            override fun createFromParcel(source: Parcel) = AdvancedLivenessConfig(
                source.readInt(), source.readInt(), source.readInt(), source.readInt(),
                source.createStringArrayList()!!.map { Action.valueOf(it) }
            )

            override fun newArray(size: Int): Array<AdvancedLivenessConfig?> = arrayOfNulls(size)
        }
    }
}
