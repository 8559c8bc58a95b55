// Stand-in for com.google.firebase.components.Component (firebase-components, not served), under the
// short name the callers use: a(Class) = builder(Class); its Builder b_3 takes e (type, 1 = into a
// set), f (the factory) and a(Dependency), and b() builds the component.
package la;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class b_2<T> {
    public final Class<? super T> a;
    public final List<m_2> b;
    public final int c;
    public final e d;

    b_2(Class<? super T> anInterface, List<m_2> dependencies, int type, e factory) {
        this.a = anInterface;
        this.b = Collections.unmodifiableList(dependencies);
        this.c = type;
        this.d = factory;
    }

    public static <T> b_3<T> a(Class<T> anInterface) {
        return new b_3<>(anInterface);
    }

    public static final class b_3<T> {
        private final Class<? super T> anInterface;
        private final List<m_2> dependencies = new ArrayList<>();
        public int e;
        public e f;

        b_3(Class<? super T> anInterface) {
            this.anInterface = anInterface;
        }

        /**
         * Accepts a dependency on the component's own type; Firebase's builder throws
         * IllegalArgumentException.
         */
        public final b_3<T> a(m_2 dependency) {
            dependencies.add(dependency);
            return this;
        }

        /**
         * Builds even with a null factory; Firebase's build() throws IllegalStateException.
         */
        public final b_2<T> b() {
            return new b_2<>(anInterface, new ArrayList<>(dependencies), e, f);
        }
    }
}
