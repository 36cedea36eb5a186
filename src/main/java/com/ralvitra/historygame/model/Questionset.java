/*
 * Holds one question set read from a group file: its attributes as raw strings, its title and its
 * ordered levels. Only sound and the level list can be read back here; the other fields are
 * written through setters and have no getter.
 */
package com.ralvitra.historygame.model;

import java.util.ArrayList;

/**
 * One question set of a group file: its attributes, its title and its levels.
 */
public class Questionset {

    /**
     * Counts such as totalquestion and totallevel stay strings; nothing here parses them or checks
     * them against the size of the level list.
     */
    private String session,icon,graphic,sound,totalquestion,totallevel,title;
    private ArrayList<Level> levelArrayList;

    public void setSession(String session) {
        this.session = session;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGraphic(String graphic) {
        this.graphic = graphic;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTotalquestion(String totalquestion) {
        this.totalquestion = totalquestion;
    }

    public void setTotallevel(String totallevel) {
        this.totallevel = totallevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Level> getLevelArrayList() {
        return levelArrayList;
    }

    public void setLevelArrayList(ArrayList<Level> levelArrayList) {
        this.levelArrayList = levelArrayList;
    }
}
