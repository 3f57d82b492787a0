/*
 * Class helpers for the strict null-check factory. A class counts as Kotlin when it carries the
 * kotlin.Metadata annotation. Primitive-like means a JVM primitive, String or one of the eight
 * boxed wrappers.
 */
@file:JvmName("StrictNullCheckTypeAdapterFactoryKt")

package vn.dalriza.miniappsdk.common.utils

fun Class<*>.isKotlinClass(): Boolean =
    this.isAnnotationPresent(Metadata::class.java)

fun Class<*>.isPrimitiveOrBoxed(): Boolean =
    this.isPrimitive || this == String::class.java ||
            this == Int::class.javaObjectType || this == Long::class.javaObjectType ||
            this == Double::class.javaObjectType || this == Float::class.javaObjectType ||
            this == Boolean::class.javaObjectType || this == Short::class.javaObjectType ||
            this == Byte::class.javaObjectType || this == Char::class.javaObjectType
