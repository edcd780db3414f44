// Stand-in for Meizu push (not served): the newer message form; it carries the same fields as
// MessageV3 here.
package com.meizu.cloud.pushsdk.handler;

import android.os.Parcel;

public class MessageV4 extends MessageV3 {
    public static final Creator<MessageV4> CREATOR = new Creator<MessageV4>() {
        @Override
        public MessageV4 createFromParcel(Parcel in) {
            return new MessageV4(in);
        }

        @Override
        public MessageV4[] newArray(int size) {
            return new MessageV4[size];
        }
    };

    public MessageV4() {
    }

    public MessageV4(Parcel in) {
        super(in);
    }
}
