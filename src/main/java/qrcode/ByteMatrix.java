/*
 * A two-dimensional byte grid stored row by row as bytes[y][x], while every accessor takes x first
 * and y second. Cells hold raw bytes: set stores any int cast to a byte, and setBoolean stores 1
 * or 0. toString prints two characters per cell, " 0" or " 1" for those values and two spaces for
 * any other value, with one line per row.
 */
package qrcode;

import java.lang.reflect.Array;

public final class ByteMatrix {
    public final int width;
    public final int height;
    public final byte[][] bytes;

    public ByteMatrix(int width, int height) {
        // Creates height rows of width bytes, all zero, so a 3-wide, 2-high matrix is bytes[2][3]
        // and every cell reads 0 until it is set.
        this.bytes = (byte[][]) Array.newInstance(byte.class, new int[]{height, width});
        this.width = width;
        this.height = height;
    }

    /**
     * Out-of-range coordinates throw ArrayIndexOutOfBoundsException from the array access.
     */
    public final byte get(int x, int y) {
        return this.bytes[y][x];
    }

    public final void set(int x, int y, int value) {
        // Only the low 8 bits are kept, so set(x, y, 257) stores 1.
        this.bytes[y][x] = (byte) value;
    }

    public final void setBoolean(int x, int y, boolean value) {
        this.bytes[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Reserves two characters per cell plus two; the newlines are not counted, so a large
        // matrix may still grow the buffer.
        StringBuilder stringBuilder = new StringBuilder((this.width * 2 * this.height) + 2);
        for (int i = 0; i < this.height; i++) {
            byte[] row = this.bytes[i];
            for (int i2 = 0; i2 < this.width; i2++) {
                switch (row[i2]) {
                    case (byte) 0:
                        stringBuilder.append(" 0");
                        break;
                    case (byte) 1:
                        stringBuilder.append(" 1");
                        break;
                    default:
                        stringBuilder.append("  ");
                        break;
                }
            }
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }
}
