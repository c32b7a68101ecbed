package cn.evvidor.dalnotra.sdk;

public class SdkConstants {
    //SDK版本号
    public static String version = "V1.6";
    //请求本地异常错误码
    public static String errorCodeLocal = "-801";
    //请求网络失败错误码
    public static String errorCodeNetwork = "-802";
    public static String errorCodeSpare1 = "-901";
    public static String errorCodeSpare2 = "-902";
    //dataReport 上报接口地址
    public static String reportUrl="https://report.sdk.example/v4/device/report";

}
