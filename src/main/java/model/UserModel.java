/*
 * Holds a single-user reply and its error; every field, including age and profile_status, is a
 * String, unlike the int fields on UserCardModel cards.
 */
package model;

public class UserModel {
    public Repsonse response;
    public Error error;


    public class Repsonse{
        public String _id;
        public String access_token;
        public String name;
        public String age;
        public String pic_url;
        public String email;
        public String profile_status;
        public String user_id;
    }

    public class Error {
        public String code;
        public String message;
    }

}
