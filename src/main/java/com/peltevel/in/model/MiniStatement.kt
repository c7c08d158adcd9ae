/*
 * Carries one statement row as four strings and implements Parcelable so the row can be written to
 * and read back from a Parcel.
 */
package com.peltevel.`in`.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MiniStatement(
    val date: String,
    val narration: String,
    val txnType: String,
    val amount: String
) : Parcelable {
    /**
     * Reads the strings in the same order that writeToParcel writes them; reordering either side
     * swaps fields, and a null string throws at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(narration)
        parcel.writeString(txnType)
        parcel.writeString(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR supplies the static field that Android looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<MiniStatement> {
        override fun createFromParcel(parcel: Parcel): MiniStatement {
            return MiniStatement(parcel)
        }

        override fun newArray(size: Int): Array<MiniStatement?> {
            return arrayOfNulls(size)
        }
    }
}
