/*
 * Records device, playback and user events and posts each one as JSON. A single lazily created
 * instance owns one shared ReportMsg. Each event method builds one node, clears the node list,
 * adds the node, stamps the timestamp and active length, serializes the report with Gson and posts
 * it through mySend. All times are whole seconds, and server time is estimated as the timestamp
 * PowerOn obtained plus local seconds elapsed since then. PowerOn should therefore come first,
 * then PlayStart, with Pause and Resume in between and PlayEnd closing a session. A Timer calls
 * run once a second to count pause seconds and send periodic heartbeats.
 */
package com.dalnotra.report;

import com.google.gson.Gson;

import com.dalnotra.bean.ReportMsg;
import com.dalnotra.bean.ResultBean;
import com.dalnotra.utils.CreateSession;
import com.dalnotra.utils.ZyqsHttpUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 上报功能类
 */
public class DataReport extends TimerTask {

    /**
     * Created on first instance() call; the public constructor can also create further instances,
     * each with its own timer.
     */
    private static DataReport _instance = null;

    /**
     * Static and shared by every instance, so identity set by PowerOn carries into all later
     * messages.
     */
    private static ReportMsg report = new ReportMsg();
    private Boolean isPrintLog = false;
    private String url = "https://report.example/v4/device/report";
    /**
     * Heartbeat period measured in timer ticks, so with one tick per second the default 300 means
     * one heartbeat every 300 seconds.
     */
    public Integer time = 300;
    private Integer tickCount =0;
    /**
     * Seconds of playback attributed to the big screen for the current session, recomputed by
     * calculationBigAndSmall.
     */
    private Long bigScreenTime = 0L;
    /**
     * Local second from which the progress bar is advanced while playing; reset when progress is
     * re-anchored.
     */
    private Long processBarTime= 0L;
    /**
     * Non-null only between PlayStart and PlayEnd, and it gates the time and progress
     * calculations.
     */
    private String vodSession =null;
    private Long smallScreenTime = 0L;
    /**
     * Paused seconds, incremented by run once per tick while isTimeout is true.
     */
    private Long pauseTime = 0L;
    private Long pauseTimeStartLocal = 0L;
    /**
     * Server-adjusted start second, reported in nodes; playStartTimeLocal is the local second used
     * for elapsed-time arithmetic.
     */
    private Long playStartTime = 0L;
    private Long playStartTimeLocal = 0L;
    private String programCode =null;
    private String seriesCode =null;
    private String orderCode =null;
    private Long total = 0L;
    private Long processBar = 0L;

    private boolean isBig = false;
    /**
     * True while paused: Pause sets it, Resume and PlayStart clear it; run uses it to count pause
     * seconds.
     */
    private boolean isTimeout = false;
    /**
     * Server timestamp baseline in seconds; ontimeLocal is the local second when PowerOn ran.
     */
    private Long ontime = 0L;
    private Long ontimeLocal = 0L;
    /**
     * Current user code, kept so that a user change can report the previous code as the node's
     * assetCode.
     */
    private String oldCode = null;

    /**
     * Charges the session's elapsed seconds to whichever screen isBig selects, as elapsed minus
     * the other screen's total minus pause time. Example: start at local 1000, now 1100, small 20,
     * pause 10, isBig true gives big 1100-1000-20-10 = 70.
     */
    private void calculationBigAndSmall(){
        if(vodSession=="" || vodSession == null){
            return;
        }
        if(isBig){
            this.bigScreenTime=subLong()-playStartTimeLocal-smallScreenTime-pauseTime;
        }else{
            this.smallScreenTime=subLong()-playStartTimeLocal-bigScreenTime-pauseTime;
        }
    }
    /**
     * The first call constructs the instance, which also starts the one-second timer.
     */
    public static DataReport instance(){
        if (_instance == null) {
            _instance = new DataReport();
        }
        return _instance;
    }

