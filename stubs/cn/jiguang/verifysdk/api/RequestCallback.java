// Stand-in for JVerification (not served): a result callback with a code and content.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
