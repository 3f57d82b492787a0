/*
 * Models the JSON body of a pickup-voucher call as nested Gson classes: the response wraps a Data
 * holding one voucher and one code record, and the voucher in turn holds its brand and its store
 * list. Every property is a nullable var with a default value, so Kotlin generates a no-argument
 * constructor that Gson calls before it fills in fields. Keys absent from the JSON therefore keep
 * their defaults, while an explicit JSON null replaces them with null.
 */
package vn.dalriza.sdk.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import vn.dalriza.sdk.network.BaseResponse

/**
 * Keep stops code shrinking from removing or renaming these classes, which Gson builds and fills
 * by reflection.
 */
@Keep
data class PickupVoucherResponse(
    @SerializedName("data")
    var data: Data? = Data()
    ) : BaseResponse() {
    /**
     * The JSON key "voucher" fills available and "codex" fills expired, so when matching payloads
     * go by the SerializedName values rather than the Kotlin property names.
     */
    @Keep
    data class Data(
        @SerializedName("voucher")
        var available: Voucher? = Voucher(),
        @SerializedName("codex")
        var expired: Codex? = Codex()
        ) {
        /**
         * The fields typed Any, such as condition and content, take Gson's generic values: a JSON
         * object becomes a map and a JSON number becomes a Double, so callers must check the
         * runtime type before casting.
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
            var discountType: Int? = 0,
            @SerializedName("discountValue")
            var discountValue: Double? = 0.0,
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("image")
            var image: List<Any?>? = listOf(),
            @SerializedName("isHotDeal")
            var isHotDeal: Int? = 0,
            @SerializedName("maxDiscount")
            var maxDiscount: Int? = 0,
            @SerializedName("minOrder")
            var minOrder: Int? = 0,
            @SerializedName("priceMoney")
            var priceMoney: Int? = 0,
            @SerializedName("pricePoint")
            var pricePoint: Int? = 0,
            @SerializedName("remainingQty")
            var remainingQty: Int? = 0,
            @SerializedName("serviceCode")
            var serviceCode: String? = "",
            @SerializedName("stores")
            var stores: List<Store>? = listOf(),
            @SerializedName("tags")
            var tags: List<Any?>? = listOf(),
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("usedQty")
            var usedQty: Int? = 0
        ) {
            // A missing logo key leaves an empty list, but a JSON null sets logo to null, so
            // readers must handle both cases.
            @Keep
            data class Brand(
                @SerializedName("id")
                var id: Int? = 0,
                @SerializedName("logo")
                var logo: List<String>? = listOf(),
                @SerializedName("name")
                var name: String? = ""
                )

            @Keep
            data class Store(
                @SerializedName("address")
                var address: String? = "",
                @SerializedName("city")
                var city: String? = "",
                @SerializedName("cityId")
                var cityId: String? = "",
                @SerializedName("id")
                var id: Int? = 0
            )
        }

        /**
         * Because id is typed Any, a numeric id such as 12 arrives as the Double 12.0. The
         * expiredAt and pickedUpAt timestamps are kept as raw strings and are not parsed here.
         */
        @Keep
        data class Codex(
            @SerializedName("codex")
            var codex: String? = "",
            @SerializedName("expiredAt")
            var expiredAt: String? = "",
            @SerializedName("id")
            var id: Any? = Any(),
            @SerializedName("phone")
            var phone: String? = "",
            @SerializedName("pickedUpAt")
            var pickedUpAt: String? = "",
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("typeName")
            var typeName: String? = ""
        )
    }
}
