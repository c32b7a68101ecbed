// Stand-in for a data class the Dalnotra VOD SDK lacks here: the server's {retCode, retMsg, retInfo} reply.
package cn.evvidor.dalnotra.sdk.bean;

import java.util.List;

public class DalnotraExtraAttributeData {
    private String retCode;
    private String retMsg;
    private List<RetInfoBean> retInfo;

    public DalnotraExtraAttributeData(String retCode, String retMsg, List<RetInfoBean> retInfo) {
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

    public List<RetInfoBean> getRetInfo() {
        return retInfo;
    }

    public static class RetInfoBean {
        private String extraKey;
        private int extraValue;

        public String getExtraKey() {
            return extraKey;
        }

        public int getExtraValue() {
            return extraValue;
        }
    }

    @Override
    public String toString() {
        return "DalnotraExtraAttributeData{retCode=" + retCode + ", retMsg=" + retMsg + ", retInfo=" + retInfo + "}";
    }
}