    /**
     * Schedules this task after 1 ms and then every 1000 ms on a new Timer thread; a TimerTask can
     * be scheduled only once.
     */
    public DataReport(){
        Timer timer = new Timer();
        timer.schedule(this, 1, 1000);
    }


    /**
     * Stamps the report with seconds since PowerOn and the estimated server time. Example: ontime
     * 5000, ontimeLocal 200, now 260 gives actLen 60 and timestamp 5060.
     */
    private void resultActLen(ReportMsg ms){
       Long actLen=subLong()-ontimeLocal;
        ms.setTimestamp(ontime+actLen);
        ms.setActLen(actLen);
    }


    //0、设置小窗口号
    public void setScreenId(String screenId){
        report.setScreenId(screenId);
    }



    //1、开机上报
    public void PowerOn(String mac,String ip,String oldCode,String externalUser,String sgCode, String scCode,String agCode,String version,String screenId,String url){
        // An empty or null url keeps the current endpoint.
        if(url!=null&&url!=""){
            this.url=url;
        }
        // Sets the local baseline first, so ontime1 is nearly zero elapsed seconds plus the
        // current ontime.
        ontimeLocal=subLong();
        Long ontime1 = subLong() - ontimeLocal+ontime;
        // The userCode argument is kept as oldCode so that a later changeUser can report it.
        this.oldCode=oldCode;
        report.setUserCode(oldCode);
        report.setScreenId(screenId);//小窗口号
        report.setVersion(version);//软件版本号
        report.setSgCode(sgCode);
        report.setScCode(scCode);
        report.setAgCode(agCode);
        report.setActiveSession(CreateSession.CreateSession());
        report.setExternalUser(externalUser);
        report.setMac(mac);//mac
        report.setIp(ip);//ip
        report.setTimestamp(ontime1);//时间戳
        report.setActLen(0L);//统计时长时长

        try {
            // Posts an empty JSON object to get the server time. Only the success callback sends
            // the PON message, after replacing ontime with the server timestamp; on failure
            // nothing is sent and ontime keeps its previous value.
            ZyqsHttpUtils.doHttpReqeustPostJson(this.url,"{}", new ZyqsHttpUtils.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    ontime = new Gson().fromJson(result, ResultBean.class).getServerTimestamp();
                    System.out.println("校准的时间是:"+String.valueOf(ontime));
                    report.setTimestamp(ontime);
                    ReportMsg.ReportNode newNode = report.newNode("PON");
                    report.getNodes().clear();
                    report.getNodes().add(newNode);
                    mySend(new Gson().toJson(report));
                }
                @Override
                public void onFaileure() {
                }
            });
        }catch (Exception e){
            // If the request call throws, local seconds become the baseline and no PON message is
            // sent.
            ontime=subLong();
            e.printStackTrace();
        }


    }

    /**
     * Reports a user change as a CHG click carrying the current playback snapshot. assetCode gets
     * the previous user code, and this.oldCode is updated only afterwards, so those two steps must
     * stay in this order.
     */
    public void changeUser(String oldCode){
        report.setUserCode(oldCode);
        ReportMsg.ReportNode newNode = report.newNode("CLICK");
        newNode.setClickType("CHG");
        calculationBigAndSmall();
        newNode.setProgramCode(this.programCode);
        newNode.setSeriesCode(this.seriesCode);
        newNode.setOrderCode(this.orderCode);
        newNode.setTotal(total);
        newNode.setVodSession(vodSession);
        newNode.setPlayStartTime(playStartTime);
        newNode.setMiniScreenPlayLen(smallScreenTime);
        // Reported play length includes paused seconds: big-screen seconds plus pause seconds.
        newNode.setPlayLen(bigScreenTime + pauseTime);
        newNode.setPauseLen(pauseTime);
        newNode.setAssetCode(this.oldCode);
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);
        this.oldCode=oldCode;
        mySend(new Gson().toJson(report));
    }
    /*
    更改用户便于统计
     */
    public void changeUser(String oldCode, String mac ,String ip ,String externalUser,String sgCode,String scCode,String agCode,String version,String screenId){
        if (oldCode!=null&&oldCode!=""){
            report.setUserCode(oldCode);
        }
        if (mac!=null&&mac!=""){
            report.setMac(mac);
        }
        if (ip!=null&&ip!=""){
            report.setIp(ip);
        }
        if (externalUser!=null&&externalUser!=""){
            report.setExternalUser(externalUser);
        }
        if (sgCode!=null&&sgCode!=""){
            report.setSgCode(sgCode);
        }
        if (scCode!=null&&scCode!=""){
            report.setScCode(scCode);
        }
        if (agCode!=null&&agCode!=""){
            report.setAgCode(agCode);
        }
        if (version!=null&&version!=""){
            report.setVersion(version);
        }
        if (screenId!=null&&screenId!=""){
            report.setScreenId(screenId);
        }
        ReportMsg.ReportNode newNode = report.newNode("CLICK");
        newNode.setClickType("CHG");
        calculationBigAndSmall();
        newNode.setProgramCode(this.programCode);
        newNode.setSeriesCode(this.seriesCode);
        newNode.setOrderCode(this.orderCode);
        newNode.setTotal(total);
        newNode.setVodSession(vodSession);
        newNode.setPlayStartTime(playStartTime);
        newNode.setMiniScreenPlayLen(smallScreenTime);
        newNode.setPlayLen(bigScreenTime + pauseTime);
        newNode.setPauseLen(pauseTime);
        newNode.setAssetCode(this.oldCode);
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);
        this.oldCode=oldCode;
        mySend(new Gson().toJson(report));
    }
    //2、行为统计
    public void Act(String actName,String actItem,String actAssert) {

        ReportMsg.ReportNode newNode = report.newNode("ACT");
        newNode.setActName(actName);//行为名称
        newNode.setActItem(actItem);
        newNode.setActAssert(actAssert);
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);
        mySend(new Gson().toJson(report));
    }
    //3、错误上报
    public void Err(String requestUri,String errDesc){
        ReportMsg.ReportNode newNode = report.newNode("ERR");
        newNode.setRequestURI(requestUri);//请求地址
        newNode.setErrDesc(errDesc);//错误信息
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);
        mySend(new Gson().toJson(report));
    }
    //4、打开详情统计
    public void Open(String assetCode,String recommendAction){
        ReportMsg.ReportNode newNode= report.newNode("CLICK");
        newNode.setAssetCode(assetCode);//编号
        newNode.setRecommendAction(recommendAction);//推荐action
        newNode.setClickType("OPEN");
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);
        mySend(new Gson().toJson(report));
    }
    //5、暂停播放
    public void Pause(long processBar,Boolean big){
        this .pauseTimeStartLocal=subLong();

        this.isBig = big;
       this.isTimeout = true;
        ReportMsg.ReportNode newNode= report.newNode("HEART");
        newNode.setProgramCode(this.programCode);
        newNode.setSeriesCode(this.seriesCode);
        newNode.setOrderCode(this.orderCode);
        newNode.setTotal(total);
        newNode.setVodSession(vodSession);
        newNode.setPlayStartTime(playStartTime);
        calculationBigAndSmall();

        newNode.setMiniScreenPlayLen(smallScreenTime);
        newNode.setPlayLen(bigScreenTime + pauseTime);
        newNode.setPauseLen(pauseTime);
        this.processBarTime=subLong();

                newNode.setProcessBar(processBar);

        this.processBar=processBar;
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);
        mySend(new Gson().toJson(report));
    }

    //6、播放结束调用
    public void PlayEnd(){

        calculationBigAndSmall();
        // Reuses Click's slots: programCode as assetCode, vodSession as recommendAction, start
        // time as row and total as column.
        Click("VOD_END",this.programCode,this.vodSession,Integer.parseInt(String.valueOf(this.playStartTime)),Integer.parseInt(String.valueOf(this.total)));
        ReportMsg.ReportNode newNode= report.newNode("HEART");
        newNode.setProgramCode(this.programCode);
        newNode.setSeriesCode(this.seriesCode);
        newNode.setOrderCode(this.orderCode);
        newNode.setTotal(total);
        newNode.setVodSession(vodSession);
        newNode.setPlayStartTime(playStartTime);
        calculationBigAndSmall();

        newNode.setMiniScreenPlayLen(smallScreenTime);

        newNode.setPlayLen(bigScreenTime+pauseTime);

        newNode.setPauseLen(pauseTime);
        // While playing, progress advances by the seconds since the last anchor, for example 120 +
        // (1300-1000) = 420. While paused, the stored value is sent unchanged, and without a
        // session no progress is set.
        if(this.vodSession!=null&&isTimeout==false){
            this.processBar=processBar+(subLong()-this.processBarTime);
            newNode.setProcessBar(processBar);
        }else {
            if (this.vodSession!=null){
                newNode.setProcessBar(processBar);
            }
        }
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);
        // Clearing vodSession stops calculationBigAndSmall and the progress updates until the next
        // PlayStart.
        this.vodSession =null;
        this.bigScreenTime = 0L;
        this.smallScreenTime = 0L;
        this.pauseTime = 0L;
        this.pauseTimeStartLocal = 0L;
        this.playStartTime = 0L;
        this.playStartTimeLocal = 0L;
        this.programCode =null;
        this.seriesCode =null;
        this.orderCode =null;
        this.total = 0L;
        mySend(new Gson().toJson(report));
    }
    //7、点播开始上报
    public void  PlayStart(String programCode,String seriesCode,String orderCode,Long total, Boolean big){
        String createSession = CreateSession.CreateSession();
        this.vodSession =createSession;
        this.isBig = big;
        this.programCode =programCode;
        this.seriesCode =seriesCode;
        this.orderCode =orderCode;
        this.playStartTime =ontime+(subLong()-ontimeLocal);
        this.playStartTimeLocal =subLong();
        this.pauseTime =0L;
        this.isTimeout = false;
        this.bigScreenTime =0L;
        this.smallScreenTime =0L;
        this.total =total;
        this.processBarTime=subLong();
        this.processBar =0L;
        // Elapsed time is zero just after the start times are set, so this leaves both screen
        // totals at 0.
        calculationBigAndSmall();
        ReportMsg.ReportNode newNode= report.newNode("HEART");
        newNode.setProgramCode(programCode);//节目code
        newNode.setSeriesCode(seriesCode);//节目所属剧code
        newNode.setOrderCode(orderCode);//订单编号
        newNode.setTotal(total);//播放总长
        newNode.setVodSession(createSession);//播放session
        newNode.setPlayStartTime(playStartTime);//播放开始时间戳

        newNode.setMiniScreenPlayLen(0L);//小屏播放时长
        newNode.setPlayLen(0L);//播放时长
        newNode.setPauseLen(0L);//暂停时长
        newNode.setProcessBar(0L);//当前播放进度
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);

        mySend(new Gson().toJson(report));
    }
   /**
    * Generic click event; the int row and column are boxed into the node's Integer fields.
    */
   public void Click(String clickType,String assetCode,String recommendAction,int recommendRow,int recommendCol){
        ReportMsg.ReportNode newNode= report.newNode("CLICK");

        newNode.setClickType(clickType);
        newNode.setAssetCode(assetCode);
        newNode.setRecommendAction(recommendAction);
        newNode.setRecommendRow(recommendRow);
        newNode.setRecommendCol(recommendCol);
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);
        mySend(new Gson().toJson(report));
   }
    //8、关机上报
    public void  PowerOff(){
        ReportMsg.ReportNode newNode= report.newNode("POFF");
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);
        mySend(new Gson().toJson(report));
    }
    //9、继续播放上报
    public void Resume (Boolean big,long processBar,Boolean isUpAns){
        this.isTimeout = false;
        this.isBig = big;
        ReportMsg.ReportNode newNode=report.newNode("HEART");
        newNode.setProgramCode(this.programCode);
        newNode.setSeriesCode(this.seriesCode);
        newNode.setOrderCode(this.orderCode);
        newNode.setTotal(total);
        newNode.setVodSession(vodSession);
        newNode.setPlayStartTime(playStartTime);
        calculationBigAndSmall();

        newNode.setMiniScreenPlayLen(smallScreenTime);
        newNode.setPlayLen(bigScreenTime + pauseTime);
        newNode.setPauseLen(pauseTime);

        this.processBarTime=subLong();
        newNode.setProcessBar(processBar);

        this.processBar=processBar;
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);

        // The flip comes after the totals and message are computed, so only time from now on is
        // charged to the other screen.
        if(isUpAns){
            this.isBig=!this.isBig;
        }
        mySend(new Gson().toJson(report));
    }

    //设置是否打印上报日志
    public void isPrintLog(Boolean isPrintLog){
        if(isPrintLog!=null){
            this.isPrintLog=isPrintLog;
        }
    }
    /**
     * Posts the JSON to the current url; both callbacks are empty, so the response and any failure
     * are dropped.
     */
    public void mySend(String data){
        if(isPrintLog){
            System.err.println("消息上报====="+data);
        }
        ZyqsHttpUtils.doHttpReqeustPostJson(this.url,data, new ZyqsHttpUtils.StringCallback() {
            @Override
            public void onFaileure() {

            }

            @Override

            public void onSuccess(String result) {

            }
        });
    }
    /**
     * Runs on the timer thread once a second. Each paused tick adds 1 to pauseTime, and every
     * time-th tick (300, 600, and so on with the default) sends a heartbeat.
     */
    @Override
    public void run() {
        if (this.isTimeout==true){
            this.pauseTime = this.pauseTime+1;
        }
       if (++this.tickCount%this.time == 0){
            heartBeat();
       }
    }

    //10、定时器上报
    public void heartBeat(){
        calculationBigAndSmall();
        ReportMsg.ReportNode newNode= report.newNode("HEART");
        newNode.setProgramCode(programCode);
        newNode.setSeriesCode(seriesCode);
        newNode.setOrderCode(orderCode);
        newNode.setTotal(this .total);
        newNode.setVodSession(this .vodSession);
        newNode.setPlayStartTime(playStartTime);
        calculationBigAndSmall();

        newNode.setMiniScreenPlayLen(this.smallScreenTime);//小屏播放时长
        newNode.setPlayLen(this.bigScreenTime+this.pauseTime);//回放时长
        newNode.setPauseLen(this .pauseTime);
        if(this.vodSession!=null&&isTimeout==false) {
            this.processBar=processBar+(subLong()-this.processBarTime);
            this.processBarTime=subLong();
            newNode.setProcessBar(processBar);
        }else {
            if (this.vodSession!=null){
                newNode.setProcessBar(processBar);
            }
        }
        report.getNodes().clear();
        report.getNodes().add(newNode);
        resultActLen(report);
        mySend(new Gson().toJson(report));
    }
    //11、设置url
    public void setUrl(String url){
        // A null or empty url is ignored, so the endpoint stays as it was.
        if(url==null || url==""){
            return;
        }
        this.url=url;
    }
    //12、更改心跳时间
    public  void setN(int n){
        // Zero is rejected because run takes tickCount modulo time, and modulo by zero throws
        // ArithmeticException.
        if(n==0){
            return;
        }
        this.time=n;
    }

    /**
     * Current epoch time in whole seconds; integer division drops the milliseconds.
     */
    public long subLong(){
        long l = System.currentTimeMillis() / 1000;
      return l;
    }
}
