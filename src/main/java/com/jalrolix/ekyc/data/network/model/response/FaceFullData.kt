/*
 * Holds one face-verification response, filled by Gson from the snake_case JSON keys named in
 * SerializedName, and lets that response travel between Android components through a Parcel.
 * writeToParcel writes the fields in a fixed sequence: the code int, then eleven strings, then
 * five nested results each behind an int presence flag, then two lists each behind a presence flag
 * and a size. Creator.createFromParcel reads that same sequence back. Nested objects go through
 * their own writeToParcel and CREATOR, so their read and write order must match as well. Any field
 * added, removed or moved must change at the same position in both methods.
 */
package com.jalrolix.ekyc.data.network.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * code, message and notice override BaseResponse members and are also passed to its constructor.
 * The two advance lists default to null, so Kotlin callers may omit them.
 */
data class FaceFullData(

   @field:SerializedName("code")
   @field:Expose
   override val code: Int,

   @field:SerializedName("message")
   @field:Expose
   override val message: String,

   @field:SerializedName("notice")
   @field:Expose
   override val notice: String,

   @field:SerializedName("front_image_id")
   @field:Expose
   val frontImageId: String?,

   @field:SerializedName("live_image_id")
   @field:Expose
   val liveImageId: String,

   @field:SerializedName("request_id")
   @field:Expose
   val requestId: String,

   @field:SerializedName("request_time")
   @field:Expose
   val requestTime: String,

   @field:SerializedName("response_time")
   @field:Expose
   val responseTime: String,

   @field:SerializedName("trans_id")
   @field:Expose
   val transId: String,

   @field:SerializedName("signature")
   @field:Expose
   val signature: String?,

   @field:SerializedName("user_id")
   @field:Expose
   val userId: String,

   @field:SerializedName("face_update_result")
   @field:Expose
   val faceUpdateResult: FaceUpdateResult?,

   @field:SerializedName("quality_result")
   @field:Expose
   val qualityResult: FaceQualityResult?,

   @field:SerializedName("liveness_result")
   @field:Expose
   val livenessResult: FaceLivenessResult?,

   @field:SerializedName("face_search_result")
   @field:Expose
   val faceSearchResult: FaceSearchResult?,

   @field:SerializedName("face_save_result")
   @field:Expose
   val faceSaveResult: FaceSaveResult?,

   @field:SerializedName("advance_liveness_result")
   @field:Expose
   val advance_liveness_result : List<AdvancedLivenessResult>? = null,

   @field:SerializedName("advance_fm_result")
   @field:Expose
   val advance_fm_result : List<AdvancedFaceMatchingResult>? = null

) : BaseResponse(code, message, notice), Parcelable {

   companion object {
      /**
       * JvmField exposes CREATOR as a static Java field, which is where the Android Parcelable
       * machinery looks for the creator.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<FaceFullData> = Creator()
   }

   class Creator : Parcelable.Creator<FaceFullData> {
         override fun createFromParcel(source: Parcel): FaceFullData {
            val code: Int = source.readInt()
            // The !! throws NullPointerException if the parcel holds a null string at this slot.
            // Every non-null string field is read this way.
            val message: String = source.readString()!!
            val notice: String = source.readString()!!
            // frontImageId and signature are nullable, so they are read without !!, and a null
            // written by writeToParcel comes back as null.
            val frontImageId: String? = source.readString()
            val liveImageId: String = source.readString()!!
            val requestId: String = source.readString()!!
            val requestTime: String = source.readString()!!
            val responseTime: String = source.readString()!!
            val transId: String = source.readString()!!
            val signature : String? = source.readString()
            val userId: String = source.readString()!!
            // A flag of 0 means null was written and nothing else follows. Any other value means a
            // serialized FaceUpdateResult follows, which is consumed before the next flag is read.
            val faceUpdateResult: FaceUpdateResult? = if (source.readInt() == 0) null else {
                FaceUpdateResult.CREATOR.createFromParcel(source)
            }
            val qualityResult: FaceQualityResult? = if (source.readInt() == 0) null else {
                FaceQualityResult.CREATOR.createFromParcel(source)
            }
            val livenessResult: FaceLivenessResult? = if (source.readInt() == 0) null else {
                FaceLivenessResult.CREATOR.createFromParcel(source)
            }
            val faceSearchResult: FaceSearchResult? = if (source.readInt() == 0) null else {
                FaceSearchResult.CREATOR.createFromParcel(source)
            }
            val faceSaveResult: FaceSaveResult? = if (source.readInt() == 0) null else {
                FaceSaveResult.CREATOR.createFromParcel(source)
            }
            // Lists use two ints. For example, a list of two items was written as 1, 2 followed by
            // two serialized items, while null was written as a single 0 with no size, so the size
            // is read only when the flag is non-zero.
            val advance_liveness_result_size = if (source.readInt() == 0) null else source.readInt()
            val advance_liveness_result: ArrayList<AdvancedLivenessResult>? = if (advance_liveness_result_size == null) null else {
               // The ArrayList is given the decoded size as its capacity, and the loop then reads
               // exactly that many items in their written order.
               val result = ArrayList<AdvancedLivenessResult>(advance_liveness_result_size)
                for (indexed in 0.until(advance_liveness_result_size)) {
                  result.add(AdvancedLivenessResult.CREATOR.createFromParcel(source))
                }
               result
            }
            // This decodes advance_fm_result with the same flag, size and items scheme, and it
            // must come last because writeToParcel writes it last.
            val advance_fm_result_size = if (source.readInt() == 0) null else source.readInt()
            val advance_fm_result : ArrayList<AdvancedFaceMatchingResult>? = if (advance_fm_result_size == null) null else {
               val result = ArrayList<AdvancedFaceMatchingResult>(advance_fm_result_size)
                for (indexed in 0.until(advance_fm_result_size)) {
                  result.add(AdvancedFaceMatchingResult.CREATOR.createFromParcel(source))
                }
               result
            }
            return FaceFullData(
                code,
                message,
                notice,
                frontImageId,
                liveImageId,
                requestId,
                requestTime,
                responseTime,
                transId,
                signature,
                userId,
                faceUpdateResult,
                qualityResult,
                livenessResult,
                faceSearchResult,
                faceSaveResult,
                advance_liveness_result,
               advance_fm_result
            )
         }
         /**
          * Returns an array of nulls for the platform to fill when it unparcels arrays of this
          * type.
          */
         override fun newArray(size: Int): Array<FaceFullData?> {
            return arrayOfNulls(size)
         }
   }

   // 0 declares that the parcel carries no special objects such as file descriptors.
   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(dest: Parcel, flags: Int) {
      // The write order set here defines the read order in Creator.createFromParcel.
      dest.writeInt(code)
      dest.writeString(message)
      dest.writeString(notice)
      dest.writeString(frontImageId)
      dest.writeString(liveImageId)
      dest.writeString(requestId)
      dest.writeString(requestTime)
      dest.writeString(responseTime)
      dest.writeString(transId)
      dest.writeString(signature)
      dest.writeString(userId)
      // let only binds the value so it can be null-checked. Null writes flag 0, and otherwise flag
      // 1 is followed by the object's own fields.
      faceUpdateResult.let {
         if (it == null) {
            dest.writeInt(0)
         } else {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
         }
      }
      qualityResult.let {
         if (it == null) {
            dest.writeInt(0)
         } else {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
         }
      }
      livenessResult.let {
         if (it == null) {
            dest.writeInt(0)
         } else {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
         }
      }
      faceSearchResult.let {
         if (it == null) {
            dest.writeInt(0)
         } else {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
         }
      }
      faceSaveResult.let {
         if (it == null) {
            dest.writeInt(0)
         } else {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
         }
      }
      // An empty list writes 1 then 0 and no items, so it reads back as an empty list rather than
      // null.
      advance_liveness_result.let {
         if (it == null) {
            dest.writeInt(0)
         } else {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { indexed ->
               indexed.writeToParcel(dest, flags)
            }
         }
      }
      // This is the final block in the parcel, matching the final read in createFromParcel.
      advance_fm_result.let {
         if (it == null) {
            dest.writeInt(0)
         } else {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { indexed ->
               indexed.writeToParcel(dest, flags)
            }
         }
      }
   }
}
