// Stand-in for com.google.firebase.messaging.GmsRpc (firebase-messaging, not served), under the name
// the callers use: the registration request whose response bundle holds the registration id. The
// stand-in SDK sends no request.
package app.notification;

public final class RegistrationRpc {
}
