/*
 * Template for one place a device ID record can live. save serializes the record, encodes it with
 * MidUtils.encode and passes it to writeMid. load reads, decodes and parses it back. Subclasses
 * supply only the raw read, the raw write and the availability check.
 */
package device.mid;

import android.content.Context;

/**
 * MID Raw Storage
 */
public abstract class MidStorage {
    protected Context context = null;

    protected MidStorage(Context context) {
        this.context = context;
    }

    public final void save(MidRecord re) {
        if (re == null)
            return;

        final String data = re.toString();

        if (isSupported()) {
            writeMid(MidUtils.encode(data));
        }
    }

    protected abstract String readMid();

    protected abstract void writeMid(String data);

    // 判断存储是否可用, 如果不支持则不调用write和read
    protected abstract boolean isSupported();

    public final MidRecord load() {
        String data = null;

        if (isSupported()) {
            data = readMid();
            data = MidUtils.decode(data);
        }
        // A null result tells MidManager to fall through to its next backend.
        return (data != null ? MidRecord.fromJson(data) : null);
    }
}
