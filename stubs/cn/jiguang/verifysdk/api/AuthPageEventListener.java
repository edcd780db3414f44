// Stand-in for JVerification (not served): told the events of the login authorisation page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int eventCode, String message);
}
