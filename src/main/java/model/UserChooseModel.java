/*
 * Holds a reply made of an error and a list of answered-question entries, each linking to a
 * question by id and carrying two UI flags alongside the answer.
 */
package model;

import java.util.List;

public class UserChooseModel {

    public ErrorBean error;
    public List<Response> response;

    public class ErrorBean {
        public String code;
        public String message;
    }

    public class Response {
        public String _id;
        public QuestionIdBean question_id;
        public String answer;
        public boolean isExpanded;
        public boolean isAnswered;
    }

    public class QuestionIdBean {
        public String _id;
        public String question;
    }
}
