/*
 * A Kotlin function object that formats the low 8 bits of any Number as exactly two lowercase
 * hexadecimal digits; the shared INSTANCE holds no state and can be reused.
 */
package analytics;

import app.util2.AppUtils;

import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

public final class ByteToHex extends Lambda implements Function1 {
    public static final ByteToHex INSTANCE = new ByteToHex();

    public ByteToHex() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        // Masking with 0xff makes negative bytes unsigned: -1 becomes 255, formatted as ff.
        int unsignedByte = ((Number) value).byteValue() & 0xff;
        AppUtils.checkRadix(16);
        String num = Integer.toString(unsignedByte, 16);
        Intrinsics.checkNotNullExpressionValue(num, "toString(this, checkRadix(radix))");
        CharSequence hex;
        if (2 <= num.length()) {
            hex = num.subSequence(0, num.length());
        } else {
            // left-pad with zeros to two hex digits
            StringBuilder padded = new StringBuilder(2);
            // Adds one zero per missing digit: 10 formats as a, gains one zero and becomes 0a.
            IntIterator it = new IntRange(1, 2 - num.length()).iterator();
            while (((IntProgressionIterator) it).hasNext()) {
                it.nextInt();
                padded.append('0');
            }
            padded.append((CharSequence) num);
            hex = padded;
        }
        return hex.toString();
    }
}
