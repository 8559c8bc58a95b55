/*
 * A stateless Provider that builds a new ApiServiceImpl on every get call. InstanceHolder keeps
 * one shared factory instance.
 */
package api;

import javax.inject.Provider;

/** Creates the ApiServiceImpl the data component keeps as a singleton. */
public final class ApiServiceImplFactory implements Provider<ApiServiceImpl> {
    @Override
    public final ApiServiceImpl get() {
        return new ApiServiceImpl();
    }

    public static final class InstanceHolder {
        public static final ApiServiceImplFactory INSTANCE = new ApiServiceImplFactory();
    }
}
