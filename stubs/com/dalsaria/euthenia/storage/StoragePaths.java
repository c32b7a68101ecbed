// Stand-in for the ad SDK's missing storage paths: its files live under the app's files folder.
package com.dalsaria.euthenia.storage;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.File;

public class StoragePaths {
    public static File getRootDir() {
        File root = new File(DalsariaAdManager.getInstance().getApplicationContext().getFilesDir(), "euthenia");
        root.mkdirs();
        return root;
    }
}
