/*
 * Plain in-memory item with name, label, count, enabled flag and an arbitrary payload; not
 * Serializable and not annotated for Gson.
 */
package com.renvenia.provider.dal.net.http.entity.play;

public class PlayItemInfo extends PlayItemBase {
    private String name;
    private String label;
    private int count;
    private boolean enabled;
    private Object payload;

    /**
     * Leaves count 0 and label and payload null; enabled starts false until setEnabled is called.
     */
    public PlayItemInfo(String name) {
        this.name = name;
        this.enabled = false;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * Sets name, enabled and count; label and payload stay null.
     */
    public PlayItemInfo(String name, boolean enabled, int count, int custom) {
        this.name = name;
        this.enabled = enabled;
        this.count = count;
    }

}
