/*
 * A user's answer: its id, the problem id it answers, and the text.
 */
package com.belvinex.shejiao.model;

public class MyAnswerModel {
    public int id;
    public int problemId;
    public String content;
}
