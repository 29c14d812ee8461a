/*
 * Holds a version-check reply whose single response bean carries the version to update to and a
 * force flag, both as Strings.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class VersionModel {

    /**
     * Gson maps the JSON key response onto responseX through this annotation, so the field can be
     * renamed freely but the annotation value must stay response.
     */
    @SerializedName("response")
    private ResponseBean responseX;

    public ResponseBean getResponseX() {
        return responseX;
    }

    public void setResponseX(ResponseBean responseX) {
        this.responseX = responseX;
    }

    public static class ResponseBean {

        private String update_version;
        private String force_update;

        public String getUpdate_version() {
            return update_version;
        }

        public void setUpdate_version(String update_version) {
            this.update_version = update_version;
        }

        public String getForce_update() {
            return force_update;
        }

        public void setForce_update(String force_update) {
            this.force_update = force_update;
        }
    }
}
