/*
 * Mutable play state shared through PlayInfoHolder: the current video info, a title set by
 * XXESVideoView.startPlayback, and public total and position counters that callers write directly.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import com.dalsaria.education.ui.thirdplay.xueersi.entity.XESVideoPlayInfo;

public class PlayStateDesc {
    public int total;
    public int position;

    private XESVideoPlayInfo videoInfo;
    private String desc;

    public void setVideoInfo(XESVideoPlayInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public XESVideoPlayInfo getVideoInfo() {
        return videoInfo;
    }

    public void clearVideoInfo() {
        videoInfo = null;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void applyUrl(String url) {
    }
}
