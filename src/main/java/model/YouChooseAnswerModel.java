/*
 * Server answer holding one user's You Choose answers in the {response, error} envelope. Its list
 * reuses YouChooseModel.ResponseBean.Choose as the element type, so these answers have the same
 * question_id, question and answer Strings as the user's own list.
 */
package model;

import java.util.List;

public class YouChooseAnswerModel {

    private ResponseBean response;
    private BaseModel.ErrorBean error;

    public ResponseBean getResponse() {
        return response;
    }

    public BaseModel.ErrorBean getError() {
        return error;
    }

    public static class ResponseBean {

        // the user whose You Choose answers these are
        private String _id;
        /**
         * Changing the fields of YouChooseModel's Choose changes how this list is read as well.
         */
        private List<YouChooseModel.ResponseBean.Choose> choose;

        public String get_id() {
            return _id;
        }

        public List<YouChooseModel.ResponseBean.Choose> getChoose() {
            return choose;
        }
    }
}
