// Stand-in for a data class the Dalnotra VOD SDK lacks here: the server's {retCode, retMsg, retInfo} reply.
package cn.evvidor.dalnotra.sdk.bean;

public class DalnotraPlayAuthData {
    private String retCode;
    private String retMsg;
    private RetInfoBean retInfo;

    public DalnotraPlayAuthData(String retCode, String retMsg, RetInfoBean retInfo) {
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

    public RetInfoBean getRetInfo() {
        return retInfo;
    }

    public static class RetInfoBean {
        private int isOrder;

        public int getIsOrder() {
            return isOrder;
        }
    }

    @Override
    public String toString() {
        return "DalnotraPlayAuthData{retCode=" + retCode + ", retMsg=" + retMsg + ", retInfo=" + retInfo + "}";
    }
}
