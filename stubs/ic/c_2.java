// Stand-in for com.marfeel.compass.core.model.compass.UserType (Marfeel Compass SDK, not served), under
// the short name the callers use: a_2.b = anonymous, c_3.b = logged in.
package ic;

public abstract class c_2 {
    public final int a;

    c_2(int numericValue) {
        this.a = numericValue;
    }

    public static final class a_2 extends c_2 {
        public static final a_2 b = new a_2();

        private a_2() {
            super(1);
        }
    }

    public static final class c_3 extends c_2 {
        public static final c_3 b = new c_3();

        private c_3() {
            super(2);
        }
    }
}
