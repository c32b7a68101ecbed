/*
 * Resolves one device ID record from three storage backends held under keys 1, 2 and 4. load tries
 * them in that order and returns the first record whose mid passes MidUtils.isValid, or a fresh
 * default record. save starts from that loaded record, overwrites mid, fills in a missing user
 * identifier or machine code, stamps the time, and writes the result to every backend, which
 * brings them back in step.
 */
package device.mid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MidManager {
    private static MidManager _me;

    private Map<Integer, MidStorage> storages = null;
    private Context appContext = null;

    private MidManager(Context context) {
        // Only appContext is the application context; the storages below receive the context
        // exactly as it was passed in.
        appContext = context.getApplicationContext();

        storages = new HashMap<>(3);
        storages.put(1, new FileMidStorage(context));
        storages.put(2, new ProviderMidStorage(context));
        storages.put(4, new PrefsMidStorage(context));
    }

    private MidRecord resolve(List<Integer> sorts) {
        if (sorts.size() >= 0) {
            for (Integer index : sorts) {
                MidStorage storage = storages.get(index);
                // Keys with no backend are skipped, as are backends whose load returns null.
                if (storage != null) {
                    MidRecord r = storage.load();
                    if ((r != null) && MidUtils.isValid(r.mid)) {
                        return r;
                    }
                }
            }
        }

        // On an empty list or no valid record, the caller gets defaults, with mid "0".
        return new MidRecord();
    }

    /**
     * The context from the first call wins, and later contexts are ignored.
     */
    public static synchronized MidManager getInstance(Context context) {
        if (_me == null) {
            _me = new MidManager(context);
        }
        return _me;
    }

    public final MidRecord load() {
        List<Integer> sorts = new ArrayList<>(Arrays.asList(1, 2, 4));
        return resolve(sorts);
    }

    public final void save(String mid) {
        // Loading first keeps identifiers already stored in the highest-priority valid backend
        // instead of regenerating them.
        MidRecord r = load();
        r.mid = mid;
        if (!MidUtils.isNotEmpty(r.userIdentifier))
            r.userIdentifier = MidUtils.getUserIdentifier(appContext);

        if (!MidUtils.isNotEmpty(r.machineCode))
            r.machineCode = MidUtils.getMachineCode(appContext);

        r.timestamp = System.currentTimeMillis();

        // HashMap iteration order is unspecified, so backends are written in no fixed order.
        for (Map.Entry<Integer, MidStorage> entry : storages.entrySet()) {
            entry.getValue().save(r);
        }
    }
}
