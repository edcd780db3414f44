// Stand-in for the firebase-messaging configuration input (not served) that the Dagger factory merged into
// app.data.DeviceUseDao hands to com.google.firebase.messaging.u_2.
package config;

public interface ConfigProvider {
}
