/*
 * Carries one quiz question as plain strings: number, text, four choices, the correct answer, four
 * hints each with a graphic, and graphics for the question and each choice. Values are stored
 * exactly as given, with no validation and no link checked between the choices and the correct
 * answer.
 */
package com.ralvitra.historygame.model;

public class Question {

    /**
     * These fields have no initializer, so their getters return null until the matching setter has
     * been called.
     */
    private String number,text,choice_a,choice_b,choice_c,choice_d,correct_answer,hint_master,hint_monkey,hint_monk,hint_pig;
    /**
     * Unlike the question and choice graphics, the hint graphics default to null, so callers must
     * handle null here.
     */
    private String hint_master_graphic,hint_monkey_graphic,hint_monk_graphic,hint_pig_graphic;
    /**
     * Initialized to empty strings, so a question built without graphics returns "" from these
     * getters instead of null, unless a setter passes null.
     */
    private String graphic="",choice_a_graphic="",choice_b_graphic="",choice_c_graphic="",choice_d_graphic="";

    public String getChoice_a_graphic() {
        return choice_a_graphic;
    }

    public void setChoice_a_graphic(String choice_a_graphic) {
        this.choice_a_graphic = choice_a_graphic;
    }

    public String getChoice_b_graphic() {
        return choice_b_graphic;
    }

    public void setChoice_b_graphic(String choice_b_graphic) {
        this.choice_b_graphic = choice_b_graphic;
    }

    public String getChoice_c_graphic() {
        return choice_c_graphic;
    }

    public void setChoice_c_graphic(String choice_c_graphic) {
        this.choice_c_graphic = choice_c_graphic;
    }

    public String getChoice_d_graphic() {
        return choice_d_graphic;
    }

    public void setChoice_d_graphic(String choice_d_graphic) {
        this.choice_d_graphic = choice_d_graphic;
    }

    /**
     * Returns "" when no question graphic was set.
     */
    public String getGraphic() {
        return graphic;
    }

    public void setGraphic(String graphic) {
        this.graphic = graphic;
    }

    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }

    public String getChoice_a() {
        return choice_a;
    }
    public void setChoice_a(String choice_a) {
        this.choice_a = choice_a;
    }
    public String getChoice_b() {
        return choice_b;
    }
    public void setChoice_b(String choice_b) {
        this.choice_b = choice_b;
    }
    public String getChoice_c() {
        return choice_c;
    }
    public void setChoice_c(String choice_c) {
        this.choice_c = choice_c;
    }
    public String getChoice_d() {
        return choice_d;
    }
    public void setChoice_d(String choice_d) {
        this.choice_d = choice_d;
    }
    /**
     * Returned exactly as stored; any comparison with a chosen answer is done by the caller.
     */
    public String getCorrect_answer() {
        return correct_answer;
    }
    public void setCorrect_answer(String correct_answer) {
        this.correct_answer = correct_answer;
    }
    public String getHint_master() {
        return hint_master;
    }

    public void setHint_master(String hint_master) {
        this.hint_master = hint_master;
    }

    /**
     * Returns null when no graphic was set for this hint, unlike the choice graphic getters, which
     * return "".
     */
    public String getHint_master_graphic() {
        return hint_master_graphic;
    }

    public void setHint_master_graphic(String hint_master_graphic) {
        this.hint_master_graphic = hint_master_graphic;
    }

    public String getHint_monkey() {
        return hint_monkey;
    }

    public void setHint_monkey(String hint_monkey) {
        this.hint_monkey = hint_monkey;
    }

    public String getHint_monkey_graphic() {
        return hint_monkey_graphic;
    }

    public void setHint_monkey_graphic(String hint_monkey_graphic) {
        this.hint_monkey_graphic = hint_monkey_graphic;
    }

    public String getHint_monk() {
        return hint_monk;
    }

    public void setHint_monk(String hint_monk) {
        this.hint_monk = hint_monk;
    }

    public String getHint_monk_graphic() {
        return hint_monk_graphic;
    }

    public void setHint_monk_graphic(String hint_monk_graphic) {
        this.hint_monk_graphic = hint_monk_graphic;
    }

    public String getHint_pig() {
        return hint_pig;
    }

    public void setHint_pig(String hint_pig) {
        this.hint_pig = hint_pig;
    }

    public String getHint_pig_graphic() {
        return hint_pig_graphic;
    }

    public void setHint_pig_graphic(String hint_pig_graphic) {
        this.hint_pig_graphic = hint_pig_graphic;
    }
}
