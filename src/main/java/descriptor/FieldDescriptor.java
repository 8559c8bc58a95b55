/*
 * Identifies a field by name plus a map of annotations keyed by annotation type. equals and
 * hashCode both use the name and the map, so two descriptors match only when both agree. Builder
 * collects annotations, and build takes a read-only copy, so later additions to the builder never
 * reach descriptors already built. of creates a descriptor with no properties.
 */
package descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    /**
     * Stores the given map reference as is; only Builder.build wraps its map as unmodifiable.
     */
    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor other = (FieldDescriptor) o;
        if (!this.name.equals(other.name) || !this.properties.equals(other.properties)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same two parts that equals compares, so equal descriptors always hash
        // alike.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder("FieldDescriptor{name=");
        b.append(this.name);
        b.append(", properties=");
        // Only the map values are printed, not the annotation-type keys.
        b.append(this.properties.values());
        b.append("}");
        return b.toString();
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public static final class Builder {
        public HashMap annotations = null;
        public final String name;

        public Builder(String str) {
            this.name = str;
        }

        public final FieldDescriptor build() {
            Map map;
            String str = this.name;
            HashMap hashMap = this.annotations;
            // With no annotations added, build returns the shared empty map and allocates nothing.
            if (hashMap == null) {
                map = Collections.emptyMap();
            } else {
                // Copying before wrapping means later addAnnotation calls on this builder do not
                // change descriptors already built.
                map = Collections.unmodifiableMap(new HashMap(this.annotations));
            }
            return new FieldDescriptor(str, map);
        }

        public final <T extends Annotation> Builder addAnnotation(T t) {
            if (this.annotations == null) {
                this.annotations = new HashMap();
            }
            // Keyed by annotation type, so a second annotation of the same type replaces the
            // first.
            this.annotations.put(t.annotationType(), t);
            return this;
        }
    }
}
