/*
 * Holds one ByteHolder per columnCount entry, each created for rowCount+4 codewords plus one
 * module. buildMatrix repeats each holder's bytes horizontally and vertically and writes the rows
 * in reverse order into a 2-D byte array.
 */
package pdf417;

import java.lang.reflect.Array;

import barcode.ByteHolder;

public final class PdfMatrix {
    public final ByteHolder[] clusters;
    public final int columnCount;
    public int currentIndex;
    public final int rowHeight;

    public PdfMatrix(int columnCount2, int rowCount) {
        this.clusters = new ByteHolder[columnCount2];
        for (int i = 0; i < this.clusters.length; i++) {
            // 17 modules per codeword
            this.clusters[i] = new ByteHolder(((rowCount + 4) * 17) + 1);
        }
        this.rowHeight = rowCount * 17;
        this.columnCount = columnCount2;
        // Starting at -1 means currentCluster throws ArrayIndexOutOfBoundsException until
        // currentIndex is set to a valid position.
        this.currentIndex = -1;
    }

    public final byte[][] buildMatrix(int i, int i2) {
        // The first argument scales each byte horizontally and the second repeats each holder
        // vertically.
        byte[][] bArr = (byte[][]) Array.newInstance(byte.class, new int[]{this.columnCount * i2, this.rowHeight * i});
        int i3 = this.columnCount * i2;
        for (int i4 = 0; i4 < i3; i4++) {
            // Rows are written in reverse: with columnCount 2 and vertical scale 3, holder 0 fills
            // rows 5, 4 and 3, and holder 1 fills rows 2, 1 and 0.
            int i5 = (i3 - i4) - 1;
            ByteHolder byteHolder = this.clusters[i4 / i2];
            // Each row is replaced by a new array whose length follows the holder's array times
            // the scale, not the width allocated above.
            byte[] bArr2 = new byte[(((byte[]) byteHolder.value).length * i)];
            for (int i6 = 0; i6 < bArr2.length; i6++) {
                bArr2[i6] = ((byte[]) byteHolder.value)[i6 / i];
            }
            bArr[i5] = bArr2;
        }
        return bArr;
    }

    public final ByteHolder currentCluster() {
        return this.clusters[this.currentIndex];
    }
}
