/*
 * Plain holder of two definition strings, filled either through the two-argument constructor or
 * through the setters, with no Gson annotations, so any Gson mapping uses the field names as keys.
 */
package com.dalsaria.education.ui.thirdplay.xueersi.entity;

import java.io.Serializable;

public class XESVideoPlayInfo implements Serializable {
    private String definition1080;
    private String definition720;

    /**
     * Leaves both fields null until the setters run.
     */
    public XESVideoPlayInfo() {
    }

    public XESVideoPlayInfo(String definition1080, String definition720) {
        this.definition1080 = definition1080;
        this.definition720 = definition720;
    }

    public String getDefinition1080() {
        return definition1080;
    }

    public String getDefinition720() {
        return definition720;
    }

    public void setDefinition1080(String definition1080) {
        this.definition1080 = definition1080;
    }

    public void setDefinition720(String definition720) {
        this.definition720 = definition720;
    }

    @Override
    public String toString() {
        return "XESVideoPlayInfo{" +
                "definition1080='" + definition1080 + '\'' +
                ", definition720='" + definition720 + '\'' +
                '}';
    }
}
