/*
 * Data classes that Gson fills from a paged voucher response: the top-level object extends
 * BaseResponse and wraps a Data page, and each page holds Voucher entries that each carry a Brand.
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and JSON keys that are absent keep these defaults.
 */
package vn.dalriza.sdk.retrofit.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import vn.dalriza.sdk.network.BaseResponse

@Keep
data class VoucherByCategoryResponse(
    @SerializedName("data")
    var data: Data? = Data()
):BaseResponse() {
    /**
     * Holds the paging counters plus two separate Voucher lists, one under the key "data" and one
     * under "vouchers"; either list stays empty when its key is missing.
     */
    @Keep
    data class Data(
        @SerializedName("currentPage")
        var currentPage: Int = 0,
        @SerializedName("data")
        var `data`: List<Voucher> = listOf(),
        @SerializedName("from")
        var from: Int = 0,
        @SerializedName("lastPage")
        var lastPage: Int = 0,
        @SerializedName("perPage")
        var perPage: Int = 0,
        @SerializedName("toIndex")
        var toIndex: Int = 0,
        @SerializedName("total")
        var total: Int = 0,
        @SerializedName("vouchers")
        var vouchers: List<Voucher> = listOf()
    ) {
        /**
         * condition and content are typed Any, so Gson stores whatever JSON shape arrives; endDate
         * and campaignEndDate stay raw strings and are not parsed here.
         */
        @Keep
        data class Voucher(
            @SerializedName("brand")
            var brand: Brand? = Brand(),
            @SerializedName("condition")
            var condition: Any? = Any(),
            @SerializedName("content")
            var content: Any? = Any(),
            @SerializedName("deepLink")
            var deepLink: String? = "",
            @SerializedName("discountType")
            var discountType: Int = 0,
            @SerializedName("discountValue")
            var discountValue: Double = 0.0,
            @SerializedName("id")
            var id: Int = 0,
            @SerializedName("image")
            var image: List<String>? = listOf(),
            @SerializedName("isHotDeal")
            var isHotDeal: Int = 0,
            @SerializedName("maxDiscount")
            var maxDiscount: Int = 0,
            @SerializedName("minOrder")
            var minOrder: Int = 0,
            @SerializedName("priceMoney")
            var priceMoney: Int = 0,
            @SerializedName("pricePoint")
            var pricePoint: Int = 0,
            @SerializedName("remainingQty")
            var remainingQty: Int = 0,
            @SerializedName("serviceCode")
            var serviceCode: String? = "",
            @SerializedName("stores")
            var stores: String? = "",
            @SerializedName("tags")
            var tags: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("usedQty")
            var usedQty: Int = 0,
            @SerializedName("endDate")
            var endDate: String = "",
            @SerializedName("campaignEndDate")
            var campaignEndDate: String = "",

            ) {
            // Brand logo is a list of strings rather than a single value.
            @Keep
            data class Brand(
                @SerializedName("id")
                var id: Int = 0,
                @SerializedName("logo")
                var logo: List<String> = listOf(),
                @SerializedName("name")
                var name: String? = ""
            )
        }
    }
}
