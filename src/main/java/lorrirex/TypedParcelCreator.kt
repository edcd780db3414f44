/*
 * Rebuilds objects of many Parcelable types from an Android Parcel through one Parcelable.Creator,
 * with the integer kind fixed at construction choosing both the decoding branch in
 * createFromParcel and the element type in newArray. Kinds 0 through 8 walk a SafeParcelReader
 * object: validateObjectHeader yields the end offset, each field header is read and dispatched by
 * field id, unknown ids are skipped, and ensureAtEnd confirms the cursor landed on that offset
 * before the object is built. Kinds 16 to 18 read plain ints, strings or a Bundle in a fixed
 * order, and the others hand the parcel to each class's own constructor or CREATOR. The file-level
 * Suppress lets this package reach members that are not normally visible to it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package lorrirex

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.versionedparcelable.ParcelImpl

import com.aliyun.ams.emas.push.notification.CPushMessage
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.DeviceAuthMethodHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.InstagramAppLoginMethodHandler
import com.facebook.login.KatanaProxyLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.internal.firebase_auth_api.zzair
import com.google.android.gms.internal.firebase_auth_api.zzait
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.zzc
import com.meizu.cloud.pushsdk.handler.MessageV3
import com.meizu.cloud.pushsdk.handler.MessageV4
import com.weikaiyun.fragmentation.animation.FragmentAnimator
import com.weikaiyun.fragmentation.record.ResultRecord


import java.util.ArrayList


/**
 * kind is never checked against a range, so any value without its own branch falls to else in both
 * methods and decodes and allocates as MessageV4. The casts to T are unchecked, so a creator whose
 * kind does not match T fails only where the result is used, with a ClassCastException.
 */
