/*
 * Describes the JSON body that Gson maps into the voucher home response: one data object holding a
 * category list and four voucher lists. Each property's JSON key comes from its @SerializedName
 * string, so renaming a Kotlin property does not change parsing, but editing the string does.
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor; a key
 * missing from the JSON keeps its default value, while an explicit JSON null still sets the
 * property to null.
 */
package vn.dalriza.sdk.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import vn.dalriza.sdk.network.BaseResponse

@Keep
data class VoucherHomeResponse(
    @SerializedName("data")
    var `data`: Data? = Data()
) : BaseResponse() {
    /**
     * All five lists default to empty, but their types are nullable, so callers still have to
     * handle a null that the server sends explicitly.
     */
    @Keep
    data class Data(
        @SerializedName("categories")
        var categories: List<Category>? = emptyList(),
        @SerializedName("common")
        var common: List<Common>? = emptyList(),
        @SerializedName("free")
        var free: List<Common>? = emptyList(),
        @SerializedName("hotDeals")
        var hotDeals: List<Common>? = emptyList(),
        @SerializedName("dalriZa")
        var dalriZa: List<Common>? = emptyList()
    ) {
        /**
         * An absent id reads as 0, so a 0 here cannot be told apart from a missing value.
         */
        @Keep
        data class Category(
            @SerializedName("icon")
            var icon: List<String>? = emptyList(),
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("name")
            var name: String? = ""
        )

        /**
         * The common, free, hotDeals and dalriZa lists all share this one shape, so a field
         * added here appears in all four.
         */
        @Keep
        data class Common(
            @SerializedName("brand")
            var brand: Brand? = Brand(),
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
            // The logo is a list of strings rather than a single value, matching image in Common
            // and icon in Category.
            @Keep
            data class Brand(
                @SerializedName("id")
                var id: Int? = 0,
                @SerializedName("logo")
                var logo: List<String>? = emptyList(),
                @SerializedName("name")
                var name: String? = ""
            )

            // A store carries its city both as a display name and as a numeric cityId.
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

            // A tag pairs a numeric id with its display title.
            @Keep
            data class Tag(
                @SerializedName("id")
                var id: Int? = 0,
                @SerializedName("title")
                var title: String? = ""
            )
        }
    }
}
