/*
 * Gives a set-top box's apps one object for firmware upgrade, device identity, version strings,
 * memory, storage and uptime figures, HDMI and audio settings, silent app install and removal, and
 * font scale. Most calls read or write sysfs nodes, system properties or a properties file under
 * the config directory. The chip id, worked out once when the class loads, picks which source or
 * recovery route each method uses. Upgrade and reset requests become a one-line argument that is
 * either written to the recovery command file here or handed to the platform RecoverySystem,
 * followed by a reboot or a pending-reboot flag. Identity getters rely on the static mProp map,
 * which the constructor fills, so an instance must exist (normally through getInstance) before
 * getSnNum, getMac or getTerminalType run.
 */
package com.lanvezo.ott.hal;

import android.app.ActivityManagerNative;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.RecoverySystem;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * BSPSystem类
 * 
 * 升级模块API类，提供系统升级相关API实现。
 * 
 */

public class BSPSystem {

    /**
     * 初始化分区信息，用于后期获得apk安装路径与挂载点信息，便于升级系统。
     */
    private void initFsTable() {
        // Entries are scanned in list order and the first device prefix the package path starts
        // with wins, so a longer prefix must come before any shorter one it contains. For example
        // "/mnt/sdcard/external_sdcard/a.zip" hits the second entry and becomes "/sdcard/a.zip",
        // while "/mnt/sdcard/a.zip" only matches the fifth and becomes "/media/a.zip". The list is
        // rebuilt on every call, never appended to.
        mFsTab = new ArrayList<FsTab>();
        mFsTab.add(new FsTab("/sdcard/", "/storage/external_storage/sdcard1"));
        mFsTab.add(new FsTab("/sdcard/", "/mnt/sdcard/external_sdcard/"));
        mFsTab.add(new FsTab("/sdcard/", "/sdcard/external_sdcard/"));
        mFsTab.add(new FsTab("/media/", "/sdcard/"));
        mFsTab.add(new FsTab("/media/", "/mnt/sdcard/"));
        mFsTab.add(new FsTab("/udisk/", "/storage/external_storage/sda1/"));
        mFsTab.add(new FsTab("/udisk/", "/mnt/sda1/"));
        mFsTab.add(new FsTab("/rs_data/", "/rs_data/"));
    }

    /**
     * 分区信息结构体，用于后期获得apk安装路径与挂载点信息，便于升级系统。
     *
     */
    private class FsTab {
        public String fstype = null;
        public String device = null;

        private FsTab(String fstype, String device) {
            this.fstype = fstype;
            this.device = device;
        }
    }

    /**
     * Fills the static mProp map from test-bspconfig.properties in the config directory. MODE is
     * always stored: as 1 only when the file says exactly "1", otherwise as 0, and also as 0 when
     * the directory or file is missing. MAC and USERDATA are stored only in mode 1, so the getters
     * check MODE before reading them. A new map replaces the old one on every call.
     */
    private void getProp() {
        mProp = new HashMap<Integer, Object>();
        final int mode;
        // CONFIG_PATH names an environment variable; when it is unset the directory falls back to
        // /cus_config.
        final File confdir = this.getDirectory(CONFIG_PATH, "/cus_config");
        if (confdir.exists()) {
            final File conffile = new File(confdir, "test-bspconfig.properties");
            if (conffile.exists()) {
                final Properties prop = loadProperties(conffile);
                // Missing keys default to "0", so in mode 1 a file without MAC or USERDATA yields
                // the string "0" as the MAC or serial.
                final String modeStr = prop.getProperty("MODE", "0");
                final String macStr = prop.getProperty("MAC", "0");
                final String userId = prop.getProperty("USERDATA", "0");
                Log.d(TAG, "getProp, modeStr: " + modeStr);
                Log.d(TAG, "getProp, macStr: " + macStr);
                Log.d(TAG, "getProp, useridStr: " + userId);
                if (modeStr.equals("1")) {
                    mode = 1;
                } else {
                    mode = 0;
                }
                if (mode == 1) {
                    mProp.put(MAC, macStr);
                    mProp.put(USERDATA, userId);
                }
            } else {
                Log.w(TAG, conffile.getAbsolutePath() + " is not exist!!!");
                mode = 0;
            }
        } else {
            Log.w(TAG, confdir.getAbsolutePath() + " is not exist!!!");
            mode = 0;
        }
        // Placed after all branches so every path, including the missing-file ones, leaves MODE
        // present; the getters cast this entry to Integer and would fail on a missing key.
        mProp.put(MODE, mode);
    }

    // 配置文件目录的环境变量名
    static final public String CONFIG_PATH = "BESTV_CONF_PATH";

    static final public String ACTION_HDMI_HW_PLUGGED = "android.intent.action.HDMI_HW_PLUGGED";
    static final public String EXTRA_HDMI_PLUGGED_STATE = "state";

    /**
     * Keys into mProp for the config-file values; MODE decides whether the MAC and USERDATA
     * entries exist at all.
     */
    static final public Integer USERDATA = 2;
    static final public Integer MAC = 1;
    static final public Integer MODE = 0;
    /**
     * The version ids reuse the same integer values as the mProp keys, but they only key the
     * one-entry maps returned by getBuildProp, so the two sets never meet.
     */
    static final public Integer BUILD_ID = MODE;
    static final public Integer KERNEL_ID = MAC;
    static final public Integer RECOVERY_ID = USERDATA;
    static final public Integer UBOOT_ID = 3;

    /**
     * Filled on the first getInstance call and returned by every later one.
     */
    static public BSPSystem mBSPSystem = null;
    static public final String TAG = "BSPSystem";
    static public final boolean DEBUG = true;
    /**
     * Command file that bootCommand writes and resetUpdate deletes on chips outside the M6/AMLS8
     * branch.
     */
    static public File RECOVERY_DIR = new File("/rs_data/upgrade");
    static public File COMMAND_FILE = new File(RECOVERY_DIR, "command");
    // For M6/M8 chips
    static public File SYSTEM_RECOVERY_DIR = new File("/cache/recovery");
    /**
     * Used instead of COMMAND_FILE by resetUpdate when the chip id contains "M6" or "AMLS8"; on
     * those chips upgrades go through RecoverySystem rather than bootCommand.
     */
    static public File SYSTEM_COMMAND_FILE = new File(SYSTEM_RECOVERY_DIR, "command");

    // 标记系统是否需要重启以完成升级
    static public File NEED_REBOOT_FILE = new File("/sys/class/hwinfo/need_reboot");
    /**
     * resetUpdate clears this node instead of NEED_REBOOT_FILE when the chip id contains "AMLS8".
     */
    static public File NEED_REBOOT_FILE_M8 = new File("/sys/class/shutdown/need_reboot");

    /**
     * Shared by every instance and replaced by each getProp call; getInstance reloads it when it
     * has been set back to null.
     */
    static public Map<Integer, Object> mProp = null;

    /**
     * Filled by initFsTable and read in order by installPackage and installPatch.
     */
    public ArrayList<FsTab> mFsTab = null;

    /**
     * Holds the configuration last pulled by getFontScale; setFontScale changes only fontScale and
     * sends the whole object back.
     */
    public final Configuration mCurConfig = new Configuration();

    // 根据CPU型号选择序列号、MAC等的读取方式
    public static final String mCpuId = getCpuId();
    static {
        // Runs once at class load, after getCpuId has read /proc/cpuinfo through a child process,
        // so the first use of this class starts a cat process. The native library is loaded only
        // for AMLS8 chips; readSn, reached only from the AMLS8 branch of getSnNumForQos, depends
        // on it.
        Log.d(TAG, "init mCpuId is " + mCpuId);
        // M8*
        if (mCpuId != null && mCpuId.contains("AMLS8")) {
            System.loadLibrary("secure_apijni");
        }
    }

    /**
     * Creates the shared instance on the first call, and the constructor loads the path table and
     * mProp. Later calls reuse the instance and reload both tables only if mProp has been cleared
     * to null.
     */
    public static BSPSystem getInstance(String p1, String p2) {
        if (mBSPSystem == null) {
            mBSPSystem = new BSPSystem();
        } else {
            if (mProp == null) {
                mBSPSystem.initFsTable();
                mBSPSystem.getProp();
            }
        }

        return mBSPSystem;
    }

    /**
     * Loading both tables here makes a directly constructed instance usable too; this also
     * replaces the static mProp shared by all instances.
     */
    public BSPSystem() {
        initFsTable();
        getProp();
    }

