/*
 * Describes the JSON body of a voucher detail reply for Gson. The outer class inherits
 * BaseResponse's fields and wraps one Data object. Data holds the voucher's prices, quantities,
 * dates and text, plus nested brand, store and tag lists. Every property is a nullable var with a
 * default, so each class gets a no-argument constructor. Keys missing from the JSON keep those
 * defaults, while an explicit JSON null still sets null.
 */
package vn.dalriza.sdk.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import vn.dalriza.sdk.network.BaseResponse

@Keep
data class VoucherResponse(

        @SerializedName("data")
        var data: Data? = Data()
) : BaseResponse() {

    /**
     * Dates and expiry values stay as raw strings, and discountType and expiredType stay as raw
     * ints; nothing here parses or checks them, so callers must handle null and empty values.
     */
    @Keep
    data class Data(

        @SerializedName("brand")
            var brand: Brand? = Brand(),

        @SerializedName("description")
                var description: String? = "",

        @SerializedName("content")
        var content: String? = "",

        @SerializedName("condition")
        var condition: String? = "",

        @SerializedName("deepLink")
            var deepLink: String? = "",

        @SerializedName("discountType")
            var discountType: Int? = 0,

        @SerializedName("discountValue")
            var discountValue: Int? = 0,

        @SerializedName("id")
            var id: Int? = 0,

        @SerializedName("image")
            var image: List<String>? = emptyList(),

        @SerializedName("isHotDeal")
            var isHotDeal: Int? = 0,

        @SerializedName("priceMoney")
            var priceMoney: Int? = 0,

        @SerializedName("pricePoint")
            var pricePoint: Int? = 0,

        @SerializedName("remainingQty")
            var remainingQty: Int? = 0,

        @SerializedName("serviceCode")
            var serviceCode: String? = "",

        @SerializedName("stores")
            var stores: List<Store>? = emptyList(),

        @SerializedName("tags")
            var tags: List<Tag>? = emptyList(),

        @SerializedName("title")
            var title: String? = "",

        @SerializedName("usedQty")
            var usedQty: Int? = 0,

        @SerializedName("endDate")
        var endDate: String? = "",

        @SerializedName("campaignEndDate")
        var campaignEndDate: String? = "",

        @SerializedName("expiredTime")
        var expiredTime: String? = "",

        @SerializedName("expiredType")
        var expiredType: Int? = 0
    ) {

        // Logo is a list of strings, like image on Data, so a brand can carry several logos or
        // none.
        @Keep
        data class Brand(

                @SerializedName("id")
                var id: Int? = 0,

                @SerializedName("logo")
                var logo: List<String>? = emptyList(),

                @SerializedName("name")
                var name: String? = ""
        )

        // Each store carries both a city name and a numeric cityId, and nothing here ties the two
        // together.
        @Keep
        data class Store(

                @SerializedName("address")
                var address: String? = "",

                @SerializedName("city")
                var city: String? = "",

                @SerializedName("cityId")
                var cityId: Int? = 0,

                @SerializedName("id")
                var id: Int? = 0
        )

        // Tags pair an id with display text and arrive as a list on Data.
        @Keep
        data class Tag(

                @SerializedName("id")
                var id: Int? = 0,

                @SerializedName("title")
                var title: String? = ""
        )
    }
}
