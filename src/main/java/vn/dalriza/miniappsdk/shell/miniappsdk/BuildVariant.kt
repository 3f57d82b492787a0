/*
 * Enumerates the deployment targets, each fixing an API base URL and a tracking base URL. Staging
 * stores plain values, while Uat and Product return their tracking URL from a getter on every
 * read.
 */
package vn.dalriza.miniappsdk.shell.miniappsdk

enum class BuildVariant {
    Staging {
        override val baseUrl: String = "http://203.0.113.10:8080/"
        override val baseTrackingUrl: String = "http://203.0.113.10:8080/ep/"
    },
    Uat {
        override val baseUrl: String = "https://api26.example/uatmm/"
        override val baseTrackingUrl: String
            get() = "https://api5.example/uat/ep/"
    },
    Product {
        override val baseUrl: String = "https://miniapp.example/"
        override val baseTrackingUrl: String
            get() = "https://api5.example/ep/"
    };

    abstract val baseUrl : String
    abstract val baseTrackingUrl : String
}
