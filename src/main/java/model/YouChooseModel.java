/*
 * Server answer listing You Choose entries in the {response, error} envelope. Each Choose keeps
 * question_id, question and answer as Strings behind getters only. YouChooseAnswerModel reuses
 * Choose as its element type.
 */
package model;

import java.util.List;

public class YouChooseModel {

    private ResponseBean response;
    private BaseModel.ErrorBean error;

    public ResponseBean getResponse() {
        return response;
    }

    public BaseModel.ErrorBean getError() {
        return error;
    }

    public static class ResponseBean {

        private List<Choose> choose;

        public List<Choose> getChoose() {
            return choose;
        }

        /**
         * All three fields are Strings, unlike ProfileModel.YouChoose with its int answer and
         * question object, so an answer that was never set reads as null rather than 0.
         */
        public static class Choose {
            private String question_id;
            private String question;
            private String answer;

            public String getQuestion_id() {
                return question_id;
            }

            public String getQuestion() {
                return question;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
