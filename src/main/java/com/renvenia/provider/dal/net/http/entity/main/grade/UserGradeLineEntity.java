/*
 * One grade row whose entries may arrive under either JSON key "item" or "items".
 */
package com.renvenia.provider.dal.net.http.entity.main.grade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserGradeLineEntity implements Serializable {

    @SerializedName("item")
    private ArrayList<UserGradeEntity> item;
    @SerializedName("items")
    private ArrayList<UserGradeEntity> items;

    public ArrayList<UserGradeEntity> getItem() {
        return item;
    }

    /**
     * Prefers "items" and falls back to "item", so a row works with either key; null only when
     * both are absent.
     */
    public ArrayList<UserGradeEntity> getItems() {
        return items != null ? items : item;
    }

    public void setItem(ArrayList<UserGradeEntity> item) {
        this.item = item;
    }

    public void setItems(ArrayList<UserGradeEntity> items) {
        this.items = items;
    }

    /**
     * Shows the raw items field, so a row filled only through "item" prints items=null.
     */
    @Override public String toString() {
        return "UserGradeLineEntity{" + "items=" + items + '}';
    }
}
