/*
 * Gson-mapped model pairing a list of ExitRecommendItemEntity, read from the JSON key "data", with
 * an Integer type that stays null when its key is absent.
 */
package com.renvenia.provider.dal.net.http.entity.main.exit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//退后回顾数据
public class ExitRecommendDataEntity implements Serializable {
    @SerializedName("data") private List<ExitRecommendItemEntity> items;
    private Integer type;

    /**
     * Named values for type; nothing in this class compares type against them, so any such check
     * happens outside it.
     */
    public static final int TYPE_MULTIPLE = 3;
    public static final int TYPE_BIG_PIC = 4;

    public List<ExitRecommendItemEntity> getItems() {
        return items;
    }

    public Integer getType() {
        return type;
    }

    public void setItems(List<ExitRecommendItemEntity> items) {
        this.items = items;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override public String toString() {
        return "ExitRecommendDataEntity{" + "type=" + type + ", items=" + items + '}';
    }
}
