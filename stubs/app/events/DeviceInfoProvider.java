// Stand-in for the firebase-messaging device metadata input (not served) that the Dagger factory merged into
// app.data.DeviceUseDao hands to com.google.firebase.messaging.u_2.
package app.events;

public interface DeviceInfoProvider {
}
