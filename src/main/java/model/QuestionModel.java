package model;

import java.util.List;

public class QuestionModel {

    public List<ResponseBean> response;

    public static class ResponseBean {
        public String _id;
        public String question;
        // filled in on the device while the user answers
        public String answer;
        public boolean isAnswered;
        public boolean isExpanded;
        public int type;
    }
}
