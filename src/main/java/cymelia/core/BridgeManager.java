/*
 * Lazily created singleton that holds the app's delegate and wires it into CymeLia. init stores
 * the delegate, binds a fresh CymeLiaImpl, then triggers CymeLia.init, which reaches the delegate
 * through CymeLiaImpl.
 */
package cymelia.core;

import android.app.Application;

import com.zenderex.cymelia.init.InitDefaultConfig;

import cymelia.CymeLia;
import cymelia.CymeLiaDelegate;

public class BridgeManager {

    private CymeLiaDelegate delegate;

    private BridgeManager() {
    }

    /**
     * The holder defers creating the instance until the first getInstance call, and class loading
     * makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static BridgeManager INSTANCE = new BridgeManager();
    }

    public static BridgeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public CymeLiaDelegate getDelegate() {
        return delegate;
    }

    public void init(Application application, InitDefaultConfig initDefaultConfig, CymeLiaDelegate cymeLiaDelegate) throws NoClassDefFoundError{
        // The delegate must be set before init, because CymeLiaImpl returns early while it is
        // null.
        delegate = cymeLiaDelegate;
        // Each init call binds a new CymeLiaImpl and replaces the stored delegate.
        CymeLia.getInstance().bind(new CymeLiaImpl());
        CymeLia.getInstance().init(application, initDefaultConfig);
    }

}
