package app.ui.onboarding;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import kq.l_2;

import lq.i_2;
import lq.k_2;

import yp.m_2;

// Puts the loaded cover bitmap into the cell.
public final class CellBitmapCallback extends k_2 implements l_2 {
    public final PublicationCell cell;

    @Override
    public final Object invoke(Object value) {
        Bitmap bitmap = (Bitmap) value;
        i_2.f(bitmap, "bitmap");
        cell.setBitmap(bitmap);
        // Returns the unit value required by the function interface.
        return m_2.a;
    }

    public CellBitmapCallback(PublicationCell cell) {
        // Arity 1: one argument, the bitmap.
        super(1);
        this.cell = cell;
    }
}
