/*
 * Gson model of a video entry holding two stream strings and a per-episode list of
 * XESVideoExerciseInfo; toString nests each episode's own text.
 */
package com.dalsaria.education.ui.thirdplay.xueersi.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class XESVideoInfoEntity implements Serializable {
    /**
     * JSON key "SD" lands in the field named xes1080 and "LD" lands in xes720, so the fields can
     * be renamed as long as the annotations stay.
     */
    @SerializedName("SD")
    private String xes1080;
    @SerializedName("LD")
    private String xes720;
    /**
     * Without an annotation Gson reads the JSON key "episode", and the list stays null if that key
     * is absent.
     */
    private List<XESVideoExerciseInfo> episode;

    public List<XESVideoExerciseInfo> getEpisode() {
        return episode;
    }

    public String getXes1080() {
        return xes1080;
    }

    public String getXes720() {
        return xes720;
    }

    public void setEpisode(List<XESVideoExerciseInfo> episode) {
        this.episode = episode;
    }

    public void setXes1080(String xes1080) {
        this.xes1080 = xes1080;
    }

    public void setXes720(String xes720) {
        this.xes720 = xes720;
    }

    @Override
    public String toString() {
        return "XESVideoInfoEntity{" +
                "xes1080='" + xes1080 + '\'' +
                ", xes720='" + xes720 + '\'' +
                ", episode=" + episode +
                '}';
    }
}
