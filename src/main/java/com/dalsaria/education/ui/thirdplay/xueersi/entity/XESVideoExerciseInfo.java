/*
 * Gson-mapped pair of stream strings read from the JSON keys "LD" and "SD", used as the element
 * type of the episode list in XESVideoInfoEntity.
 */
package com.dalsaria.education.ui.thirdplay.xueersi.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XESVideoExerciseInfo implements Serializable {
    @SerializedName("LD")
    private String LD;
    @SerializedName("SD")
    private String SD;

    public String getLD() {
        return LD;
    }

    public String getSD() {
        return SD;
    }

    public void setLD(String LD) {
        this.LD = LD;
    }

    public void setSD(String SD) {
        this.SD = SD;
    }

    /**
     * Both values print inside quotes, so a key that was missing shows as 'null'.
     */
    @Override
    public String toString() {
        return "XESVideoExerciseInfo{" +
                "LD='" + LD + '\'' +
                ", SD='" + SD + '\'' +
                '}';
    }
}