public class TypedParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    /**
     * Reading starts at the parcel's current position, and each branch must consume exactly the
     * bytes its writer produced, because a Parcel holding several objects continues from wherever
     * this call leaves the cursor.
     */
    override fun createFromParcel(parcel: Parcel): T? {
        return when (kind) {
            0 -> {
                // validateObjectHeader reads the object header and returns the absolute position
                // just past its payload, and the loop below runs until the read position reaches
                // it.
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Stays null when field 1 is absent, and the credential is then built with null.
                var str: String? = null
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    // Only field 1 is kept. Any other id is skipped by the size in its header, so
                    // fields this branch does not know are passed over instead of misread.
                    if (SafeParcelReader.getFieldId(header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header)
                    } else {
                        str = SafeParcelReader.createString(parcel, header)
                    }
                }
                // Throws instead of returning a half-read object when the loop stopped anywhere
                // but end, for example when a field's declared size ran past the object.
                SafeParcelReader.ensureAtEnd(parcel, end)
                PlayGamesAuthCredential(str)
            }
            1 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                var str2: String? = null
                // Absent fields keep these defaults: 0L for field 3 and null for the others.
                var j: Long = 0L
                var nestedParcelable: zzair? = null
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 -> str = SafeParcelReader.createString(parcel, header)
                        2 -> str2 = SafeParcelReader.createString(parcel, header)
                        3 -> j = SafeParcelReader.readLong(parcel, header)
                        // Field 4 is a nested object decoded by zzair's own CREATOR, which is
                        // bounded by the size in this field's header.
                        4 -> nestedParcelable = SafeParcelReader.createParcelable(parcel, header, zzair.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                TotpMultiFactorInfo(str, str2, j, nestedParcelable)
            }
            2 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                var str2: String? = null
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 -> str = SafeParcelReader.createString(parcel, header)
                        2 -> str2 = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                TwitterAuthCredential(str, str2)
            }
            // The ids here start at 2, so a field 1 in the data goes to skipUnknownField like any
            // other unknown id.
            3 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                var str2: String? = null
                var z = false
                var z2 = false
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        2 -> str = SafeParcelReader.createString(parcel, header)
                        3 -> str2 = SafeParcelReader.createString(parcel, header)
                        4 -> z = SafeParcelReader.readBoolean(parcel, header)
                        5 -> z2 = SafeParcelReader.readBoolean(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // The fields are assigned after construction instead of being passed to a
                // constructor, and missing ones keep null or false.
                val request = UserProfileChangeRequest()
                request.b = str
                request.c = str2
                request.d = z
                request.e = z2
                // The Uri is only parsed when the string form is present
                request.f = if (!TextUtils.isEmpty(str2)) Uri.parse(str2) else null
                request
            }
            4 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                var str2: String? = null
                var str3: String? = null
                var str4: String? = null
                var z = false
                var str5: String? = null
                var z2 = false
                var str6: String? = null
                var str7: String? = null
                var str8: String? = null
                // Field 9 is the only int in this object and stays 0 when it is absent, just as
                // the two booleans stay false.
                var i = 0
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 -> str = SafeParcelReader.createString(parcel, header)
                        2 -> str2 = SafeParcelReader.createString(parcel, header)
                        3 -> str3 = SafeParcelReader.createString(parcel, header)
                        4 -> str4 = SafeParcelReader.createString(parcel, header)
                        5 -> z = SafeParcelReader.readBoolean(parcel, header)
                        6 -> str5 = SafeParcelReader.createString(parcel, header)
                        7 -> z2 = SafeParcelReader.readBoolean(parcel, header)
                        8 -> str6 = SafeParcelReader.createString(parcel, header)
                        9 -> i = SafeParcelReader.readInt(parcel, header)
                        10 -> str7 = SafeParcelReader.createString(parcel, header)
                        11 -> str8 = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow field ids 1 to 11 in order, so an id equals its argument
                // position, for example id 9 is the ninth argument i. Reordering either the ids or
                // the arguments breaks this match.
                ActionCodeSettings(str, str2, str3, str4, z, str5, z2, str6, i, str7, str8)
            }
            5 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // The id is read and discarded and every field is skipped, so the token is built
                // from no data. The loop must still step past each header so that the cursor ends
                // exactly at end.
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    SafeParcelReader.getFieldId(header)
                    SafeParcelReader.skipUnknownField(parcel, header)
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                ForceResendingToken()
            }
            6 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                var str2: String? = null
                var str3: String? = null
                // Field 4 is the only nested object here and is decoded by zzait's CREATOR. It
                // stays null when absent.
                var nestedParcelable: zzait? = null
                var str4: String? = null
                var str5: String? = null
                var str6: String? = null
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 -> str = SafeParcelReader.createString(parcel, header)
                        2 -> str2 = SafeParcelReader.createString(parcel, header)
                        3 -> str3 = SafeParcelReader.createString(parcel, header)
                        4 -> nestedParcelable = SafeParcelReader.createParcelable(parcel, header, zzait.CREATOR)
                        5 -> str4 = SafeParcelReader.createString(parcel, header)
                        6 -> str5 = SafeParcelReader.createString(parcel, header)
                        7 -> str6 = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow field ids 1 to 7, with the nested object in fourth place.
                zzc(str, str2, str3, nestedParcelable, str4, str5, str6)
            }
            7 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                var str2: String? = null
                var str3: String? = null
                var str4: String? = null
                // Field 5 is the only boolean and stays false when absent, while the four strings
                // default to null.
                var z = false
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 -> str = SafeParcelReader.createString(parcel, header)
                        2 -> str2 = SafeParcelReader.createString(parcel, header)
                        3 -> str3 = SafeParcelReader.createString(parcel, header)
                        4 -> str4 = SafeParcelReader.createString(parcel, header)
                        5 -> z = SafeParcelReader.readBoolean(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                EmailAuthCredential(str, str2, str3, str4, z)
            }
            8 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    // Same single-field layout as kind 0: only field 1 is read, and the credential
                    // gets null when it is missing.
                    if (SafeParcelReader.getFieldId(header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header)
                    } else {
                        str = SafeParcelReader.createString(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                FacebookAuthCredential(str)
            }
            // Kinds 9 to 15 leave all reading to the target class, whose constructor consumes its
            // own bytes from the parcel. Kind 10 goes through DeviceAuthMethodHandler.CREATOR
            // instead of a constructor.
            9 -> CustomTabLoginMethodHandler(parcel)
            10 -> DeviceAuthMethodHandler.CREATOR.createFromParcel(parcel)
            11 -> GetTokenLoginMethodHandler(parcel)
            12 -> InstagramAppLoginMethodHandler(parcel)
            13 -> KatanaProxyLoginMethodHandler(parcel)
            // The real constructor reads the handlers, the current index, the request and both maps.
            14 -> LoginClient(parcel)
            15 -> WebViewLoginMethodHandler(parcel)
            16 -> {
                // FragmentAnimator(0) builds an empty instance, and the four ints are then read
                // into b, c, d and e. This must match the order in which they were written, since
                // a Parcel carries no field names.
                val fragmentAnimator = FragmentAnimator(0)
                fragmentAnimator.b = parcel.readInt()
                fragmentAnimator.c = parcel.readInt()
                fragmentAnimator.d = parcel.readInt()
                fragmentAnimator.e = parcel.readInt()
                fragmentAnimator
            }
            17 -> {
                val cPushMessage = CPushMessage(0)
                // The strings are read into c first, then b, d, e and f. Swapping any two reads
                // would put each value in the wrong field without any error.
                cPushMessage.c = parcel.readString()
                cPushMessage.b = parcel.readString()
                cPushMessage.d = parcel.readString()
                cPushMessage.e = parcel.readString()
                cPushMessage.f = parcel.readString()
                cPushMessage
            }
            18 -> {
                val resultRecord = ResultRecord(0)
                // The 0 assigned here is overwritten by the second readInt two lines below.
                resultRecord.c = 0
                resultRecord.b = parcel.readInt()
                resultRecord.c = parcel.readInt()
                // The Bundle is read with ResultRecord's class loader so that Parcelable values
                // inside it can be resolved to their classes when they are unparcelled.
                resultRecord.d = parcel.readBundle(ResultRecord::class.java.classLoader)
                resultRecord
            }
            19 -> {
                // Kinds 19 to 22 pass the parcel to the parcel constructors of the token, claims
                // and header classes, which read their own layouts.
                AccessToken(parcel)
            }
            20 -> {
                AuthenticationToken(parcel)
            }
            21 -> {
                AuthenticationTokenClaims(parcel)
            }
            22 -> {
                AuthenticationTokenHeader(parcel)
            }
            // Three ints and four strings, read by the class's own creator.
            23 -> FacebookRequestError.CREATOR.createFromParcel(parcel)
            24 -> {
                // Kinds 24 to 26 delegate to the classes' own CREATOR objects instead of
                // constructors. The resource type is generic, so its payload type is decided
                // inside that CREATOR.
                GraphRequest.ParcelableResourceWithMimeType.CREATOR.createFromParcel(parcel)
            }
            25 -> {
                Profile.CREATOR.createFromParcel(parcel)
            }
            26 -> {
                // ParcelImpl's CREATOR reads a wrapped versioned parcelable from the parcel.
                ParcelImpl.CREATOR.createFromParcel(parcel)
            }
            27 -> {
                MessageV3(parcel)
            }
            else -> {
                // Reached by kind 28 and also by any other unlisted kind, including negative ones.
                MessageV4(parcel)
            }
        } as T
    }

    /**
     * Returns an array of i nulls whose element type follows the same kind mapping as
     * createFromParcel. Callers fill it with decoded objects. A negative i makes arrayOfNulls
     * throw NegativeArraySizeException.
     */
    override fun newArray(i: Int): kotlin.Array<T>? {
        return when (kind) {
            // The element types must stay in step with the branches of createFromParcel, because
            // storing an object of another class into these arrays fails the array's runtime type
            // check with ArrayStoreException.
            0 -> arrayOfNulls<PlayGamesAuthCredential>(i) as kotlin.Array<T>?
            1 -> arrayOfNulls<TotpMultiFactorInfo>(i) as kotlin.Array<T>?
            2 -> arrayOfNulls<TwitterAuthCredential>(i) as kotlin.Array<T>?
            3 -> arrayOfNulls<UserProfileChangeRequest>(i) as kotlin.Array<T>?
            4 -> arrayOfNulls<ActionCodeSettings>(i) as kotlin.Array<T>?
            5 -> arrayOfNulls<ForceResendingToken>(i) as kotlin.Array<T>?
            6 -> arrayOfNulls<zzc>(i) as kotlin.Array<T>?
            7 -> arrayOfNulls<EmailAuthCredential>(i) as kotlin.Array<T>?
            8 -> arrayOfNulls<FacebookAuthCredential>(i) as kotlin.Array<T>?
            9 -> arrayOfNulls<CustomTabLoginMethodHandler?>(i) as kotlin.Array<T>?
            10 -> arrayOfNulls<DeviceAuthMethodHandler?>(i) as kotlin.Array<T>?
            11 -> arrayOfNulls<GetTokenLoginMethodHandler?>(i) as kotlin.Array<T>?
            12 -> arrayOfNulls<InstagramAppLoginMethodHandler?>(i) as kotlin.Array<T>?
            13 -> arrayOfNulls<KatanaProxyLoginMethodHandler?>(i) as kotlin.Array<T>?
            14 -> arrayOfNulls<LoginClient?>(i) as kotlin.Array<T>?
            15 -> arrayOfNulls<WebViewLoginMethodHandler?>(i) as kotlin.Array<T>?
            16 -> arrayOfNulls<FragmentAnimator?>(i) as kotlin.Array<T>?
            17 -> arrayOfNulls<CPushMessage?>(i) as kotlin.Array<T>?
            18 -> arrayOfNulls<ResultRecord?>(i) as kotlin.Array<T>?
            19 -> arrayOfNulls<AccessToken?>(i) as kotlin.Array<T>?
            20 -> arrayOfNulls<AuthenticationToken?>(i) as kotlin.Array<T>?
            21 -> arrayOfNulls<AuthenticationTokenClaims?>(i) as kotlin.Array<T>?
            22 -> arrayOfNulls<AuthenticationTokenHeader?>(i) as kotlin.Array<T>?
            23 -> arrayOfNulls<FacebookRequestError?>(i) as kotlin.Array<T>?
            24 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>?>(i) as kotlin.Array<T>?
            25 -> arrayOfNulls<Profile?>(i) as kotlin.Array<T>?
            26 -> arrayOfNulls<ParcelImpl?>(i) as kotlin.Array<T>?
            27 -> arrayOfNulls<MessageV3?>(i) as kotlin.Array<T>?
            else -> arrayOfNulls<MessageV4?>(i) as kotlin.Array<T>?
        }
    }
}
