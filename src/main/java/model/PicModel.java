/*
 * Server answer to a picture call: response exposes the picture's URL, id and position as public
 * Strings read directly, beside the shared error bean.
 */
package model;

public class PicModel {

    public ResponseBean response;
    private BaseModel.ErrorBean error;

    public BaseModel.ErrorBean getError() {
        return error;
    }

    public static class ResponseBean {
        public String code;
        public String message;
        public String pic_url;
        public String pic_id;
        public String position;
    }
}
