/*
 * Stores the encoded record under a single key in the default SharedPreferences. Because
 * isSupported always returns true, this backend, key 4 in MidManager, is always tried last and
 * always written.
 */
package device.mid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

// 这是一个Fallback MID存储, 通过SharedPreferences来存储
final class PrefsMidStorage extends MidStorage {

    public PrefsMidStorage(Context context) {
        super(context);
    }

    @Override
    protected final boolean isSupported() {
        return true;
    }

    @Override
    protected final void writeMid(String data) {
        // Locking on this instance keeps a read from overlapping a write on the same object.
        synchronized (this) {
            Log.i("MID", "write mid to sharedPreferences");

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = pref.edit();
            // The key is passed through MidUtils.decode on every call, and the write uses the same
            // expression as the read below.
            editor.putString(MidUtils.decode("4kU71lN96TJUomD1vOU9lgj9Tw=="), data);
            // commit writes synchronously, so the value is persisted before save moves on to the
            // next backend.
            editor.commit();
        }
    }

    @Override
    protected final String readMid() {
        synchronized (this) {
            Log.i("MID", "read mid from sharedPreferences");

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // This returns null when the key was never written.
            return pref.getString(MidUtils.decode("4kU71lN96TJUomD1vOU9lgj9Tw=="), null);
        }
    }
}
