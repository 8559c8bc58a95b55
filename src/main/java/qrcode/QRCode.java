/*
 * Holds the parts of an encoded QR symbol: mode, error-correction level, version, mask pattern and
 * module matrix, all public and mutable. toString writes them as labelled lines between << and >>,
 * and hands the grid to ByteMatrix.toString.
 */
package qrcode;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

public final class QRCode {
    public Mode mode;
    public ErrorCorrectionLevel ecLevel;
    public Version version;
    public ByteMatrix matrix;
    /**
     * Stays -1 until a mask pattern is assigned; QR mask patterns run from 0 to 7.
     */
    public int maskPattern = -1;

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(200);
        stringBuilder.append("<<\n");
        stringBuilder.append(" mode: ");
        stringBuilder.append(this.mode);
        stringBuilder.append("\n ecLevel: ");
        stringBuilder.append(this.ecLevel);
        stringBuilder.append("\n version: ");
        stringBuilder.append(this.version);
        stringBuilder.append("\n maskPattern: ");
        stringBuilder.append(this.maskPattern);
        // A missing matrix is printed as the word null rather than as an empty grid.
        if (this.matrix == null) {
            stringBuilder.append("\n matrix: null\n");
        } else {
            stringBuilder.append("\n matrix:\n");
            stringBuilder.append(this.matrix);
        }
        stringBuilder.append(">>\n");
        return stringBuilder.toString();
    }
}
