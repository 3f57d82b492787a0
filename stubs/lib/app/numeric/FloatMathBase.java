/*
 * Stand-in for kotlin-stdlib's kotlin.math.MathKt__MathJVMKt, the facade part that
 * app.numeric.FloatMathKt (a copy of the kotlin.math.MathKt facade) extends. The real part is
 * package-private in kotlin.math, so Java code elsewhere cannot extend it; this one hands
 * floatToInt (MathKt.roundToInt for floats) to the real stdlib.
 */
package app.numeric;

import kotlin.math.MathKt;

public class FloatMathBase {

    public static int floatToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
