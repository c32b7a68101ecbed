/*
 * Gson-mapped grade payload: rows of UserGradeLineEntity from JSON "list", plus levels, a tip list
 * and a player string read under their own field names. Each getter hands back the stored list
 * itself, so a caller that modifies it changes this object; absent keys leave fields null.
 */
package com.renvenia.provider.dal.net.http.entity.main.grade;

import com.renvenia.provider.dal.net.http.entity.main.home.LevelGradeEntity;
import com.renvenia.provider.dal.net.http.entity.main.home.TipListEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserGradeDataEntity implements Serializable {
    @SerializedName("list")
    private ArrayList<UserGradeLineEntity> lines;
    private ArrayList<LevelGradeEntity> levels;
    private List<TipListEntity> tipList;
    private String player;

    public ArrayList<LevelGradeEntity> getLevels() {
        return levels;
    }

    public ArrayList<UserGradeLineEntity> getLines() {
        return lines;
    }

    public String getPlayer() {
        return player;
    }

    public List<TipListEntity> getTipList() {
        return tipList;
    }

    public void setLevels(ArrayList<LevelGradeEntity> levels) {
        this.levels = levels;
    }

    public void setLines(ArrayList<UserGradeLineEntity> lines) {
        this.lines = lines;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setTipList(List<TipListEntity> tipList) {
        this.tipList = tipList;
    }

    /**
     * Prints only the rows; levels, tips and player are left out of the text.
     */
    @Override public String toString() {
        return "UserGradeDataEntity{" + "lines=" + lines + '}';
    }
}
