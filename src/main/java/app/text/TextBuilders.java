/*
 * Static helpers that build strings by concatenation or through StringBuilder chains, plus a few
 * that delegate to Play services classes: offset lookups added to an index, logging that yields a
 * RemoteException, and reading a binder wrapper from a Parcel. No method keeps state between
 * calls.
 */
package app.text;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzbfa;

public class TextBuilders {

    /**
     * Returns amount1 * (start - stop) + amount2, so start=5, stop=3, amount1=2 and amount2=1 give
     * 5.
     */
    public static float lerp(float start, float stop, float amount1, float amount2) {
        return amount1 * (start - stop) + amount2;
    }

    public static int lookupIntOffset(Integer value, int floor, int index) {
        return zzbfa.zzq(floor, value) + index;
    }

    public static String concat(String whole, String part) {
        return whole + part;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The returned string holds everything already in builder, not just value and suffix, and
     * builder keeps the appended text afterwards.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder buildMixed(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder buildTriple(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static int lookupLongOffset(Long value, int floor, int index) {
        return zzbfa.zzd(floor, value) + index;
    }

    /**
     * Logs through zzane.zzb, then returns a new message-less RemoteException rather than throwing
     * it, so the caller must throw the result itself.
     */
    public static RemoteException logAndCreateRemoteException(String message, Throwable throwable) {
        zzane.zzb(message, throwable);
        return new RemoteException();
    }

    /**
     * The parcel is recycled after its strong binder is read, so the caller must not touch it
     * after this call.
     */
    public static IObjectWrapper readBinderWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * Capacity only sizes the builder's initial buffer; the result is whole followed by part
     * whatever its value.
     */
    public static String concatWithCapacity(int capacity, String whole, String part) {
        return new StringBuilder(capacity).append(whole).append(part).toString();
    }

    public static String concatInt(String whole, int part) {
        return whole + part;
    }

    public static String concatLong(String whole, long part) {
        return whole + part;
    }

    public static String concatFragment(String whole, Fragment part, String later) {
        return whole + part + later;
    }
}
