/*
 * Shape for a reply with error and response parts, neither declaring fields.
 */
package model;

public class InterestsModel {
    public Error error;

    public class Error {

    }

    public Response response;

    public class Response {

    }



}
