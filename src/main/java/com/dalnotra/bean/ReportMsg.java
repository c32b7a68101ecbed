/*
 * Holds the JSON report that the reporting code sends: device and user identity fields, a
 * timestamp and an active length in seconds, and a list of event nodes. Each event is a ReportNode
 * made through newNode, which sets only its report type; the caller then fills the event's fields
 * and puts the node into the live list returned by getNodes. The whole object is then serialized,
 * nodes included, so whatever sits in that list at send time goes out with the identity fields.
 */
package com.dalnotra.bean;

import java.util.ArrayList;
import java.util.List;

//上报消息bean
public class ReportMsg {

	/**
	 * Identity fields stay as last set and are repeated in every message built from the same
	 * instance.
	 */
	String mac;
	String ip;
	String userCode;
	String activeSession;
	String externalUser;
	String sgCode;
	String scCode;
	String agCode;
	String version;
	String screenId;

	/**
	 * Seconds-based clock values: the reporter sets timestamp to server-adjusted seconds and
	 * actLen to seconds since power-on.
	 */
	long timestamp;
	long actLen;
	/**
	 * Starts empty, so getNodes never returns null unless setNodes is given null.
	 */
	List<ReportNode> nodes = new ArrayList<ReportNode>();

	/**
	 * Builds one heartbeat node and attaches it; nothing is serialized or sent here.
	 */
	public static void main(String[] args) {
		ReportMsg reportMsg = new ReportMsg();
		ReportNode newNode = reportMsg.newNode("HEART");

		reportMsg.getNodes().add(newNode);
	}
	public long getActLen() {
		return actLen;
	}

	public String getActiveSession() {
		return activeSession;
	}

	public String getAgCode() {
		return agCode;
	}

	public String getExternalUser() {
		return externalUser;
	}

	public String getIp() {
		return ip;
	}

	public String getMac() {
		return mac;
	}

	/**
	 * Returns the live list, not a copy, so add and clear on the result change this report
	 * directly.
	 */
	public List<ReportNode> getNodes() {
		return nodes;
	}

	public long getOnTime() {
		return onTime;
	}

	public String getScCode() {
		return scCode;
	}

	public String getScreenId() {
		return screenId;
	}

