/*
 * Pairs a group name with its list of question sets; both stay null until set, and the list is
 * stored by reference, not copied.
 */
package com.ralvitra.historygame.model;

import java.util.ArrayList;

public class Groups {

    private String group_name;
    private ArrayList<Questionset> questionsetArray;

    public void setGroup_name(String name){
        this.group_name=name;
    }
    public String getGroup_name(){
        return group_name;
    }

    public void setQuestionsetArray(ArrayList<Questionset> list){
        this.questionsetArray=list;
    }
    public  ArrayList<Questionset> getQuestionsetArray(){
        return questionsetArray;
    }
}
