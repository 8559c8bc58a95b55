/*
 * RxJava Action that registers through the authorizer's settingsStore, using its url and
 * deviceStore.serviceName plus the login and password captured at construction. The url and
 * service name are read when run() executes, not at construction, so changes made before then take
 * effect.
 */
package app.auth;

public final class DeviceRegisterAction implements io.reactivex.functions.Action {
                public final DeviceAuthorizer presenter;
                public final String login;
                public final String password;

                public DeviceRegisterAction(DeviceAuthorizer deviceAuthorizer, String login, String password) {
                    presenter = deviceAuthorizer;
                    this.login = login;
                    this.password = password;
                }

                @Override
                public final void run() throws Exception {
                    DeviceAuthorizer authorizer = presenter;
                    String login = this.login;
                    String password = this.password;
                    authorizer.settingsStore.registerByKey(authorizer.url, authorizer.deviceStore.serviceName, login, password);
                }
            }