	public String getSgCode() {
		return sgCode;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * ReportNode is a non-static inner class, so a node needs an owning ReportMsg; this method
	 * supplies that and sets only reportType. The node is not added to nodes; the caller must do
	 * that.
	 */
	public ReportNode newNode(String reportType) {
		ReportNode reportNode = new ReportNode();
		reportNode.setReportType(reportType);
		return reportNode;
	}
	public void setActLen(long actLen) {
		this.actLen = actLen;
	}

	public void setActiveSession(String activeSession) {
		this.activeSession = activeSession;
	}

	public void setAgCode(String agCode) {
		this.agCode = agCode;
	}

	public void setExternalUser(String externalUser) {
		this.externalUser = externalUser;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	/**
	 * Replaces the list reference; later getNodes calls return the given list itself.
	 */
	public void setNodes(List<ReportNode> nodes) {
		this.nodes = nodes;
	}
	/**
	 * Set through setOnTime and read through getOnTime.
	 */
	long onTime;

	public void setOnTime(long onTime) {
		this.onTime = onTime;
	}
	public void setScCode(String scCode) {
		this.scCode = scCode;
	}
	public void setScreenId(String screenId) {
		this.screenId = screenId;
	}

	public void setSgCode(String sgCode) {
		this.sgCode = sgCode;
	}

	public void setTimestamp(long timestamp) {

		this.timestamp = timestamp;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setVersion(String version) {
		this.version = version;

	}
	/**
	 * One event record; boxed Long and Integer types let a field stay null when an event does not
	 * use it, where a primitive would default to 0.
	 */
	public class ReportNode{
		/**
		 * Capitalised field name; setRequestURI assigns it without this because the parameter name
		 * differs in case.
		 */
		String RequestURI;
		String actAssert;
		String actItem;
		String actName;
		String assetCode;
		String clickItemCode;
		String clickType;
		String errDesc;
		String extra;
		/**
		 * Seconds played in the small screen, as filled by the reporter.
		 */
		Long miniScreenPlayLen;
		String orderCode;
		Long pauseLen;
		Long playLen;
		Long playStartTime;
		/**
		 * Playback progress value passed in by the caller or advanced by elapsed seconds in the
		 * reporter.
		 */
		Long processBar;
		String programCode;
		String recommendAction;
		/**
		 * Row and column of a clicked item; the reporter's Click fills them from int arguments.
		 */
		Integer recommendCol;
		Integer recommendRow;
		/**
		 * Event kind set by newNode, such as PON, HEART, CLICK, ACT, ERR or POFF in the reporter.
		 */
		String reportType;
		String seriesCode;
		Long total;
		String vodSession;
		public String getActAssert() {
			return actAssert;
		}
		public String getActItem() {
			return actItem;
		}
		public String getActName() {
			return actName;
		}
		public String getAssetCode() {
			return assetCode;
		}
		public String getClickItemCode() {
			return clickItemCode;
		}
		public String getClickType() {
			return clickType;
		}
		public String getErrDesc() {
			return errDesc;
		}
		public String getExtra() {
			return extra;
		}
		public Long getMiniScreenPlayLen() {
			return miniScreenPlayLen;
		}
		public String getOrderCode() {
			return orderCode;
		}
		public Long getPauseLen() {
			return pauseLen;
		}
		public Long getPlayLen() {
			return playLen;
		}
		public Long getPlayStartTime() {
			return playStartTime;
		}
		public Long getProcessBar() {
			return processBar;
		}
		public String getProgramCode() {
			return programCode;
		}
		public String getRecommendAction() {
			return recommendAction;
		}
		public Integer getRecommendCol() {
			return recommendCol;
		}
		public Integer getRecommendRow() {
			return recommendRow;
		}
		public String getReportType() {
			return reportType;
		}
		public String getRequestURI() {
			return RequestURI;
		}
		public String getSeriesCode() {
			return seriesCode;
		}
		public Long getTotal() {
			return total;
		}
		public String getVodSession() {
			return vodSession;
		}
		public void setActAssert(String actAssert) {
			this.actAssert = actAssert;
		}
		public void setActItem(String actItem) {
			this.actItem = actItem;
		}
		public void setActName(String actName) {
			this.actName = actName;
		}
		public void setAssetCode(String assetCode) {
			this.assetCode = assetCode;
		}
		public void setClickItemCode(String clickItemCode) {
			this.clickItemCode = clickItemCode;
		}
		public void setClickType(String clickType) {
			this.clickType = clickType;
		}
		public void setErrDesc(String errDesc) {
			this.errDesc = errDesc;
		}
		public void setExtra(String extra) {
			this.extra = extra;
		}
		public void setMiniScreenPlayLen(Long miniScreenPlayLen) {
			this.miniScreenPlayLen = miniScreenPlayLen;
		}
		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}
		public void setPauseLen(Long pauseLen) {
			this.pauseLen = pauseLen;
		}
		public void setPlayLen(Long playLen) {
			this.playLen = playLen;
		}
		public void setPlayStartTime(Long playStartTime) {
			this.playStartTime = playStartTime;
		}
		public void setProcessBar(Long processBar) {
			this.processBar = processBar;
		}
		public void setProgramCode(String programCode) {
			this.programCode = programCode;
		}
		public void setRecommendAction(String recommendAction) {
			this.recommendAction = recommendAction;
		}
		public void setRecommendCol(Integer recommendCol) {
			this.recommendCol = recommendCol;
		}
		public void setRecommendRow(Integer recommendRow) {
			this.recommendRow = recommendRow;
		}
		public void setReportType(String reportType) {
			this.reportType = reportType;
		}
		public void setRequestURI(String requestURI) {
			RequestURI = requestURI;
		}
		public void setSeriesCode(String seriesCode) {
			this.seriesCode = seriesCode;
		}
		public void setTotal(Long total) {
			this.total = total;
		}
		public void setVodSession(String vodSession) {
			this.vodSession = vodSession;
		}

	}

}
