package app.util;

import app.ads.hn0;

import u7.ja_2;

/**
 * Both singletons behave the same; closeResource expects an e6.n_2.a_2 and throws
 * ClassCastException for anything else.
 */
public final class CloseableProvider implements g2_2, hn0 {

    public final static CloseableProvider INSTANCE = new CloseableProvider();
    public final static CloseableProvider CLOSEABLE_INSTANCE = new CloseableProvider();

    @Override
    public Object createSettings() {
        h2_2 settings = i2_2.b;
        return ja_2.b.zza().w();
    }

    @Override
    public void closeResource(Object param) {
        ((e6.n_2.a_2)param).c();
    }
}
