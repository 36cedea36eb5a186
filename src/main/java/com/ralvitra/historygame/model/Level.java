package com.ralvitra.historygame.model;

import java.util.ArrayList;

/**
 * One level of a question set: its number and its questions, in order.
 */
public class Level {

    private String number;
    private ArrayList<Question> questionArrayList;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public ArrayList<Question> getQuestionArrayList() {
        return questionArrayList;
    }

    public void setQuestionArrayList(ArrayList<Question> questionArrayList) {
        this.questionArrayList = questionArrayList;
    }
}
