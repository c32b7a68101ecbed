/*
 * Forwards power-on and playback events to DataReport. Each call is guarded by the enabled flag
 * and wrapped so that a library exception is printed instead of thrown. getInstance returns a
 * lazily created shared instance, but the constructor is also public. The constructor sets enabled
 * to true, and nothing in the class clears it.
 */
package cn.evvidor.dalnotra.sdk.net;

import android.util.Log;

import com.dalnotra.report.DataReport;

public class ReportManager {
    private volatile static ReportManager instance;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    private String tag = "DalnotraReportUtils";
    private boolean enabled;

    public ReportManager() {
        enabled = true;
    }

    /**
     * Turns on DataReport log printing on every call, then passes all arguments through unchanged.
     */
    public void powerOn(String epgKey,
                        String Uid,
                        String openId,
                        String tvAccount,
                        String extendInfo,
                        String Channel,
                        String ag,
                        String appVersion,
                        String recommendShow,
                        String REPORT_URL_POWERON) {
        if (enabled) {
            try {
                DataReport.instance().isPrintLog(true);
                DataReport.instance().PowerOn(epgKey,
                        Uid,
                        openId,
                        tvAccount,
                        extendInfo,
                        Channel, ag, appVersion, recommendShow, REPORT_URL_POWERON);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setScreenId2(String screen) {
        if (enabled) {
            try {
                DataReport.instance().setScreenId(screen);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pross is in milliseconds and is divided by 1000 with integer division, so 90500 becomes 90
     * seconds; the log line above the check is written even when reporting is disabled.
     */
    public void playStart(String contentCode, String contentName, String equipmentNumber, long pross, boolean isBig) {
        Log.e(tag, "PlayStart--isbig:" + isBig);
        if (enabled) {
            try {
                DataReport.instance().PlayStart(contentCode, contentName, equipmentNumber, pross / 1000, isBig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isBig true大播放器  false小窗口
     * <p>
     * pross 播放进度，毫秒，上报时换算为秒
     */
    public void pause(boolean isBig,long pross) {
        // pause and resume print to standard output rather than the Android log, and do so before
        // the enabled check.
        System.out.print(  "Pause==isBig:" + isBig + "==pross:" + pross + "========");
        if (enabled) {
            try {
                DataReport.instance().Pause(pross / 1000, isBig);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void resume(boolean isBig,long pross,boolean full_deflt){
        System.out.print( "isBig:" + isBig + "===isChang:" + full_deflt
                + "==pross:" + pross + "========");
        if(enabled) {
            try {
                // The argument order differs from pause: isBig first, then the progress in
                // seconds, then full_deflt.
                DataReport.instance().Resume(isBig, pross / 1000, full_deflt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void playEnd(){
        if (enabled){
            try {
                DataReport.instance().PlayEnd();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
