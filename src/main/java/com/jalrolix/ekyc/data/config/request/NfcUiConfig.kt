/*
 * Carries an ID number and two dd/MM/yyyy dates between Android components as a Parcelable.
 * normalize builds a new copy for NFC use, dropping the ID's first three characters and rewriting
 * both dates as yyMMdd.
 */
package com.jalrolix.ekyc.data.config.request

import android.os.Parcel
import android.os.Parcelable
import viettel.ekyc.nfc.exception.InvalidConfigException

data class NfcUiConfig(
    val idNumber: String,
    val birthDate: String,
    val expiredDate: String
) : Parcelable {

    // Turns a dd/MM/yyyy date into yyMMdd; throws InvalidNfcUiConfig on any malformed input
    private fun toYymmdd(date: String): String {
        try {
            val list = date.split('/')
            // For "05/03/1990" this gives "90"+"03"+"05" = "900305"; an unpadded "5/3/1990" gives
            // "9035", which the length check rejects.
            val result = list[2].substring(2) + list[1] + list[0]
            if (result.length != 6) {
                throw InvalidConfigException.InvalidNfcUiConfig
            }
            return result
        } catch (e: Exception) {
            throw InvalidConfigException.InvalidNfcUiConfig
        }
    }

    // to validate request config
    fun normalize(): NfcUiConfig {
        return NfcUiConfig(
            idNumber.substring(3),
            toYymmdd(birthDate),
            toYymmdd(expiredDate)
        )
    }

    companion object CREATOR : Parcelable.Creator<NfcUiConfig> {
        override fun createFromParcel(parcel: Parcel): NfcUiConfig {
            // Reads idNumber, birthDate, expiredDate in the same order writeToParcel writes them.
            return NfcUiConfig(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NfcUiConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idNumber)
        parcel.writeString(birthDate)
        parcel.writeString(expiredDate)
    }

    override fun describeContents(): Int {
        return 0
    }
}
