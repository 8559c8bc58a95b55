// Stand-in for ep.odyssey.PdfDocument (the vendor page/PDF rendering SDK, not served): a plain
// renderer. It reports the page count and page sizes it is given (pages count from 1) and draws each
// page as a plain sheet in the background colour with its page number in the middle.
package ep.odyssey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PdfDocument {
    private final float[] widths;
    private final float[] heights;
    private volatile boolean released;

    public PdfDocument(int pageCount, float pageWidth, float pageHeight) {
        this.widths = new float[pageCount];
        this.heights = new float[pageCount];
        java.util.Arrays.fill(widths, pageWidth);
        java.util.Arrays.fill(heights, pageHeight);
    }

    public PdfDocument(float[] pageWidths, float[] pageHeights) {
        this.widths = pageWidths.clone();
        this.heights = pageHeights.clone();
    }

    public static boolean isPDFSupported() {
        return true;
    }

    public int getPageCount() {
        return widths.length;
    }

    public float getWidth(int page) {
        return hasPage(page) ? widths[page - 1] : 0f;
    }

    public float getHeight(int page) {
        return hasPage(page) ? heights[page - 1] : 0f;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    public boolean renderPageToBitmapWithBackground(Bitmap bitmap, int page, float scaleX, float scaleY, int background) {
        return draw(bitmap, page, 0, 0, scaleX, scaleY, background);
    }

    public boolean renderPageSliceToBitmap(Bitmap bitmap, int page, int x, int y, int width, int height, float scaleX, float scaleY) {
        return draw(bitmap, page, x, y, scaleX, scaleY, Color.WHITE);
    }

    public boolean renderPageSliceToBitmapWithBackground(Bitmap bitmap, int page, int x, int y, int width, int height,
            float scaleX, float scaleY, int background) {
        return draw(bitmap, page, x, y, scaleX, scaleY, background);
    }

    private boolean hasPage(int page) {
        return page >= 1 && page <= widths.length;
    }

    /** Draws the page, scaled, with the slice's top left corner (x, y) at the bitmap's origin. */
    private boolean draw(Bitmap bitmap, int page, int x, int y, float scaleX, float scaleY, int background) {
        if (released || bitmap == null || !hasPage(page) || !bitmap.isMutable()) {
            return false;
        }
        int sheet = background == -1 ? Color.WHITE : background | 0xFF000000;
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        canvas.translate(-x, -y);
        canvas.scale(scaleX, scaleY);
        float width = widths[page - 1];
        float height = heights[page - 1];
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(sheet);
        canvas.drawRect(0f, 0f, width, height, paint);
        boolean dark = Color.red(sheet) + Color.green(sheet) + Color.blue(sheet) < 384;
        paint.setColor(dark ? Color.WHITE : Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(width, height) / 4f);
        canvas.drawText(String.valueOf(page), width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        return true;
    }
}
