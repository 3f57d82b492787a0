/*
 * Exposes floatToInt as a static method that simply delegates to FloatMathBase.
 */
package app.numeric;

import kotlin.SinceKotlin;

public final class FloatMathKt extends FloatMathBase {
    @SinceKotlin(version = "1.2")
    public static int floatToInt(float value) {
        return FloatMathBase.floatToInt(value);
    }
}
