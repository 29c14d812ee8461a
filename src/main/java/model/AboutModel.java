/*
 * Models a JSON reply about a user's profile details, with an optional error part and a response
 * part. Gson fills the fields by reflection from field names, so each field name must match its
 * JSON key unless it is annotated. The response body is a flat set of string attributes plus its
 * own message and code. The getters and setters only read and write these fields and do no checks
 * or conversion.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class AboutModel {
    /**
     * Public with no accessor. It stays null when the reply has no "error" key, so callers must
     * null-check it before reading code or message.
     */
    public Error error;

    /**
     * Holds the error code and message, both as strings, so numeric codes arrive as text.
     */
    public class Error {
        public String code;
        public String message;

    }

    /**
     * Maps the JSON key "response" onto responseX. Without this annotation Gson would look for a
     * key named "responseX" and leave the field null.
     */
    @SerializedName("response")
    private ResponseBean responseX;

    public ResponseBean getResponseX() {
        return responseX;
    }

    public void setResponseX(ResponseBean responseX) {
        this.responseX = responseX;
    }

    /**
     * Static, so it can be created without an enclosing AboutModel instance.
     */
    public static class ResponseBean {
        private String gender_edit_status;
        private String user_access_token;
        private String _id;
        private String user_id;
        private String gender;
        private String body_structure;
        /**
         * Height and every other attribute here is kept as raw text, so any numeric parsing is
         * left to callers.
         */
        private String height;
        private String children;
        private String longest_relationship;
        private String religion;
        private String smoker;
        private String car_owner;
        private String pets;
        private String about;
        private String aim;
        /**
         * Message and code belong to the response body and are separate from those in Error. A
         * reply may fill either pair or both.
         */
        private String message;
        private String code;

        public String getGender_edit_status() {
            return gender_edit_status;
        }

        public void setGender_edit_status(String gender_edit_status) {
            this.gender_edit_status = gender_edit_status;
        }

        public String getUser_access_token() {
            return user_access_token;
        }

        public void setUser_access_token(String user_access_token) {
            this.user_access_token = user_access_token;
        }

        /**
         * The accessor names keep the leading underscore of the "_id" key.
         */
        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBody_structure() {
            return body_structure;
        }

        public void setBody_structure(String body_structure) {
            this.body_structure = body_structure;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getChildren() {
            return children;
        }

        public void setChildren(String children) {
            this.children = children;
        }

        public String getLongest_relationship() {
            return longest_relationship;
        }

        public void setLongest_relationship(String longest_relationship) {
            this.longest_relationship = longest_relationship;
        }

        public String getReligion() {
            return religion;
        }

        public void setReligion(String religion) {
            this.religion = religion;
        }

        public String getSmoker() {
            return smoker;
        }

        public void setSmoker(String smoker) {
            this.smoker = smoker;
        }

        public String getCar_owner() {
            return car_owner;
        }

        public void setCar_owner(String car_owner) {
            this.car_owner = car_owner;
        }

        public String getPets() {
            return pets;
        }

        public void setPets(String pets) {
            this.pets = pets;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getAim() {
            return aim;
        }

        public void setAim(String aim) {
            this.aim = aim;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
