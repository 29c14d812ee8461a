/*
 * Generic server reply: a response or an error, each holding a code and a message as strings;
 * ErrorBean is reused as the error part of other reply models, such as LikeDislikeModel.
 */
package model;

public class BaseModel {

    public ResponseBean response;
    public ErrorBean error;

    public static class ResponseBean {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ErrorBean {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
