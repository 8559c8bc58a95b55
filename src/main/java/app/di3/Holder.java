/*
 * The current field starts null and holds whatever was last assigned.
 */
package app.di3;

/**
 * 通过静态字段持有当前实例。
 */
public interface Holder {

    final class Instance {
        public static Holder current;

        public static final Instance INSTANCE = new Instance();
    }
}
