/*
 * Lists the three server environments a mini app can target, each giving its own base URL through
 * the abstract baseUrl property.
 */
package vn.dalriza.miniappsdk.ui

/**
 * Environment
 */
enum class BuildVariant {

    Staging {
        override val baseUrl: String = "http://203.0.113.10:8080/"
    },
    Uat {
        override val baseUrl: String get() = "https://api26.uat.example/uatmm/"
    },
    Product {
        override val baseUrl: String get() = "https://api8.product.example/"
    };

    abstract val baseUrl: String
}
