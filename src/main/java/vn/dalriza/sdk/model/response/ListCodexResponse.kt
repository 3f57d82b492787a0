/*
 * Maps a JSON response body, via Gson's @SerializedName keys, onto nested data classes: two lists
 * of Codex groups, under "available" and "expired", where each group holds Code entries, a
 * quantity and a Voucher that nests a Brand and Stores. Every property is a nullable var with a
 * default, so each class gets a no-argument constructor for Gson, a missing key keeps its default,
 * and an explicit JSON null leaves the property null.
 */
package vn.dalriza.sdk.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import vn.dalriza.sdk.network.BaseResponse

@Keep
data class ListCodexResponse (
    @SerializedName("data")
    var data: Data? = Data()
): BaseResponse() {
    /**
     * Both lists start empty, but only an absent key keeps them that way, so callers still need
     * null checks.
     */
    @Keep
    data class Data(
        @SerializedName("available")
        var available: List<Codex>? = listOf(),
        @SerializedName("expired")
        var expired: List<Codex>? = listOf(),
    ) {

        /**
         * quantity is taken as sent and is neither derived from nor checked against the size of
         * codes.
         */
        @Keep
        data class Codex(
            @SerializedName("appServiceCode")
            var appServiceCode: String? = "",
            @SerializedName("appServiceType")
            var appServiceType: String? = "",
            @SerializedName("codes")
            var codes: List<Code>? = listOf(),
            @SerializedName("quantity")
            var quantity: Int? = 0,
            @SerializedName("voucher")
            var voucher: Voucher? = Voucher()
        ) {

            /**
             * id is typed Any, so Gson stores whatever JSON type arrives; a number such as 12
             * becomes the Double 12.0. expiredAt and pickedUpAt stay raw strings and are not
             * parsed here.
             */
            @Keep
            data class Code(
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
                var typeName: String? = "",
                @SerializedName("linkCode")
                var linkCode: String? = ""
            )

            /**
             * Amounts and flags are stored as sent, with nothing computed from them. tags is a
             * List of Any, so its elements come back as Gson's generic types, with JSON objects as
             * maps.
             */
            @Keep
            data class Voucher(
                @SerializedName("brand")
                var brand: Brand? = Brand(),
                @SerializedName("description")
                var description: String? = "",
                @SerializedName("deepLink")
                var deepLink: String? = "",
                @SerializedName("discountType")
                var discountType: Int? = 0,
                @SerializedName("discountValue")
                var discountValue: Double? = 0.0,
                @SerializedName("displayType")
                var displayType: Int? = 0,
                @SerializedName("id")
                var id: Int? = 0,
                @SerializedName("image")
                var image: List<String>? = listOf(),
                @SerializedName("isDonate")
                var isDonate: Int? = 0,
                @SerializedName("isHotDeal")
                var isHotDeal: Int? = 0,
                @SerializedName("isOnline")
                var isOnline: Int? = 0,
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
                var tags: List<Any>? = listOf(),
                @SerializedName("title")
                var title: String? = "",
                @SerializedName("usedQty")
                var usedQty: Int? = 0
            ) {
                // logo holds nullable strings, so single entries may be null even when the list is
                // present.
                @Keep
                data class Brand(
                    @SerializedName("id")
                    var id: Int? = 0,
                    @SerializedName("logo")
                    var logo: List<String?>? = listOf(),
                    @SerializedName("name")
                    var name: String? = ""
                )

                // cityId and city are both stored as sent, and neither is derived from the other.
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
            }
        }
    }
}
