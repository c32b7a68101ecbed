/*
 * Receives the application and a config to start up; CymeLia.init and CymeLiaImpl.init both call
 * through this type.
 */
package cymelia.callback;

import android.app.Application;
import android.content.pm.PackageManager;

import com.zenderex.cymelia.init.InitConfig;

public interface InitCallback<I extends InitConfig> {
    /**
     * Implementations may throw NameNotFoundException, which CymeLiaImpl catches.
     */
    void init(Application application, I initConfig) throws PackageManager.NameNotFoundException;
}
