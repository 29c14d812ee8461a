/*
 * Holds one question, its answer and display flags; boxed fields may be null.
 */
package model;

public class InterestModel {
    public String question;
    public String answer;
    public Integer imgAnswered;
    public Boolean isAnswered;
    public Boolean isExpanded;

}
