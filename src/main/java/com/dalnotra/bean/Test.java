/*
 * Small driver that sets a screen id, powers on the reporter with sample values and starts a
 * preview playback.
 */
package com.dalnotra.bean;

import com.dalnotra.report.DataReport;

public class Test {

	/**
	 * Creating the singleton starts its non-daemon timer thread, so the process keeps running and
	 * sending heartbeats after main returns.
	 */
	public static void main(String[] args) {
		 //设置小窗口号
        DataReport.instance().setScreenId("1111111111111111111111111");

        //设置参数：PowerOn(mac,ip,userCode,externalUser,sgCode,scCode,agCode,version,screenId,url)
        DataReport.instance().PowerOn("mac","ip","userCode","extUser","sgCode","scCode","agCode","version","screenId===11","https://report.example/v4/device/report");

        //参数：PlayStart(programCode,seriesCode,orderCode,total,big)
        //programCode    节目code
        //seriesCode    节目所属剧code
        //orderCode    订单id
        //total    播放总长
        //big    true表示大屏幕播放，false表示小屏幕预览
        DataReport.instance().PlayStart("prgCode","seriesCode","orderCode",111L,false);

	}

}
