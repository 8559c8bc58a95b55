package app.books;

import yo.u_2;

/**
 * Maps any input to an empty list, for use where an error should yield no items.
 */
public final class ErrorToEmptyResultMapper implements bp.h_2 {
    public static final ErrorToEmptyResultMapper INSTANCE = new ErrorToEmptyResultMapper();
    @Override
    public final Object apply(Object object) {
        return u_2.s(zp.s.a);
    }
}
