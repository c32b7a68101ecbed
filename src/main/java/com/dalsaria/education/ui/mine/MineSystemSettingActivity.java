/*
 * Settings screen for picking a video definition and a player type, and for clearing the app's
 * cache and files directories. initViews finds nine SystemSettingItemView rows and stores them in
 * settingItems in a fixed order. initSelection marks the stored choices by index into that list.
 * onClick moves the check icon within the definition group or the player group; for the cache row
 * it deletes files on a worker thread, which reports back through cleanHandler. onDestroy saves
 * the definition index, an auto-switch flag and any newly picked player type. Every click passes
 * through a join point handed to the click interception aspect.
 */
package com.dalsaria.education.ui.mine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalsaria.education.R;
import com.dalsaria.education.TV_application;
import com.dalsaria.education.ui.base.BaseActivity;
import com.dalsaria.education.ui.mine.view.SystemSettingItemView;
import com.dalsaria.education.util.PlayerConfig;
import com.dalsaria.education.util.ToastUtil;
import com.dalsaria.hqplayer.HqMediaPlayerManager;
import com.dalsaria.hqplayer.constant.HqPlayerType;
import com.dalsaria.statistics.aop.InterceptClickAOP;
import com.renvenia.provider.dal.prefs.SpUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

public class MineSystemSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in the static initializer; onClick wraps it in a new join point for every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * The order is set in collectSettingItems: 0 auto, 1 sd, 2 hd and 3 uhd definition rows; 4
     * exo, 5 system, 6 ijk hard and 7 ijk soft player rows; 8 the cache row. Stored definition ids
     * and the player ids in initSelection are indexes into this list.
     */
    private List<SystemSettingItemView> settingItems;
    private SystemSettingItemView selectedDefinitionItem;
    private SystemSettingItemView selectedPlayerItem;
    /**
     * Labels are applied by position, so entry i labels list item i; the cache row's label is then
     * replaced by the cache size text.
     */
    private String[] definitionNames = {"标清", "高清", "超清", "1080P", "自动", "默认", "硬解", "软解", "18.63M"};
    private SystemSettingItemView autoDefinitionItem;
    private SystemSettingItemView systemPlayerItem;
    private SystemSettingItemView ijkHardPlayerItem;
    private SystemSettingItemView ijkSoftPlayerItem;
    private SystemSettingItemView sdDefinitionItem;
    private SystemSettingItemView hdDefinitionItem;
    private SystemSettingItemView uhdDefinitionItem;
    private SystemSettingItemView exoPlayerItem;
    private SystemSettingItemView cacheItem;
    /**
     * Formatted size measured when the screen opens; animateCacheCleared parses the number from
     * it, and the end of that animation resets it.
     */
    private String cacheSizeText;
    /**
     * Stays null until the user picks a different player row; onDestroy uses that to decide
     * whether to save a player type.
     */
    private HqPlayerType selectedPlayerType;

    /**
     * Created while the activity is being constructed, so it handles messages on the main looper.
     * A what of 1 means the clean finished and starts the countdown animation; a what of 0 shows
     * the failure toast.
     */
    private Handler cleanHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showToastIfNotEmpty("clean failed!");
                    break;
                case 1:
                    animateCacheCleared();
                    break;
            }
            // Returning false lets Handler also run its own empty handleMessage.
            return false;
        }
    });

    static {
        initJoinPoints();
    }

    // join point used by the click interception aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("MineSystemSettingActivity.java", MineSystemSettingActivity.class);
        // Signature for onClick(View view) returning void; the modifier value "1" is public in
        // java.lang.reflect.Modifier terms.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dalsaria.education.ui.mine.MineSystemSettingActivity", "android.view.View",
                        "view", "", "void"), 140);
    }

    private void animateCacheCleared() {
        // Drops the last two characters to strip the unit, which works for "B " as well as "KB"
        // through "TB"; for example, "12.50KB" becomes 12.5, and the animation counts that down to
        // 0 over 300 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(Float.valueOf(cacheSizeText.substring(0, cacheSizeText.length() - 2)), 0.0F);
        valueAnimator.setDuration(300L);
        valueAnimator.start();
        // Each frame shows the value cut to a whole number by shortValue with a KB suffix,
        // whatever the original unit; for example, 12.5 shows as 12KB.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Float animatedValue = (Float) animation.getAnimatedValue();
                MineSystemSettingActivity.this.cacheItem.setTextString(animatedValue.shortValue() + "KB");
            }
        });
        // The listeners are attached on the same thread right after start, before the later frames
        // are delivered, so the end callback still runs.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ToastUtil.showToastIfNotEmpty("缓存清理完成");
                // The row ends on a freshly measured size rather than on zero, and that displayed
                // text is what the next cache click checks.
                MineSystemSettingActivity.this.cacheItem.setTextString(calculateCacheSize());
                // Keeps a later parse valid, because "0.0B " without its last two characters is
                // "0.0".
                cacheSizeText = "0.0B ";
            }
        });
    }

    /**
     * clear caches
     */
    private void clearCaches() {
        // Removes both directories along with their contents. Neither boolean result is read, so
        // the only failure onClick sees is an exception.
        deleteDirectoryRecursively(this.getCacheDir());
        deleteDirectoryRecursively(this.getFilesDir());
    }

    /**
     * calculate sizes of caches
     */
    private String calculateCacheSize() {
        // Adds the sizes of the files and cache directories and formats the total; for example,
        // 1536 bytes gives "1.50KB".
        String result;
        long cacheSize = 0;
        File filesDir = this.getFilesDir();
        File cacheDir = this.getCacheDir();

        cacheSize += getFolderSize(filesDir);
        cacheSize += getFolderSize(cacheDir);

        result = MineSystemSettingActivity.formatSize(cacheSize);
        return result;
    }

    /**
     * delete the sub-file and sub-directory recursively
     */
    private boolean deleteFileRecursively(File dir) {
        // Works depth first, because File.delete fails on a directory that still has entries. The
        // first child that fails ends the walk with false and leaves the remaining entries in
        // place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteFileRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Applies deleteFileRecursively to each direct child, stops at the first false, and then
     * deletes dir itself.
     */
    private boolean deleteDirectoryRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteFileRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * get size of a directory
     */
    public long getFolderSize(File file) {
        // Returns 0 for null or for anything that is not a directory. Inside a directory, each
        // file adds its length, and each subdirectory adds its own File.length plus its recursive
        // total.
        long size = 0;
        if (file == null) return 0;
        if (!file.isDirectory()) return 0;
        File[] fileList = file.listFiles();
        for (File f : fileList) {
            if (f.isFile()) {
                size = size + f.length();
            } else if (f.isDirectory()) {
                size = size + f.length();
                size = size + getFolderSize(f);
            }
        }

        return size;
    }

    /**
     * format the byte size to the compatible size string
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B ";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Every size of 1024 GB or more ends up in TB, with the BigDecimal built straight from the
        // double rather than from its string form.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * The add order fixes the indexes used by initSelection, by onDestroy and by definitionNames;
     * reordering here changes what a stored definition id selects.
     */
    private void collectSettingItems() {
        settingItems = new ArrayList<>();
        settingItems.add(autoDefinitionItem);
        settingItems.add(sdDefinitionItem);
        settingItems.add(hdDefinitionItem);
        settingItems.add(uhdDefinitionItem);
        settingItems.add(exoPlayerItem);
        settingItems.add(systemPlayerItem);
        settingItems.add(ijkHardPlayerItem);
        settingItems.add(ijkSoftPlayerItem);
        settingItems.add(cacheItem);
    }

    /**
     * The views have to be found before collectSettingItems, or the list would hold nulls;
     * initSelection then relies on the filled list.
     */
    private void initViews() {
        autoDefinitionItem = findViewById(R.id.item_auto_definition);
        sdDefinitionItem = findViewById(R.id.item_sd_definition);
        hdDefinitionItem = findViewById(R.id.item_hd_definition);
        uhdDefinitionItem = findViewById(R.id.item_uhd_definition);

        exoPlayerItem = findViewById(R.id.item_exo_player);
        systemPlayerItem = findViewById(R.id.item_system_player);
        ijkHardPlayerItem = findViewById(R.id.item_ijk_hard_player);
        ijkSoftPlayerItem = findViewById(R.id.item_ijk_soft_player);

        cacheItem = findViewById(R.id.item_clear);

        collectSettingItems();

        initSelection();
    }

    private void initSelection() {
        // Walks both directories on the main thread while the screen opens.
        cacheSizeText = calculateCacheSize();
        HqPlayerType[] types = HqMediaPlayerManager.getInstance().getPlayerTypes();
        int anInt = HqMediaPlayerManager.getInstance().getPlayerTypeIndex();
        // Requires the manager's index to lie within the types array; an index outside it throws
        // ArrayIndexOutOfBoundsException.
        HqPlayerType hqPlayerType = types[anInt];

        String lastPlayer = hqPlayerType + "--index：" + anInt;

        // By default the definition index is 1, the sd row, and auto switching is on, which marks
        // row 4.
        int currentDefinitionId = SpUtil.getInt(SpUtil.SpKey.SP_KEY_CURRENT_DEFINITION_ID, 1);
        boolean autoSwitch = SpUtil.getBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, true);


        // Index 4 is the auto item. The stored player is shown only when auto switching is off;
        // unknown players fall back to 4. EXO with auto switching off comes from the hardware item.
        int currentPlayerId = 4;
        if (!autoSwitch) {
            if (hqPlayerType == HqPlayerType.EXO_PLAYER || hqPlayerType == HqPlayerType.IJK_PLAYER_HARD) {
                currentPlayerId = 6;
            } else if (hqPlayerType == HqPlayerType.SYSTEM_PLAYER) {
                currentPlayerId = 5;
            } else if (hqPlayerType == HqPlayerType.IJK_PLAYER_SOFT) {
                currentPlayerId = 7;
            }
        }

        // The stored definition id is used directly as a list index. onDestroy writes
        // indexOf(selectedDefinitionItem), which is 0 to 3 as long as the selection came from a
        // definition row.
        selectedDefinitionItem = settingItems.get(currentDefinitionId);
        selectedPlayerItem = settingItems.get(currentPlayerId);
        for (int i = 0; i < settingItems.size(); i++) {
            SystemSettingItemView item = settingItems.get(i);
            // Every row, the cache row included, sends its clicks to this activity's onClick
            // through the wrapper listener.
            item.setOnClickListener(com.tendcloud.dot.DotOnclickListener.getDotOnclickListener(this));
            item.setTextString(definitionNames[i]);
            // Rows 2 and 3, the hd and uhd definition rows, are hidden, which leaves auto and sd
            // as the visible definition choices.
            if (i == 2 || i == 3) {
                item.setVisibility(View.GONE);
            }
            // The last row is the cache row, so it shows the measured size instead of its label
            // from definitionNames.
            if (i == settingItems.size() - 1) {
                item.setTextString(cacheSizeText);
            }
        }
        // Only these two rows start with the check icon; onClick moves it after that.
        selectedDefinitionItem.setIconVisibility(true);
        selectedPlayerItem.setIconVisibility(true);
    }

    @Override
    public void onClick(View view) {
        // A new join point is built for each click; the finally block hands it to the aspect after
        // the switch, even if the switch throws.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        try {
            switch (view.getId()) {
                case R.id.item_auto_definition:
                    // Each group keeps exactly one checked row: the old row's icon is hidden
                    // before the new one is shown, and clicking the row that is already checked
                    // does nothing.
                    if (autoDefinitionItem != selectedDefinitionItem) {
                        selectedDefinitionItem.setIconVisibility(false);
                        autoDefinitionItem.setIconVisibility(true);
                        selectedDefinitionItem = autoDefinitionItem;
                    }
                    break;
                case R.id.item_sd_definition:
                    if (sdDefinitionItem != selectedDefinitionItem) {
                        selectedDefinitionItem.setIconVisibility(false);
                        sdDefinitionItem.setIconVisibility(true);
                        selectedDefinitionItem = sdDefinitionItem;
                    }
                    break;
                case R.id.item_hd_definition:
                    if (hdDefinitionItem != selectedDefinitionItem) {
                        selectedDefinitionItem.setIconVisibility(false);
                        hdDefinitionItem.setIconVisibility(true);
                        selectedDefinitionItem = hdDefinitionItem;
                    }
                    break;
                case R.id.item_uhd_definition:
                    if (uhdDefinitionItem != selectedDefinitionItem) {
                        selectedDefinitionItem.setIconVisibility(false);
                        uhdDefinitionItem.setIconVisibility(true);
                        selectedDefinitionItem = uhdDefinitionItem;
                    }
                    break;

                case R.id.item_exo_player:
                    if (exoPlayerItem != selectedPlayerItem) {
                        selectedPlayerItem.setIconVisibility(false);
                        exoPlayerItem.setIconVisibility(true);
                        selectedPlayerItem = exoPlayerItem;
                        // Player rows also record selectedPlayerType so onDestroy can save it;
                        // definition rows record only which row is checked.
                        selectedPlayerType = HqPlayerType.EXO_PLAYER;
                    }
                    break;
                case R.id.item_system_player:
                    if (systemPlayerItem != selectedPlayerItem) {
                        selectedPlayerItem.setIconVisibility(false);
                        systemPlayerItem.setIconVisibility(true);
                        selectedPlayerItem = systemPlayerItem;
                        selectedPlayerType = HqPlayerType.SYSTEM_PLAYER;
                    }
                    break;
                case R.id.item_ijk_hard_player:
                    if (ijkHardPlayerItem != selectedPlayerItem) {
                        selectedPlayerItem.setIconVisibility(false);
                        ijkHardPlayerItem.setIconVisibility(true);
                        selectedPlayerItem = ijkHardPlayerItem;

                        // On devices whose model string contains this marker, the hardware row
                        // saves EXO_PLAYER; initSelection maps EXO_PLAYER with auto switching off
                        // back to this same row.
                        if (Build.MODEL.contains("MiTV")) {
                            selectedPlayerType = HqPlayerType.EXO_PLAYER;
                        } else {
                            selectedPlayerType = HqPlayerType.IJK_PLAYER_HARD;
                        }
                    }
                    break;
                case R.id.item_ijk_soft_player:
                    if (ijkSoftPlayerItem != selectedPlayerItem) {
                        selectedPlayerItem.setIconVisibility(false);
                        ijkSoftPlayerItem.setIconVisibility(true);
                        selectedPlayerItem = ijkSoftPlayerItem;
                        selectedPlayerType = HqPlayerType.IJK_PLAYER_SOFT;
                    }
                    break;
                case R.id.item_clear:
                    // formatSize returns "0.0B " for zero bytes, so an empty cache shows a toast
                    // and starts no thread.
                    if (cacheItem.getText().equals("0.0B ")) {
                        ToastUtil.showToastIfNotEmpty("缓存为空,无需清理");
                        break;
                    }
                    // Deletion runs on a new thread so it stays off the main thread. The result
                    // comes back as a Message, so the toast and the animation run on
                    // cleanHandler's looper.
                    new Thread() {
                        public void run() {
                            Message message = new Message();
                            //clean caches
                            try {
                                clearCaches();
                                // what becomes 1 only after clearCaches returns normally; an
                                // exception sets it to 0 for the failure toast.
                                message.what = 1;
                            } catch (Exception e) {
                                e.printStackTrace();
                                message.what = 0;
                            }
                            cleanHandler.sendMessage(message);
                        }
                    }.start();
                    break;
            }
        } finally {
            InterceptClickAOP.aspectOf().clickFilterHook(joinPoint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_system_setting);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Saves the checked definition row's list index, which initSelection reads back as
        // currentDefinitionId.
        SpUtil.putInt(SpUtil.SpKey.SP_KEY_CURRENT_DEFINITION_ID,
                settingItems.indexOf(selectedDefinitionItem));
        // Choosing the exo row stores auto switching as on, so the next opening checks row 4. Any
        // other player row stores it as off, so the stored player type then picks the row.
        if (selectedPlayerItem == exoPlayerItem) {
            SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED, true);
        } else {
            SpUtil.putBoolean(SpUtil.SpKey.SP_KEY_IS_AUTO_SWITCH_CHECKED,
                    false);
        }
        // Skipped when no different player row was clicked, so the previous player settings stay
        // as they were; otherwise the enum ordinal is also written through putInt.
        if (selectedPlayerType != null) {
            PlayerConfig.setLogEnabled(false);
            PlayerConfig.setPlayerType(selectedPlayerType);
            TV_application.getInstance().appComponent.getPrefsStore().putInt(selectedPlayerType.ordinal());
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
