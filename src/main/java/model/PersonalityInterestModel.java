/*
 * Holds a server answer in the {response, error} envelope, where response lists personality and
 * interest statements, each with its question id, text and chosen answer; there are only getters,
 * so the values are set from outside this class.
 */
package model;

import java.util.List;

public class PersonalityInterestModel {

    private ResponseBean response;
    private BaseModel.ErrorBean error;

    public ResponseBean getResponse() {
        return response;
    }

    public BaseModel.ErrorBean getError() {
        return error;
    }

    public static class ResponseBean {

        private List<PersonalityInterestBean> personality_interest;

        public List<PersonalityInterestBean> getPersonality_interest() {
            return personality_interest;
        }

        public static class PersonalityInterestBean {
            /**
             * Question id and answer are plain Strings here, while ProfileModel keeps the same
             * pairs with an int answer and a nested question object.
             */
            private String question_id;
            private String question;
            // "1" don't like, "2" sometimes, "3" like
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
