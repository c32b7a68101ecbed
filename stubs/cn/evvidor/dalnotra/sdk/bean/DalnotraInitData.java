// Stand-in for a data class the Dalnotra VOD SDK lacks here: the server's {retCode, retMsg, retInfo} reply.
package cn.evvidor.dalnotra.sdk.bean;

public class DalnotraInitData {
    private String retCode;
    private String retMsg;
    private String retInfo;

    public DalnotraInitData(String retCode, String retMsg, String retInfo) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.retInfo = retInfo;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getRetInfo() {
        return retInfo;
    }

    @Override
    public String toString() {
        return "DalnotraInitData{retCode=" + retCode + ", retMsg=" + retMsg + ", retInfo=" + retInfo + "}";
    }
}
