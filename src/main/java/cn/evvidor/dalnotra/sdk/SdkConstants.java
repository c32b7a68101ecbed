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

    /** The URL on the Java system property dalnotra.host (scheme://host:port) when it is set, e.g. a stand-in on this machine. */
    public static String host(String url) {
        String host = System.getProperty("dalnotra.host");
        return host == null ? url : url.replaceFirst("^https?://[^/]+", host.replaceAll("/+$", ""));
    }

}