    // 写入recovery命令文件，按需重启进入recovery
    private void bootCommand(Context context, String arg, Boolean reboot) throws IOException {

        // The chmod calls run both before the file is recreated and again after the argument is
        // written, because the delete-and-create below gives the command file fresh permissions.
        Runtime.getRuntime().exec("chmod 0777 /rs_data/upgrade");
        Runtime.getRuntime().exec("chmod 777 /rs_data/upgrade/command");

        // mkdirs covers a missing directory, and the delete lets FileWriter create a new writable
        // file even if the old one was read-only; neither result is checked.
        RECOVERY_DIR.mkdirs(); // In case we need it
        COMMAND_FILE.delete(); // In case it's not writable
        FileWriter command = new FileWriter(COMMAND_FILE);

        try {
            // The argument is ended with a newline so it forms one full line. The callers run
            // hasLineBreak on the path beforehand, which keeps the argument itself to that one
            // line.
            command.write(arg);
            command.write("\n");
            Runtime.getRuntime().exec("chmod 0777 /rs_data/upgrade");
            Runtime.getRuntime().exec("chmod 777 /rs_data/upgrade/command");
            // sync asks for the new command file to be flushed to storage before a possible
            // reboot.
            Runtime.getRuntime().exec("sync");
            Runtime.getRuntime().exec("sync");
        } finally {
            command.close();
        }

        // PowerManager.reboot does not return when the reboot goes ahead, so reaching the throw
        // means it was refused. That IOException reaches setUpgradeImg or doSystemReset, which
        // turn it into -4.
        if (reboot) {
            ((PowerManager) (context.getSystemService(Context.POWER_SERVICE)))
                    .reboot("recovery");
            throw new IOException("Reboot failed (no permissions?)");
        } else {
            // Without a reboot the command file stays in place and the need-reboot node is set to
            // 1; this only takes effect if the node already exists, because writeFile never
            // creates files.
            Log.d(TAG, "user not reboot when has update zip");
            writeFile(NEED_REBOOT_FILE, "1");
        }
    }

    /**
     * Turns the package path into a recovery argument and starts the upgrade. getCanonicalPath
     * resolves relative parts and links first, so the prefix match below works on the real
     * location. A path that matches no entry is passed through unchanged.
     */
    private void installPackage(Context context, File packageFile, Boolean reboot)
            throws IOException {

        String filename = packageFile.getCanonicalPath();

        int count = mFsTab.size();
        if (DEBUG)
            Log.d(TAG, "count: " + count);
        for (int i = 0; i < count; i++) {
            FsTab test = mFsTab.get(i);
            if (filename.startsWith(test.device)) {
                if (DEBUG)
                    Log.d(TAG, filename + ", " + test.fstype + ", " + test.device);
                // Example: with the table from initFsTable,
                // "/storage/external_storage/sda1/up.zip" skips the sdcard1 entry and becomes
                // "/udisk/up.zip".
                filename = filename.replace(test.device, test.fstype);
                if (DEBUG)
                    Log.d(TAG, "filename: " + filename);
                break;
            }
        }

        String arg = "--update_package=" + filename;
        if (DEBUG)
            Log.d(TAG, "arg is " + arg);
        if (DEBUG)
            Log.d(TAG, "mCpuId is " + mCpuId);
        // Chips whose id contains "M6" or "AMLS8" hand the argument to the platform
        // RecoverySystem, passing reboot through. All other chips use the local bootCommand, which
        // writes COMMAND_FILE.
        if (mCpuId != null && (mCpuId.contains("M6") || mCpuId.contains("AMLS8"))) {
            RecoverySystem rs = new RecoverySystem();
            rs.bootCommand(context, arg, reboot, false, true);
        } else {
            bootCommand(context, arg, reboot);
        }
    }

    /**
     * Same path remapping as installPackage, but the argument is --update_patch and reboot is
     * fixed at false, so a patch always waits for a later reboot.
     */
    private void installPatch(Context context, File packageFile) throws IOException {
        String filename = packageFile.getCanonicalPath();
        final Boolean reboot = false;

        int count = mFsTab.size();
        if (DEBUG)
            Log.d(TAG, "count: " + count);
        for (int i = 0; i < count; i++) {
            FsTab test = mFsTab.get(i);
            if (filename.startsWith(test.device)) {
                if (DEBUG)
                    Log.d(TAG, filename + ", " + test.fstype + ", " + test.device);
                filename = filename.replace(test.device, test.fstype);
                if (DEBUG)
                    Log.d(TAG, "filename: " + filename);
                break;
            }
        }

        String arg = "--update_patch=" + filename;
        if (DEBUG)
            Log.d(TAG, "arg is " + arg);
        if (DEBUG)
            Log.d(TAG, "mCpuId is " + mCpuId);
        if (mCpuId != null && (mCpuId.contains("M6") || mCpuId.contains("AMLS8"))) {
            // M6 8* machines
            RecoverySystem rs = new RecoverySystem();
            rs.bootCommand(context, arg, reboot, reboot, true);
        } else {
            bootCommand(context, arg, reboot);
        }
    }

