/*
 * Provides static helpers for PDF417 compaction, each appending codeword values as chars to a
 * StringBuilder. Byte mode packs six-byte groups into five base-900 values. Numeric mode turns
 * digit chunks into base 900. Text mode walks characters through four sub-modes (upper, lower,
 * mixed, punctuation) and packs pairs of sub-mode values into single codewords. The static block
 * builds 128-entry reverse lookups from TEXT_TABLE and PUNCT_TABLE that isMixed and encodeText
 * read. encodeText returns the sub-mode it ends in so the caller can carry it into the next
 * segment.
 */
package pdf417;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Pdf417Encoder {
    public static final Charset LATIN1 = StandardCharsets.ISO_8859_1;
    public static final byte[] PUNCT_TABLE = {};
    public static final byte[] TEXT_TABLE = {};
    /**
     * Maps a char code to its position in TEXT_TABLE, or -1 when absent; with 128 entries, any
     * char at or above 128 throws ArrayIndexOutOfBoundsException.
     */
    public static final byte[] alphaIndex = new byte[128];
    public static final byte[] punctIndex = new byte[128];

    /**
     * Reads i bytes starting at index 0; the second int argument only affects which latch value is
     * written.
     */
    public static void encodeByteCompaction(byte[] bArr, int i, int i2, StringBuilder sb) {
        // latch codeword: 913 (shift), 924 (multiple of six bytes) or 901
        if (i == 1 && i2 == 0) {
            sb.append('\u0391');
        } else if (i % 6 == 0) {
            sb.append('\u039c');
        } else {
            sb.append('\u0385');
        }
        int i3;
        // Full groups are packed only when at least six bytes are present.
        if (i >= 6) {
            char[] cArr = new char[5];
            // The loop stops with i3 at the first byte not in a complete group, which the tail
            // loop then picks up.
            for (i3 = 0; i - i3 >= 6; i3 += 6) {
                long j = 0;
                for (int i5 = 0; i5 < 6; i5++) {
                    // Builds a big-endian 48-bit value; masking with 0xff keeps bytes above 127
                    // unsigned.
                    j = (j << 8) + (bArr[i3 + i5] & 0xff);
                }
                for (int i6 = 0; i6 < 5; i6++) {
                    // Five base-900 digits always suffice because 256^6 is less than 900^5; for
                    // bytes 0,0,0,0,3,132 the value is 900, giving digits 0,1,0,0,0 in low-first
                    // order.
                    cArr[i6] = (char) ((int) (j % 900));
                    j /= 900;
                }
                // Written most significant first, so that example appends 0,0,0,1,0.
                for (int i7 = 4; i7 >= 0; i7--) {
                    sb.append(cArr[i7]);
                }
            }
        } else {
            i3 = 0;
        }
        // Leftover bytes each become one codeword holding their raw value 0 to 255.
        while (i3 < i) {
            sb.append((char) (bArr[i3] & 255));
            i3++;
        }
    }

    public static void encodeNumeric(String str, int i, int i2, StringBuilder sb) {
        StringBuilder sb2 = new StringBuilder((i2 / 3) + 1);
        BigInteger valueOf = BigInteger.valueOf(900);
        BigInteger valueOf2 = BigInteger.valueOf(0);
        // Works in chunks of up to 44 digits; the last chunk takes whatever remains.
        for (int i3 = 0; i3 < i2; i3 += 44) {
            sb2.setLength(0);
            // The leading 1 keeps leading zeros in the value: the digits 000 become 1000, which
            // encodes as 1 then 100.
            BigInteger bigInteger = new BigInteger("1" + str.substring(i3 + i, Math.min(44, i2 - i3) + i + i3));
            do {
                // The do-while writes at least one value per chunk, least significant first.
                sb2.append((char) bigInteger.mod(valueOf).intValue());
                bigInteger = bigInteger.divide(valueOf);
            } while (!bigInteger.equals(valueOf2));
            // Reversed so each chunk's values come out most significant first.
            for (int length = sb2.length() - 1; length >= 0; length--) {
                sb.append(sb2.charAt(length));
            }
        }
    }

    public static boolean isDigit(char c) {
        return '0' <= c && c <= '9';
    }

    public static boolean isMixed(char c) {
        return alphaIndex[c] != -1;
    }

    public static boolean isLowerOrSpace(char c) {
        return c == ' ' || ('a' <= c && c <= 'z');
    }

    public static boolean isUpperOrSpace(char c) {
        return c == ' ' || ('A' <= c && c <= 'Z');
    }

    static {
        // Filling with -1 first makes every char without a table entry read as absent.
        Arrays.fill(alphaIndex, (byte) -1);
        int i = 0;
        int i2 = 0;
        while (true) {
            byte[] bArr = TEXT_TABLE;
            if (i2 >= bArr.length) {
                break;
            }
            byte b2 = bArr[i2];
            // Only positive table bytes are indexed, so zero or negative entries leave their char
            // unmapped.
            if (b2 > 0) {
                alphaIndex[b2] = (byte) i2;
            }
            i2++;
        }
        Arrays.fill(punctIndex, (byte) -1);
        while (true) {
            byte[] bArr2 = PUNCT_TABLE;
            if (i < bArr2.length) {
                byte b3 = bArr2[i];
                if (b3 > 0) {
                    punctIndex[b3] = (byte) i;
                }
                i++;
            } else {
                break;
            }
        }
    }

    /**
     * Encodes i2 chars starting at i. The last argument is the starting sub-mode: 0 upper, 1
     * lower, 2 mixed, 3 punctuation.
     */
    public static int encodeText(CharSequence charSequence, int i, int i2, StringBuilder sb, int i3) {
        StringBuilder sb2 = new StringBuilder(i2);
        int i4 = 0;
        while (true) {
            // i4 advances only at the bottom of the loop, so each continue after a latch
            // re-examines the same char in the new sub-mode. The body runs before the count check,
            // so one char is read even when the count is 0.
            int index = i + i4;
            char charAt = charSequence.charAt(index);
            if (i3 != 0) {
                if (i3 != 1) {
                    if (i3 != 2) {
                        // In punctuation mode, a char with no punctuation entry emits 29 and drops
                        // to upper mode, then is retried there.
                        if (punctIndex[charAt] == -1) {
                            sb2.append('\u001d');
                            i3 = 0;
                            continue;
                        }
                        sb2.append((char) punctIndex[charAt]);
                    } else if (isMixed(charAt)) {
                        sb2.append((char) alphaIndex[charAt]);
                    } else if (isUpperOrSpace(charAt)) {
                        sb2.append('\u001c');
                        i3 = 0;
                        continue;
                    } else if (isLowerOrSpace(charAt)) {
                        // Lower letters emit 27 and latch to lower mode.
                        sb2.append('\u001b');
                        i3 = 1;
                        continue;
                    } else {
                        if (++index < i2 && punctIndex[charSequence.charAt(index)] != -1) {
                            // When the next char is punctuation too, this latches into punctuation
                            // mode with 25 instead of shifting for each char separately.
                            i3 = 3;
                            sb2.append('\u0019');
                            continue;
                        }
                        // A lone punctuation char is a one-char shift: 29 then its index, and the
                        // mode stays mixed.
                        sb2.append('\u001d');
                        sb2.append((char) punctIndex[charAt]);
                    }
                } else if (isLowerOrSpace(charAt)) {
                    // Space is 26 in lower mode; letters map to 0 to 25.
                    if (charAt == ' ') {
                        sb2.append('\u001a');
                    } else {
                        sb2.append((char) (charAt - 'a'));
                    }
                } else if (isUpperOrSpace(charAt)) {
                    // An upper letter inside lower mode is a one-char shift, and the mode stays
                    // lower; 'C' appends 27 then 2.
                    sb2.append('\u001b');
                    sb2.append((char) (charAt - 'A'));
                } else if (isMixed(charAt)) {
                    // Mixed chars latch with 28 and switch to mode 2.
                    sb2.append('\u001c');
                    i3 = 2;
                    continue;
                } else {
                    // Punctuation from lower mode is a one-char shift with 29, and the mode is
                    // unchanged.
                    sb2.append('\u001d');
                    sb2.append((char) punctIndex[charAt]);
                }
            } else if (isUpperOrSpace(charAt)) {
                // Space is 26 and letters map to 0 to 25, so 'B' appends 1.
                if (charAt == ' ') {
                    sb2.append('\u001a');
                } else {
                    sb2.append((char) (charAt - 'A'));
                }
            } else if (isLowerOrSpace(charAt)) {
                // Lower letters latch with 27 and switch to mode 1.
                sb2.append('\u001b');
                i3 = 1;
                continue;
            } else if (isMixed(charAt)) {
                sb2.append('\u001c');
                i3 = 2;
                continue;
            } else {
                // Punctuation from upper mode is a one-char shift with 29, and the mode is
                // unchanged.
                sb2.append('\u001d');
                sb2.append((char) punctIndex[charAt]);
            }
            // The only place the position advances; the loop ends after i2 chars.
            int i6 = i4 + 1;
            if (i6 >= i2) {
                break;
            }
            i4 = i6;
        }
        // pack pairs of sub-mode values into one codeword, padding an odd tail with 29
        int length = sb2.length();
        char c = 0;
        // Even positions hold the high value and odd positions complete the pair, so values 1 and
        // 2 become 1*30+2 = 32.
        for (int i8 = 0; i8 < length; i8++) {
            if (i8 % 2 != 0) {
                c = (char) (sb2.charAt(i8) + (c * 30));
                sb.append(c);
            } else {
                c = sb2.charAt(i8);
            }
        }
        if (length % 2 != 0) {
            // A lone final value 7 becomes 7*30+29 = 239.
            sb.append((char) ((c * 30) + 29));
        }
        // Returns the sub-mode in effect after the last char, not the starting one.
        return i3;
    }
}