    /*
     * 执行升级操作
     * 
     * @param context 应用程序的Context
     * 
     * @param p1 升级指令 指定本次升级处理的方式 1:升级包升级并重启系统 ; 2,升级包升级不重启系统 ; 4,执行增量补丁升级
     * 
     * @param fileName 传入内存卡升级时的升级包路径，如: /mnt/sdcard/sdb/mmcblk1/update.zip
     * 
     * @return
     * 成功返回0
     * -1,参数 错误或不完整
     * -2,表示升级包不存在
     * -4 表示系统升级出错
     */
    public int setUpgradeImg(Context context, int p1, String fileName) {
        // Validation runs before any file is written: null inputs and paths with line breaks give
        // -1, and a missing file gives -2. Any exception from the install step, including the one
        // thrown when the reboot is refused, becomes -4.
        if (context == null) {
            Log.w(TAG, "context is null!!!");
            return -1;
        }

        if (fileName == null) {
            Log.w(TAG, "fileName is null!!!");
            return -1;
        }

        // A newline in the path would end the argument early and put the rest of the path on its
        // own line in the recovery command file.
        if (hasLineBreak(fileName)) {
            Log.w(TAG, "fileName contains line break!!!");
            return -1;
        }

        File packageFile = new File(fileName);
        if (!packageFile.exists()) {
            Log.w(TAG, "file(" + fileName + ") is not exists!!!");
            return -2;
        }

        if (DEBUG)
            Log.d(TAG, "fileName: " + fileName + ", mode is " + p1);

        try {
            // Only 4 selects a patch. 1 installs and reboots, and every other value, such as 2 or
            // 3, installs without rebooting.
            if (p1 == 4) { // 增量升级
                installPatch(context, packageFile);
            } else {
                installPackage(context, packageFile, p1 == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -4;
        }

        return 0;
    }

    /**
     * 取消待执行的系统更新
     * 
     * 删除recovery命令文件，并清除重启标志。
     */
    public void resetUpdate() {
        // Undoes a queued upgrade on whichever route setUpgradeImg used. The M6/AMLS8 branch
        // resets the upgrade_step variable and removes the RecoverySystem command file; the other
        // branch removes COMMAND_FILE. The need-reboot node is then set to 0, on the M8 path for
        // AMLS8 chips; writeFile skips a node that does not exist.
        if (DEBUG)
            Log.d(TAG, "mCpuId is " + mCpuId);
        if (mCpuId != null && (mCpuId.contains("M6") || mCpuId.contains("AMLS8"))) {
            SystemProperties.set("ubootenv.var.upgrade_step", "0");

            SYSTEM_RECOVERY_DIR.mkdirs(); // In case we need it
            SYSTEM_COMMAND_FILE.delete(); // In case it's not writable
        } else {
            RECOVERY_DIR.mkdirs(); // In case we need it
            COMMAND_FILE.delete(); // In case it's not writable
        }

        if (mCpuId != null && mCpuId.contains("AMLS8")) {
            writeFile(NEED_REBOOT_FILE_M8, "0");
        } else {
            writeFile(NEED_REBOOT_FILE, "0");
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Device info functions
    /**
     * 获得CPU ID
     */
    private native String readChipid();

    /**
     * 获得MAC地址
     */
    private native String readMac();

    /**
     * 获取B平面IP地址
     */
    public String getBPlaneIpAddr(Context context) {
        // Returns null when the connectivity service lookup gives nothing; a null context throws,
        // since that lookup is not guarded.
        String BPlaneIpAddress = null;
        ConnectivityManager connectivity = null;

        connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            BPlaneIpAddress = connectivity.getBPlaneIpAddr();
        }

        return BPlaneIpAddress;
    }

    /**
     * 获得序列号
     * 
     * 此函数返回用户序列号
     * 
     * 正常返回序列号，异常返回null
     */
    public String getSnNum() {
        // In mode 1 the serial comes straight from the config file's USERDATA value; otherwise
        // getUserData reads it from the chip-dependent source. mProp must already be loaded, since
        // the MODE cast fails on a missing entry.
        final boolean mode = ((Integer) mProp.get(MODE)).intValue() == 1;
        final String sn;

        if (mode) {
            sn = (String) mProp.get(USERDATA);
        } else {
            sn = getUserData();
        }

        return sn;
    }

    /**
     * QoS使用的序列号
     * 
     * 此函数返回获得序列号.文本字符串
     * 
     * @return 正常返回序列号，异常返回null
     */

    public String getSnNumForQos() {
        // Unlike getSnNum, this ignores mode and keeps the leading characters. AMLS8 chips read
        // the serial through the native readSn, and any failure there is caught and leaves null.
        // Other chips read the first line of the security_sn node and cut it to at most 24
        // characters, so a 30-character line keeps characters 0 to 23. Returns null when the node
        // is missing or unreadable.
        final File unSecSn = new File("/sys/class/security_class/security_device/security_sn");
        String sn = null;
        BufferedReader rdSn;

        if (DEBUG)
            Log.d(TAG, "getUserData mCpuId is " + mCpuId);
        if (mCpuId != null && mCpuId.contains("AMLS8")) {
            try {
                sn = readSn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (unSecSn.exists()) {
            Log.d(TAG, "security_sn file is exist!!!");
            try {
                rdSn = new BufferedReader(new FileReader(
                        "/sys/class/security_class/security_device/security_sn"));
                try {
                    sn = rdSn.readLine();
                } finally {
                    rdSn.close();
                }
                // Math.min caps the length, so a line shorter than 24 characters is kept whole.
                int len = Math.min(sn.length(), 24);
                if (len > 0) {
                    sn = sn.substring(0, len);
                }
                if (DEBUG)
                    Log.d(TAG, "security sn: " + sn + ", len: " + sn.length());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "security_sn file is not exist!!!");
        }

        return sn;
    }

    /**
     * 获得出厂标识
     * 
     * @return 固定返回"9901A0"
     */
    public String getFactoryInfo() {
        // Constant answer; nothing is read from the device.
        return new String("9901A0");
    }

    /**
     * 获取用户数据（序列号）
     *
     */
    private String getUserData() {
        // Reads the serial from one of three sources, chosen by chip and by node presence, each
        // trimmed its own way. AMLS8 uses the ro.serialno property and drops a leading "000000"
        // only when present, so "000000ABCDEF" gives "ABCDEF". If security_sn exists, its first
        // line loses six characters and is capped at 24 in total, so a 30-character line gives 18.
        // Otherwise efuse userdata is cut to 18 characters.
        final File unSecSn = new File("/sys/class/security_class/security_device/security_sn");
        String sn = null;
        BufferedReader rdSn;

        if (DEBUG)
            Log.d(TAG, "getUserData mCpuId is " + mCpuId);
        if (mCpuId != null && mCpuId.contains("AMLS8")) { // M8*
            try {
                sn = getunSecSn();
                // The length > 6 test keeps a value of exactly "000000" from being cut to an empty
                // string; a seven-character value keeps one character.
                if (sn.length() > 6 && sn.startsWith("000000")) {
                    sn = sn.substring(6, Math.min(sn.length(), 24));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (unSecSn.exists()) {
            Log.d(TAG, "security_sn file is exist!!!");
            try {
                rdSn = new BufferedReader(new FileReader(
                        "/sys/class/security_class/security_device/security_sn"));
                try {
                    sn = rdSn.readLine();
                } finally {
                    rdSn.close();
                }
                int len = Math.min(sn.length(), 24);
                // Lines of six characters or fewer are returned as read, since removing the prefix
                // would leave nothing.
                if (len > 6) {
                    sn = sn.substring(6, len);
                }
                if (DEBUG)
                    Log.d(TAG, "security userdata: " + sn + ", len: " + sn.length());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                final BufferedReader rdUserdata;
                rdUserdata = new BufferedReader(new FileReader(
                        "/sys/class/efuse/userdata"));
                try {
                    sn = rdUserdata.readLine();
                    // An empty node returns null at once; the finally block still closes the
                    // reader.
                    if (sn == null)
                        return null;
                } finally {
                    rdUserdata.close();
                }
                // Caps the value at 18 characters; shorter values are kept whole.
                int len = Math.min(sn.length(), 18);
                if (len > 0) {
                    sn = sn.substring(0, len);
                }

                if (DEBUG)
                    Log.d(TAG, "userdata: " + sn + ", len: " + sn.length()
                            + ", getlen: " + len);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sn;
    }

    /**
     * 从系统属性获取MAC地址
     *
     */
    private String getunSecMac() {
        // Reads the ro.mac system property; getMac uses it for AMLS8 chips.
        String mac = null;
        mac = SystemProperties.get("ro.mac");
        return mac;

    }

    /**
     * 从系统属性获取序列号
     *
     */
    private String getunSecSn() {
        // Reads the ro.serialno system property; getUserData uses it for AMLS8 chips.
        String sn = null;
        sn = SystemProperties.get("ro.serialno");
        return sn;

    }
    /**
     * 获得MAC地址
     * 
     * @return 正常返回MAC地址，异常返回null
     */
    public String getMac() {
        // Mode 1 returns the config file's MAC string as it is. Otherwise the source depends on
        // the chip: AMLS8 takes the ro.mac property, and other chips read the first line of the
        // security_mac node if it exists, else of the efuse mac node. Read failures leave null,
        // and no source is trimmed or reformatted.
        final boolean mode = ((Integer) mProp.get(MODE)).intValue() == 1;
        String mac;

        if (mode) {
            mac = (String) mProp.get(MAC);
        } else {
            final File unSecMac = new File(
                    "/sys/class/security_class/security_device/security_mac");
            BufferedReader rdMac;
            mac = null;
            if (DEBUG)
                Log.d(TAG, "getUserData mCpuId is " + mCpuId);
            if (mCpuId != null && mCpuId.contains("AMLS8")) {
                try {
                    mac = getunSecMac();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (unSecMac.exists()) {
                Log.d(TAG, "security_mac file is exist!!!");
                try {
                    rdMac = new BufferedReader(new FileReader(
                            "/sys/class/security_class/security_device/security_mac"));
                    try {
                        mac = rdMac.readLine();
                    } finally {
                        rdMac.close();
                    }
                    Log.d(TAG, "security mac: " + mac + ", len: " + mac.length());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    rdMac = new BufferedReader(new FileReader(
                            "/sys/class/efuse/mac"));
                    try {
                        mac = rdMac.readLine();
                    } finally {
                        rdMac.close();
                    }
                    Log.d(TAG, "mac: " + mac + ", len: " + mac.length());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

        return mac;
    }

    /**
     * 获取终端类型
     *
     * @return 由用户数据前4位（厂商标识）与CPU型号组成
     */

    public String getTerminalType() {
        // Builds the type from two parts: the first four characters of the serial, upper-cased,
        // and the chip id. The serial comes from the config file in mode 1, otherwise from
        // getUserData. With serial "abcd1234" and chip "AMLS805" the result is "ABCD_AMLS805". A
        // serial that is null or shorter than four characters gives the chip id alone, a null chip
        // id gives the prefix alone, and both missing give null.
        final String producer;
        final String factoryid;
        final boolean mode = ((Integer) mProp.get(MODE)).intValue() == 1;
        final String userdata;

        producer = mCpuId;

        if (mode) {
            userdata = (String) mProp.get(USERDATA);
        } else {
            userdata = getUserData();
        }
        if (userdata == null || userdata.length() < 4) {
            factoryid = null;
        } else {
            factoryid = userdata.substring(0, 4);
            if (DEBUG)
                Log.d(TAG, "factoryid: " + factoryid);
        }

        String tt = null;

        if (factoryid != null) {
            tt = factoryid.toUpperCase();
        }

        if (producer != null && tt != null) {
            tt = tt + "_" + producer;
        } else if (tt == null) {
            tt = producer;
        }

        if (DEBUG)
            Log.d(TAG, "type: " + tt);

        return tt;
    }

    /**
     * 获得硬件版本
     * 
     * 此函数返回硬件版本，文本字符串。
     * 
     * @return 固定的硬件版本号
     */

    public String getHardwareVersion() {
        return new String("ACME V1000 HW 1.0");
    }

    /**
     * 取得uboot版本号
     */
    public String getRealUbootVersion() {

        // Reads the ubootenv.var.ver property, whereas getUbootVersion reads uboot_id from
        // build.properties.
        return SystemProperties.get("ubootenv.var.ver");
    }

    /**
     * Get build property, this include U-Boot version, Kernel version and
     * Applicatioin version.
     *
     * @param key with property e.g uboot_id, kernel_id recovery_id
     * @param id key of the returned map
     * @return value associate with system property.
     */
    private HashMap<Integer, Object> getBuildProp(String key, int id) {

        // Looks up one key in build.properties under the config directory and wraps the value in a
        // one-entry map keyed by id. Returns null when the directory, file or key is missing, so
        // callers test for null before unwrapping. A load failure inside loadProperties gives an
        // empty Properties and so also null.
        HashMap<Integer, Object> res = new HashMap<Integer, Object>();
        String buildMap = null;
        final File confdir = this.getDirectory(CONFIG_PATH, "/cus_config");
        if (confdir.exists()) {
            File buildConf = new File(confdir, "build.properties");
            if (buildConf.exists()) {
                Properties prop = loadProperties(buildConf);
                buildMap = prop.getProperty(key, null);
                if (DEBUG)
                    Log.d(TAG, "getBuildProp, " + key + ": " + buildMap);
                if (buildMap != null) {
                    res.put(id, buildMap);
                    return res;
                }
            } else
                Log.w(TAG, buildConf.getAbsolutePath() + " is not exist!!!");
        } else
            Log.w(TAG, confdir.getAbsolutePath() + " is not exist!!!");
        return null;
    }

    /**
     * The environment variable, when set, replaces the default. The File is returned whether or
     * not it exists, so callers test exists() themselves.
     */
    private File getDirectory(String env, String defaultVal) {
        String path = System.getenv(env);
        if (DEBUG)
            Log.d(TAG, "getDirectory, path: " + path);
        if (path == null)
            return new File(defaultVal);
        else
            return new File(path);
    }

    /**
     * 获得U-Boot版本号
     */
    public String getUbootVersion() {
        // null when build.properties or its uboot_id key is missing.
        HashMap<Integer, Object> version = null;
        version = getBuildProp("uboot_id", UBOOT_ID);
        String ubootVer = null;
        if (version != null)
            ubootVer = (String) version.get(UBOOT_ID);
        if (DEBUG)
            Log.d(TAG, "getUbootVersion, version is " + ubootVer);
        return ubootVer;
    }

    /**
     * 获得Kernel版本号
     */
    public String getKernelVersion() {
        // null when build.properties or its kernel_id key is missing.
        HashMap<Integer, Object> version = null;
        version = getBuildProp("kernel_id", KERNEL_ID);
        String kernelVer = null;
        if (version != null)
            kernelVer = (String) version.get(KERNEL_ID);
        if (DEBUG)
            Log.d(TAG, "getKernelVersion, version is " + kernelVer);
        return kernelVer;
    }

    /**
     * 获得recovery版本号
     */
    public String getRecoveryVersion() {
        // null when build.properties or its recovery_id key is missing.
        HashMap<Integer, Object> version = null;
        version = getBuildProp("recovery_id", RECOVERY_ID);
        String recoveryVer = null;
        if (version != null)
            recoveryVer = (String) version.get(RECOVERY_ID);
        if (DEBUG)
            Log.d(TAG, "getRecoveryVersion, version is " + recoveryVer);
        return recoveryVer;
    }

    /**
     * 获得系统固件版本
     * 
     * 优先读取build.properties中的id，否则返回Build.ID
     * 
     */
    public String getFirmwareVersion() {
        // Unlike the other version getters, a missing id key never yields null: it falls back to
        // the platform's Build.ID.
        HashMap<Integer, Object> version = null;
        version = getBuildProp("id", BUILD_ID);
        String buildVer = null;
        if (version == null)
            buildVer = Build.ID;
        else
            buildVer = (String) version.get(BUILD_ID);
        if (DEBUG)
            Log.d(TAG, "getFirmwareVersion, version is " + buildVer);
        return buildVer;
    }

    /**
     * Write string to file
     * 
     * @param file the file to store string
     * @param val string to be stored
     */
    private void writeFile(File file, String val) {
        // Writes only to files that already exist, so it updates nodes such as the need-reboot
        // flags but never creates them. The value replaces the file's content. Write errors are
        // printed and swallowed, so callers cannot tell whether the write took effect.
        FileWriter localFileWriter = null;

        if (!file.exists())
            return;

        if (DEBUG)
            Log.d(TAG, "wite " + file.getPath() + " val " + val);
        try {
            localFileWriter = new FileWriter(file);
            localFileWriter.write(val, 0, val.length());
            localFileWriter.flush();
            localFileWriter.close();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    /**
     * 获得LCD密度
     */
    public String getLcdDensity() {
        // Returns the ro.sf.lcd_density property as text, unparsed.
        String density = null;
        density = SystemProperties.get("ro.sf.lcd_density");
        return density;
    }

    /**
     * 取得gd序列号
     */
    public String getGdSnNum() {
        // Returns the ro.gd_serialno property as text.
        String gdsnnum = null;
        gdsnnum = SystemProperties.get("ro.gd_serialno");
        return gdsnnum;
    }

    //////////////////////////////////////////////////////////////////////
    // System info functions

    /**
     * 获得CPU型号标识
     *
     * @return 例如AMLS805，无法识别时返回null
     */

    static public String getCpuId() {
        // Finds the first /proc/cpuinfo line that starts with "Hardware", lowercases it and splits
        // it on single spaces. After the vendor token matched below, two fixed next-token names
        // map to fixed ids, one of them further split by the aml_dt variable. Any other pair of
        // following tokens gives "AML" plus the second token plus the last character of the first,
        // so tokens "abc6", "xyz" give "AMLxyz6". Returns null when no line or token matches.
        String cpuInfo = null;
        String[] tmp = null;
        String[] word = null;

        // 获得cpu名称的String
        cpuInfo = getCpuInfo();

        if (cpuInfo != null) {
            // 拆分字符串
            tmp = cpuInfo.split("\n");

            for (int i = 0; i < tmp.length; i++) {
                Log.d(TAG, "getCpuId line" + i + ": " + tmp[i]);
                if (tmp[i].startsWith("Hardware")) {
                    // Only single spaces separate tokens, so "Hardware\t: X Y" gives
                    // "hardware\t:", "x", "y"; the results built from these tokens are therefore
                    // lowercase.
                    word = tmp[i].toLowerCase().split(" ");
                    break;
                }
            }
        }

        if (word != null) {
            for (int j = 0; j < word.length; j++) {
                Log.d(TAG, "getCpuId line" + j + ": " + word[j]);
                if (word[j].startsWith("amlogic")) {
                    // Guards the read of word[j + 1]: a line that ends with the vendor token
                    // returns null.
                    if (j + 1 >= word.length)
                        break;
                    if (word[j + 1].equals("meson8")) {
                        String prop = SystemProperties.get("ubootenv.var.aml_dt");
                        if (prop != null && prop.contains("m8m2")) {
                            return "AMLS812";
                        }
                        return "AMLS802";
                    }
                    else if (word[j + 1].equals("meson8b")) {
                        return "AMLS805";
                    }

                    if (j + 2 < word.length) {
                        // l is the index of the first token's last character, or -1 when that
                        // token is empty, as two adjacent spaces produce; in that case null is
                        // returned.
                        int l = word[j + 1].length() > 0 ? (word[j + 1].length() - 1) : -1;
                        if (l >= 0)
                            return "AML" + word[j + 2] + word[j + 1].charAt(l);
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * 获取CPU信息
     *
     * @return cpu信息
     */
    static public String getCpuInfo() {
        // Runs cat on /proc/cpuinfo from /system/bin and returns its combined output. CommandRun
        // catches its own errors and returns "" on failure, and getCpuId then finds no Hardware
        // line.
        String res = null;
        CommandRun util = new CommandRun();

        try {
            res = util.run(
                    new String[] {
                            "/system/bin/cat",
                            "/proc/cpuinfo"
                    },
                    "/system/bin/");
            Log.d(TAG, res);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 命令行执行辅助类，在指定工作目录下执行命令并返回其输出。
     *
     */
    static private class CommandRun {
        /**
         * Starts the command in workdirectory with stderr merged into stdout. It reads the output
         * in 1024-byte chunks until end of stream, decoding each chunk with the default charset. A
         * null workdirectory runs nothing and returns "", and any exception is printed and returns
         * whatever was gathered so far. synchronized serialises callers sharing one CommandRun,
         * but getCpuInfo makes a new one each time.
         */
        public synchronized String run(String[] cmd, String workdirectory) {
            String result = "";
            try {
                ProcessBuilder builder = new ProcessBuilder(cmd);

                InputStream in = null;
                if (workdirectory != null) {
                    builder.directory(new File(workdirectory));
                    builder.redirectErrorStream(true);
                    Process process = builder.start();
                    in = process.getInputStream();
                    byte[] re = new byte[1024];
                    int count;
                    while ((count = in.read(re)) != -1) {
                        result = result + new String(re, 0, count);
                    }
                }

                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    /**
     * 得到/proc/meminfo 物理内存
     * 
     * @return 返回机顶盒内存大小 单位为KB
     */
    public String getPhyMemSize() {
        // The value is the MemTotal figure in meminfo's own unit, or "0" when meminfo cannot be
        // read.
        return getTotalMemory();
    }

    /**
     * 得到机顶盒存储容量大小
     *
     * @return 返回机顶盒存储容量 单位为KB
     */
    public String getStorageSize() {
        // Total size in KB of the filesystem holding /mnt/sdcard, or "0" when the path cannot be
        // queried.
        return Long.toString(getStorageSizeKB("/mnt/sdcard/", TOTAL_SIZE));
    }

    /**
     * 得到操作系统启动时间
     * 
     * 返回系统开机时间 时间格式要求 H:mm:ss 用冒号隔开
     * 
     * @return time 返回已启动的时间
     */
    public String getUpTime() {
        // uptimeMillis stops while the device sleeps; getElapsedRealTime counts sleep as well.
        return convert(SystemClock.uptimeMillis() / 1000);
    }

    // 解析为规定格式
    private String convert(long time) {
        // Splits whole seconds into H:mm:ss with no cap on the hours, so 3725 gives "1:02:05" and
        // 90000 gives "25:00:00". Zero is raised to one second, so the result is never "0:00:00".
        if (time == 0)
            time = 1;

        int sec = 0;
        int min = 0;
        int hour = 0;

        sec = (int) (time % 60);
        min = (int) (time / 60 % 60);
        hour = (int) (time / 3600);

        return hour + ":" + pad(min) + ":" + pad(sec);
    }

    // 补充时间格式的位数量
    private String pad(int i) {
        // Pads to two digits; callers pass only 0 to 59, which need at most one leading zero.
        if (i >= 10) {
            return String.valueOf(i);
        } else {
            return "0" + String.valueOf(i);
        }
    }

    /**
     * 获取已启动的开机时间
     *
     * @return time 已启动的时间
     */
    public String getElapsedRealTime() {
        // Same H:mm:ss layout and zero handling as convert, but from elapsedRealtime, so time
        // spent asleep is included.
        long ut = SystemClock.elapsedRealtime() / 1000;
        if (ut == 0) {
            ut = 1;
        }
        int m = (int) (ut / 60 % 60);
        int h = (int) (ut / 3600);
        int s = (int) (ut % 60);
        return h + ":" + pad(m) + ":" + pad(s);
    }

    // getStorageSizeKB 的统计类型
    static final public int TOTAL_SIZE = 0;
    /**
     * Selects the available-space figure in getStorageSizeKB; any other value, TOTAL_SIZE
     * included, selects the total.
     */
    static final public int AVAILABLE_SIZE = 1;

    /**
     * Both figures are blocks times block size divided by 1024. Because blockSize is a long, the
     * product is formed in long arithmetic: 4096-byte blocks times 1,000,000 blocks gives
     * 4,000,000 KB with no overflow. A null path or a StatFs failure returns 0.
     */
    private long getStorageSizeKB(String fileName, int label) {
        if (fileName == null) {
            Log.w(TAG, "getStorageSizeKB, path is null!!!");
            return 0;
        }

        try {
            StatFs stat = new StatFs(fileName);
            long blockSize = stat.getBlockSize();
            long totalSize = stat.getBlockCount() * blockSize / 1024;
            long availSize = stat.getAvailableBlocks() * blockSize / 1024;

            return (label == AVAILABLE_SIZE) ? availSize : totalSize;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * One "tag value" pair taken from a whitespace-separated line.
     */
    private class Info {
        public String tag;
        public String value;
    }

    // 按行解析"tag value"形式的信息文件
    private ArrayList<Info> getInfos(String fileName) {
        // Reads the whole file first, then splits each line on runs of whitespace and keeps the
        // first two fields. So "MemTotal:   2048000 kB" becomes tag "MemTotal:" and value
        // "2048000", and lines with fewer than two fields are skipped. Any read failure returns
        // null rather than a partial list.
        if (fileName == null) {
            Log.w(TAG, "getInfos, path is null!!!");
            return null;
        }

        String line;
        BufferedReader rdInfo;
        ArrayList<Info> infoList = new ArrayList<Info>();

        try {
            final FileReader fr = new FileReader(fileName);
            rdInfo = new BufferedReader(fr, 8192);
            ArrayList<String> values = new ArrayList<String>();

            while ((line = rdInfo.readLine()) != null) {
                values.add(line);
            }

            rdInfo.close();
            fr.close();

            int count = values.size();
            for (int i = 0; i < count; ++i) {
                line = values.get(i);

                if (line != null) {
                    String[] tmp = line.split("\\s+");
                    if (tmp == null || tmp.length < 2)
                        continue;

                    Info info = new Info();
                    info.tag = tmp[0];
                    info.value = tmp[1];
                    infoList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return infoList;
    }

    /**
     * Sums the values of all MemTotal lines and returns "0" when there are none or the file is
     * unreadable. A non-numeric value makes Long.parseLong throw out of this method.
     */
    private String getTotalMemory() {
        long mem = 0;
        final String fileName = "/proc/meminfo";
        ArrayList<Info> infoList = getInfos(fileName);

        if (infoList != null) {
            int count = infoList.size();
            for (int i = 0; i < count; ++i) {
                Info info = infoList.get(i);
                if (info == null)
                    continue;

                if ("MemTotal:".equals(info.tag))
                    mem += Long.parseLong(info.value);
            }
        }

        return Long.toString(mem);
    }

    /**
     * Adds MemFree and Cached and stops after two matching lines, giving free plus cached memory
     * in meminfo's unit.
     */
    @SuppressWarnings("unused")
    private String getAvailMemory() {
        long mem = 0;
        int count2 = 0;

        final String fileName = "/proc/meminfo";
        ArrayList<Info> infoList = getInfos(fileName);
        if (infoList != null) {
            int count = infoList.size();
            for (int i = 0; i < count; ++i) {
                Info info = infoList.get(i);
                if (info == null)
                    continue;

                if ("MemFree:".equals(info.tag) || "Cached:".equals(info.tag)) {
                    mem += Long.parseLong(info.value);
                    if (++count2 >= 2)
                        break;
                }
            }
        }

        return Long.toString(mem);
    }

    // 检查当前hdmi模式状态
    private int checkHDMIMode(String curHDMIMode) {
        // Reads up to 99 characters of disp_cap and checks whether curHDMIMode appears anywhere in
        // it. The test matches substrings, so "1080p" also matches a listed "1080p50hz". Returns 1
        // when found, -1 only when the node reads as empty, and 0 when not found or on any error,
        // a missing node included.
        try {

            FileReader stateFile = null;
            String allHdmiValues = null;
            int lenOfAllHdmiValues = 0;
            int re = 0;

            char[] mHdmi = new char[100];
            File mHdmiFile = new File("/sys/class/amhdmitx/amhdmitx0/disp_cap");
            stateFile = new FileReader(mHdmiFile);
            // The read is capped at 99 so the newline stored at index len still fits in the
            // 100-character buffer; that newline lies outside the string built from it.
            lenOfAllHdmiValues = stateFile.read(mHdmi, 0, 99);
            stateFile.close();

            if (lenOfAllHdmiValues <= 0) {
                Log.w(TAG, "checkHDMIMode, read len is less or equal 0!!!");
                return -1;
            }

            mHdmi[lenOfAllHdmiValues] = '\n';
            allHdmiValues = new String(mHdmi, 0, lenOfAllHdmiValues);
            if (DEBUG)
                Log.d(TAG, "checkHDMIMode, allHdmiValues: " + allHdmiValues);

            re = allHdmiValues.indexOf(curHDMIMode);
            if (re >= 0) {
                return 1;
            }
            return 0;
        } catch (java.io.FileNotFoundException e) {
            Log.e(TAG, "checkHDMIMode FileNotFoundException");
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 判定当前HDMI 与当前模式是否匹配 如不匹配 则配置中存在最佳模式
     * 
     * @return 是否需要切换最佳模式，不需要切换返回false
     */
    public boolean hdmiNeedautoRecoverdisplaymode() {
        // -1 (empty capability list) means nothing is known and gives false. 0, which also covers
        // read errors, means the current mode is not listed and gives true; 1 gives false.
        final String curHDMIMode = getCurOutputMode();//当前设置的HDMI模式

        int re = checkHDMIMode(curHDMIMode);
        if (re < 0)
            return false;

        if (re != 1)
            return true;

        return false;
    }

    /**
     * 判定当前HDMI是否存在
     * 
     * @return 当前HDMI是否存在
     */
    public boolean isHDMIPlugin() {
        // Returns the same result as isHdmiPlugin.
        return isHdmiPlugin();
    }

    /**
     * 返回当前输出模式
     */
    public String getCurOutputMode() {
        // Current mode from the outputmode boot variable; this is the string the HDMI checks
        // search for.
        final String curOutputMode;
        curOutputMode = SystemProperties.get("ubootenv.var.outputmode");

        return curOutputMode;
    }

    /**
     * 获得用户配置的模式，匹配当前硬件的所支持的配置
     * 
     * @param curMode 用户配置的模式
     * @return 匹配该硬件所支持的模式
     */
    public String getPreferDispMode(String curMode) {
        // Tries three candidates against disp_cap in order and returns the first whose search text
        // appears. curMode + "50hz*" returns curMode + "50hz", curMode + "*" returns curMode, and
        // plain curMode + "50hz" returns the same. For "720p" with a list holding "720p50hz", the
        // first two miss and "720p50hz" is returned. Falls back to curMode on an empty read, no
        // match or an error.
        try {
            String[][] resName = {
                    {
                            curMode + "50hz*",
                            curMode + "50hz"
                    },
                    {
                            curMode + "*",
                            curMode + ""
                    },
                    {
                            curMode + "50hz",
                            curMode + "50hz"
                    }
            };

            FileReader stateFile = null;
            String allHdmiValues = null;
            int lenOfAllHdmiValues = 0;

            char[] mHdmi = new char[100];
            stateFile = new FileReader("/sys/class/amhdmitx/amhdmitx0/disp_cap");
            lenOfAllHdmiValues = stateFile.read(mHdmi, 0, 99);
            stateFile.close();

            if (lenOfAllHdmiValues <= 0) {
                Log.w(TAG, "getPreferDispMode, read len is less or equal 0!!!");
                return curMode;
            }

            mHdmi[lenOfAllHdmiValues] = '\n';
            allHdmiValues = new String(mHdmi, 0, lenOfAllHdmiValues);
            Log.d(TAG, "getPreferDispMode, allHdmiValues is " + allHdmiValues);

            int len = resName.length;
            for (int i = 0; i < len; ++i) {
                if (allHdmiValues.indexOf(resName[i][0]) >= 0)
                    return resName[i][1];
            }
        } catch (java.io.FileNotFoundException e) {
            Log.e(TAG, "getPreferDispMode, FileNotFoundException");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return curMode;
    }

    /**
     * 获得HDMI最佳输出模式
     * 
     * @return 显示设备支持的最佳模式，都不支持时返回当前模式
     */
    public String hdmiGetautodisplaymode() {
        // Walks the resolutions from first listed to last, first looking for an entry marked with
        // "*" and then, in a second pass, for the plain name. The current output mode is returned
        // only if neither pass matches. Because isSupportHDMIMode matches substrings, a list
        // holding only "1080p60hz" answers the second pass with "1080p". Every probe reads the
        // node again.
        final String curHDMIMode;
        String curHDMINo;

        curHDMIMode = getCurOutputMode();

        final String[][] resName = {
                {
                        "1080p50hz*",
                        "1080p50hz"
                },
                {
                        "1080p*",
                        "1080p"
                },
                {
                        "1080i50hz*",
                        "1080i50hz"
                },
                {
                        "1080i*",
                        "1080i"
                },
                {
                        "720p50hz*",
                        "720p50hz"
                },
                {
                        "720p*",
                        "720p"
                },
                {
                        "576i*",
                        "576i"
                },
                {
                        "480i*",
                        "480i"
                }
        };

        int len = resName.length;
        for (int i = 0; i < len; ++i) {
            if (isSupportHDMIMode(resName[i][0]))
                return resName[i][1];
        }

        for (int i = 0; i < len; ++i) {
            curHDMINo = resName[i][1];

            if (isSupportHDMIMode(curHDMINo)) {
                return curHDMINo;
            }
        }

        return curHDMIMode;
    }

    /**
     * 当前HDMI是否已连接
     * 
     * @return 当前是否处于联接状态
     */
    public boolean isHdmiPlugin() {
        // Reports true only for a nonzero number in the hdmi switch state. The last character read
        // is dropped before parsing, as the trailing newline, so "1\n" parses as 1. A read of one
        // character or less, a non-number or an I/O error gives false, and the reader is closed in
        // every case.
        boolean ret = false;
        final File hdmiValue = new File("/sys/devices/virtual/switch/hdmi/state");

        if (hdmiValue.exists()) {
            FileReader stateFile = null;
            try {
                stateFile = new FileReader("/sys/class/switch/hdmi/state");
                char[] mHdmi = new char[15];
                int lenOfAllHdmiValues = stateFile.read(mHdmi);
                if (lenOfAllHdmiValues > 1) {
                    int state = Integer.parseInt(new String(mHdmi, 0, lenOfAllHdmiValues - 1));
                    if (state != 0)
                        ret = true;
                }
            } catch (java.io.IOException e) {
                Log.e(TAG, "isHdmiPlugin, IOException!");
            } catch (NumberFormatException e) {
                Log.e(TAG, "isHdmiPlugin, NumberFormatException!");
            } finally {
                try {
                    if (stateFile != null)
                        stateFile.close();
                } catch (java.io.IOException e) {
                    Log.e(TAG, "isHdmiPlugin, FileReader close IOException!");
                }
            }
        }
        return ret;
    }
   
    /**
     * 检查当前DRC方式，驱动状态与配置不一致时重新设置
     *
     * @return DRC是否打开
     */
    public boolean getDRCState()
    {
        // The audiodrcmode variable holds the wanted state, and "1" means on. When the driver node
        // has exactly three lines whose second and third both contain "100%" (on) or "0%" (off),
        // the driver already matches and nothing is written. Any other content, including a read
        // failure, leaves res true and reapplies the setting through openDRC or closeDRC. Returns
        // the wanted state, not what the driver reported.
        String mlcb = SystemProperties.get("ubootenv.var.audiodrcmode");
        Log.d(TAG, "ubootenv.var.audiodrcmode is " + mlcb);
        final boolean mlcbOnOff = "1".equals(mlcb) ? true : false;
        boolean res;

        res = true;

        String val;
        if (mlcbOnOff)
            val = "100%";
        else
            val = "0%";

        try {
            BufferedReader rdVal = null;
            try {
                rdVal = new BufferedReader(new FileReader("/sys/class/audiodsp/ac3_drc_control"));
                ArrayList<String> list = new ArrayList<String>();
                String tmpString = null;
                while ((tmpString = rdVal.readLine()) != null) {
                    Log.d(TAG, tmpString);
                    list.add(tmpString);
                }
                if (list.size() == 3) {
                    String line1 = list.get(1);
                    String line2 = list.get(2);
                    if (line1 != null && line2 != null
                            && line1.contains(val) && line2.contains(val))
                        res = false;
                }

            } finally {
                if (rdVal != null)
                    rdVal.close();
            }
        } catch (java.io.FileNotFoundException e) {
            Log.e(TAG, "getDRCState FileNotFoundException");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "reset is " + res);
        Log.d(TAG, "state is " + mlcbOnOff);

        if (res) {
            if (mlcbOnOff) {
                openDRC();
            } else {
                closeDRC();
            }
        }

        return mlcbOnOff;
    }

    /**
     * 打开SPDIF
     */
    public boolean openSpdifRaw() {
        // Writes "2" to digital_raw, which getAudioOutputmode reads back as DDPLUS. Returns true
        // even when the write fails, and unlike setAudioOutputmode it does not update the
        // audiooutputmode variable.
        String onOff = new String("2");
        try{
            BufferedWriter bw = new BufferedWriter( new FileWriter ("/sys/class/audiodsp/digital_raw"));
            try{
                bw.write(onOff);
            }finally{
                bw.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
        return true;
    }
   

    /**
     * 关闭SPDIF
     */
    public boolean closeSpdifRaw() {
        // Writes "0", which getAudioOutputmode reads back as PCM; this also returns true even when
        // the write fails.
        String onOff = new String("0");
        try{
            BufferedWriter bw = new BufferedWriter( new FileWriter ("/sys/class/audiodsp/digital_raw"));
            try{
                bw.write(onOff);
            }finally{
                bw.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 查询声音输出模式
     * PCM  ac3->pcm
     * DD   ac3->dd
     * DDplus ac3->dd+
     *
     * @return PCM/DD/DDPLUS，读取失败返回null
     */
    public String getAudioOutputmode() {
        // Maps the first matching digit in digital_raw to a mode, testing "0", "1" and "2" in that
        // order, so text holding both 0 and 2 reports PCM. An empty read or no digit gives "PCM",
        // while a missing node or other error gives null.
        int res;
        try{
            FileReader stateFile = null;
            String AudioOutputMode = null;
            int lenOfAudioOutputMode = 0;

            char[] mlcb = new char[100];
            File mlcbFile = new File("/sys/class/audiodsp/digital_raw");
            stateFile = new FileReader(mlcbFile);
            lenOfAudioOutputMode = stateFile.read(mlcb, 0, 99);
            stateFile.close();

            if (lenOfAudioOutputMode <= 0) {
                Log.w(TAG, "getAudioOutputmode, read len is less or equal 0!!!");
                return "PCM";
            }

            mlcb[lenOfAudioOutputMode] = '\n';
            AudioOutputMode = new String(mlcb, 0, lenOfAudioOutputMode );
            Log.d(TAG, "AudioOutputMode is " + AudioOutputMode);

            res = AudioOutputMode.indexOf("0");
            if(res >= 0){
                return "PCM";
            }
            res = AudioOutputMode.indexOf("1");
            if(res >= 0){
                return "DD";
            }
            res = AudioOutputMode.indexOf("2");
            if(res >= 0){
                return "DDPLUS";
            }
        }catch (java.io.FileNotFoundException e) {
            Log.e(TAG, "getAudioOutputmode FileNotFoundException");
            return null;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return "PCM";
    }


    /**
     * 配置声音输出模式
     * 配置当前模式：PCM，DD，DDplus
     * PCM  ac3->pcm
     * DD   ac3->dd
     * DDplus ac3->dd+
     *
     * @param outputMode PCM/DD/DDPLUS
     * @return 失败返回false
     */
    public boolean setAudioOutputmode(String outputMode) {
        // Maps PCM, DD and DDPLUS to "0", "1" and "2", and any other text falls back to "0".
        // outputMode must not be null, since equals runs on it outside the try. The value goes to
        // digital_raw and is saved in the audiooutputmode variable; false means opening or writing
        // the node failed.
        String onOff;
        boolean ret = true;

        if(outputMode.equals("PCM")){
            onOff = new String("0");
        }else if(outputMode.equals("DD")){
            onOff = new String("1");
        }else if(outputMode.equals("DDPLUS")){
            onOff = new String("2");
        }else{
            onOff = new String("0");
        }

        Log.d(TAG, "setAudioOutputmode AudioOutputMode is " + outputMode);
        try{
            BufferedWriter bw = new BufferedWriter( new FileWriter ("/sys/class/audiodsp/digital_raw"));
            try{
                bw.write(onOff);
                // The property is set only after the node write has returned, so a failed write
                // leaves the saved setting unchanged.
                SystemProperties.set("ubootenv.var.audiooutputmode", onOff);
            }finally{
                bw.close();
            }
        }catch(IOException e){
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
    /**
     * Scans the edid text between the line starting "Audio {format, channel, freq, cce}" and the
     * one starting "Speaker Allocation:". From each collected line it takes the characters between
     * '{' and the first ',', and returns true if any of them equals "10"; "  {10, 6, x}" gives
     * "10". A missing node, a missing section or an error gives false.
     */
    public boolean isSupportDolbyD() {
        ArrayList<String> list = null;
        String tmpString = null;
        BufferedReader rdVal = null;
        try {
            rdVal = new BufferedReader(new FileReader("/sys/class/amhdmitx/amhdmitx0/edid"));
            try {
                list = new ArrayList<String>();
                boolean startAdd = false;

                while ((tmpString = rdVal.readLine()) != null) {
                    Log.d(TAG, tmpString);
                    if(tmpString.startsWith("Audio {format, channel, freq, cce}")) {
                        startAdd = true;
                        continue;
                    }
                    if(tmpString.startsWith("Speaker Allocation:")) {
                        break;
                    }
                    if(startAdd == true){
                        list.add(tmpString);
                    }
                }

                int lenOfList = list.size();
                for(int i=0; i<lenOfList; i++){
                    tmpString = list.get(i);
                    if(tmpString == null){
                        continue;
                    }
                    final int lenOfTmpString = tmpString.length();
                    char temp;
                    boolean findL = false;
                    StringBuffer sb = new StringBuffer();
                    for (int j = 0; j < lenOfTmpString; j++) {
                        temp = tmpString.charAt(j);
                         if (temp == '{') {
                             findL = true;
                             continue;
                         }

                         // Stopping at the first comma keeps only the first field; a line without
                         // '{' yields an empty string and never matches.
                         if (temp == ',') {
                             break;
                         }

                         if (findL == true) {
                             sb.append(temp);
                         }
                    }

                    tmpString = new String(sb);
                    Log.d(TAG, "support id: " + tmpString);
                    if (tmpString.equals("10")) {
                        return true;
                    }
                }
            } finally {
                rdVal.close();
            }
        } catch(java.io.FileNotFoundException e) {
            Log.e(TAG, "isSupportDolbyD FileNotFoundException");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 恢复出厂设置
     *
     * 重启进入recovery，并安装指定目录中的apk。
     *
     * @param context 应用程序的Context
     * @param apkDirectory 要安装的apk所在目录
     * @return 成功返回0，-1 参数错误，-2 目录不存在，-4 执行出错
     */
    public int doSystemReset(Context context, String apkDirectory) {
        // Same validation and return codes as setUpgradeImg, but the path must be an existing
        // directory and a reboot is always requested. The path goes into the argument unchanged;
        // it is not remapped through mFsTab.
        if (context == null) {
            Log.w(TAG, "context is null!!!");
            return -1;
        }

        if (apkDirectory == null) {
            Log.w(TAG, "apkDirectory is null!!!");
            return -1;
        }

        if (hasLineBreak(apkDirectory)) {
            Log.w(TAG, "apkDirectory contains line break!!!");
            return -1;
        }

        File dir = new File(apkDirectory);
        if (!dir.isDirectory()) {
            Log.w(TAG, "directory(" + apkDirectory + ") is not exists!!!");
            return -2;
        }

        // Example: "/sdcard/apks" gives "--install_directory=/sdcard/apks".
        String arg = "--install_directory=" + apkDirectory;
        if (DEBUG)
            Log.d(TAG, "arg is " + arg);
        try {
            Log.d(TAG, "mCpuId is " + mCpuId);
            // On M6/AMLS8 chips the platform RecoverySystem receives the argument with a reboot
            // requested; other chips write COMMAND_FILE and reboot from bootCommand.
            if (mCpuId != null && (mCpuId.contains("M6") || mCpuId.contains("AMLS8"))) {
                RecoverySystem rs = new RecoverySystem();
                rs.bootCommand(context, arg, true, false, false);
            } else {
                bootCommand(context, arg, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -4;
        }

        return 0;
    }
    /**
     * 安装应用程序
     * 传入安装apk路径，如：
     *
     * files_path = "/mnt/usbhost2/sda1/a.apk";
     *
     * 安装过程系统不做接口反馈，安装完成后可以从系统广播中获取状态 。
     * 只有安装失败时才发出安装失败广播。
     *
     * @param context
     *            应用程序的Context
     * @param apkpath
     *            apk在机顶盒中的本地路径
     * @return int 是否成功
     */
    public int install_apk_slient(Context context, String apkpath) {
        // Returns 0 once the request is queued, not when the app is installed; the result arrives
        // later in the observer, which broadcasts only on failure. -1 covers any exception thrown
        // here, such as from a null context.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInstallObserver observer = new PackageInstallObserver(context);
            observer.apkpath = apkpath;
            String apkPath = observer.apkpath;
            Log.d(TAG, "install_apk_slient: " + observer.apkpath);
            Uri apkuri = Uri.fromFile(new File(apkPath));
            int INSTALL_REPLACE_EXISTING = 2;// 覆盖安装
            pm.installPackage(apkuri, observer, INSTALL_REPLACE_EXISTING, null);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    
    
    /**
     * 安装应用状态
     *
     * @param pkgName
     * @param returnCode
     */
    class PackageInstallObserver extends IPackageInstallObserver.Stub {
        /**
         * Set by install_apk_slient and logged there; packageInstalled does not read it.
         */
        public String apkpath = null;
        public Context mContext;

        public PackageInstallObserver(Context context) {
            mContext = context;
        }

        /**
         * Called back by the package manager. Any return code other than 1 sends the install-fail
         * broadcast through the context given at construction; success sends nothing.
         */
        @Override
        public void packageInstalled(String pkgName, int returnCode) {
            Log.d(TAG, "packageInstalled returncode: " + returnCode);
            if (returnCode != 1) {// 1 is success
                Log.w(TAG, "packageInstalled install fail");
                Intent i = new Intent("com.amlogic.tv.ott.home.installfail");
                mContext.sendBroadcast(i);
            }
        }
    }

    /**
     * 卸载应用程序
     *
     * 卸载过程系统不做接口反馈，卸载失败时可以从系统广播中获取状态 。
     *
     * @param context
     *            应用程序的Context
     * @param pkgpath
     *            要卸载的包名
     * @return int 是否成功
     *         成功返回 0
     *         -1 卸载过程出错
     */
    public int uninstall_apk_slient(Context context, String pkgpath) {
        // pkgpath is a package name, not a file path. Returns 0 once the delete request is
        // submitted with no flags, and the outcome arrives in PackageDeleteObserver.
        try {
            PackageManager pm = context.getPackageManager();
            PackageDeleteObserver observer = new PackageDeleteObserver(context);
            observer.pkgpath = pkgpath;
            Log.d(TAG, "uninstall_apk_slient: " + observer.pkgpath);
            String apkPath = observer.pkgpath;
            pm.deletePackage(apkPath, observer, 0);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 卸载应用状态
     *
     * @param pkgName
     * @param returnCode
     */
    class PackageDeleteObserver extends IPackageDeleteObserver.Stub {
        /**
         * Set and logged by uninstall_apk_slient; packageDeleted does not read it.
         */
        public String pkgpath = null;
        public Context mContext;

        public PackageDeleteObserver(Context context) {
            mContext = context;
        }

        /**
         * Mirrors the install observer: codes other than 1 send the uninstall-fail broadcast, and
         * success sends nothing.
         */
        @Override
        public void packageDeleted(String pkgName, int returnCode) {
            Log.d(TAG, "packageDeleted returncode: " + returnCode);
            if (returnCode != 1) {// 1 is success
                Log.w(TAG, "packageDeleted uninstall fail");
                Intent i = new Intent("com.amlogic.tv.ott.home.uninstallfail");
                mContext.sendBroadcast(i);
            }
        }

    }

    /**
     * Pulls the whole current configuration into mCurConfig and returns its fontScale as text, for
     * example "1.0". On RemoteException the value from the last successful call is returned.
     */
    public String getFontScale() {
        try {
            mCurConfig.updateFrom(ActivityManagerNative.getDefault().getConfiguration());
        } catch (RemoteException e) {
            Log.w(TAG, "Unable to retrieve font size");
        }
        return mCurConfig.fontScale + "";
    }

    /**
     * Only fontScale is changed before the whole mCurConfig is sent, so calling getFontScale first
     * keeps the other fields in step with the system's. true means the update call returned
     * without a RemoteException.
     */
    public boolean setFontScale(float fontScale) {
        try {
            mCurConfig.fontScale = fontScale;
            ActivityManagerNative.getDefault().updatePersistentConfiguration(mCurConfig);
            return true;
        } catch (RemoteException e) {
            Log.w(TAG, "Unable to save font size");
        }
        return false;
    }

    /**
     * true only when checkHDMIMode finds the text, so an empty or unreadable capability list
     * counts as unsupported.
     */
    public boolean isSupportHDMIMode(String curHDMIMode) {
        return (checkHDMIMode(curHDMIMode) > 0);
    }

    // MODE 1: 从efuse读取, 0: 使用配置文件
    public void setMode(final int p0) {
        // Any value other than 1 is stored as "0". The file is loaded before the output stream is
        // opened, because opening it truncates the content that store writes back. If the config
        // directory is missing nothing happens. mProp is not reloaded here; getMode sees the
        // change at once.
        final Integer mode = p0;

        Log.d(TAG, "set mode to " + mode);

        final String modeStr = "" + ((mode == 1) ? 1 : 0);
        final Properties prop = new Properties();
        final File confdir = this.getDirectory(CONFIG_PATH, "/cus_config");

        if (confdir.exists()) {
            final File conffile = new File(confdir, "bspconfig.properties");
            try {
                Runtime.getRuntime().exec(
                        "/system/bin/chmod 777 /cus_config/bspconfig.properties");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                final FileInputStream propFile = new FileInputStream(conffile);
                prop.load(propFile);
                final FileOutputStream propFile2 = new FileOutputStream(conffile);
                prop.setProperty("MODE", modeStr);
                prop.store(propFile2, "EFUSE MODE  1: READ  0: CONFIG");
                propFile.close();
                propFile2.close();
                Log.d(TAG, "set mode success!!!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads MODE from bspconfig.properties. Only the exact text "1" gives 1; a missing directory,
     * file or key gives 0.
     */
    public int getMode() {
        int mode = 0;
        final File confdir = this.getDirectory(CONFIG_PATH, "/cus_config");
        if (confdir.exists()) {
            final File conffile = new File(confdir, "bspconfig.properties");
            if (conffile.exists()) {
                final Properties prop = loadProperties(conffile);
                final String modeStr = prop.getProperty("MODE", "0");
                Log.d(TAG, "getProp, modeStr: " + modeStr);
                if (modeStr.equals("1")) {
                    mode = 1;
                } else {
                    mode = 0;
                }
            } else {
                Log.w(TAG, conffile.getAbsolutePath() + " is not exist!!!");
            }
        } else {
            Log.w(TAG, confdir.getAbsolutePath() + " is not exist!!!");
        }
        return mode;
    }

    /**
     * Sets both scale values to 0 through separate open-write-close cycles, so each command
     * reaches the node as its own write, then records "0" in audiodrcmode. Returns false if either
     * write fails, but the property is set anyway.
     */
    public boolean closeDRC() 
    {
        String highLowString;
        boolean ret = true;
        String filename = new String("/sys/class/audiodsp/ac3_drc_control");
    	//close
    	highLowString =new String("drchighcutscale 0" );

        try{
            BufferedWriter bw = new BufferedWriter( new FileWriter (filename));
            try{   
                bw.write(highLowString);
            }finally{
                bw.close();
            }     
        }catch(IOException e){
            e.printStackTrace();
            ret = false;
        }

    	highLowString =new String("drclowboostscale 0" );

        try{
            BufferedWriter bw = new BufferedWriter( new FileWriter (filename));
            try{   
                bw.write(highLowString);
            }finally{
                bw.close();
            }     
        }catch(IOException e){
            e.printStackTrace();
            ret = false;
        }

        SystemProperties.set("ubootenv.var.audiodrcmode", "0");
        return ret;
    }
    /**
     * Same steps as closeDRC with scale 64, recording "1" in audiodrcmode; getDRCState calls this
     * when the driver does not match the saved setting.
     */
    public boolean openDRC() 
    {
        String highLowString;
        boolean ret = true;
        String filename = new String("/sys/class/audiodsp/ac3_drc_control");

        //open
    	highLowString = new String("drchighcutscale 64" );

        try{
            BufferedWriter bw = new BufferedWriter( new FileWriter (filename));
            try{   
                bw.write(highLowString);
            }finally{
                bw.close();
            }     
        }catch(IOException e){
            e.printStackTrace();
            ret = false;
        }

        highLowString = new String("drclowboostscale 64" );

        try{
            BufferedWriter bw = new BufferedWriter( new FileWriter (filename));
            try{   
                bw.write(highLowString);
            }finally{
                bw.close();
            }     
        }catch(IOException e){
            e.printStackTrace();
            ret = false;
        }

        SystemProperties.set("ubootenv.var.audiodrcmode", "1");

        return ret;
    }

    /**
     * Native serial reader, used only by getSnNumForQos on AMLS8 chips, for which the static
     * initializer loads the library.
     */
    private native String readSn();

    // recovery命令文件按行解析，路径中不能包含换行或结束符
    private static boolean hasLineBreak(String s) {
        // Runs on the caller's raw string, before getCanonicalPath or any mFsTab remapping, and
        // returns true if any one of the three characters appears.
        return s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0 || s.indexOf('\0') >= 0;
    }

    /**
     * Always returns a Properties object. A missing or unreadable file is printed and leaves it
     * empty or partly loaded, so callers fall back to their getProperty defaults.
     */
    private Properties loadProperties(File file) {
        final Properties prop = new Properties();
        try {
            final FileInputStream propFile = new FileInputStream(file);
            prop.load(propFile);
            propFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prop;
    }
}
