/*
 * Reply to a like or dislike: a response, or an error in the shared BaseModel.ErrorBean. The
 * response gives the match status and the other user's id, name, picture, compatibility, access
 * token, platform and device id. It is Parcelable, writing and reading its eight fields in one
 * fixed order, and LikePassUserModel's response extends it to reuse all of this.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeDislikeModel {

    private ResponseBean response;
    private BaseModel.ErrorBean error;

    public ResponseBean getResponse() {
        return response;
    }

    public BaseModel.ErrorBean getError() {
        return error;
    }

    /**
     * Not final and with a protected Parcel constructor, so a subclass can reuse its fields and
     * parceling; a subclass's own static CREATOR hides this one rather than overriding it.
     */
    public static class ResponseBean implements Parcelable {

        // 1 when the other user liked back: a match
        private int status;
        private String other_user_id;
        private String other_user_name;
        private String other_user_pic;
        private String compatibility;
        private String access_token;
        private String platform_status;
        private String device_id;

        public int getStatus() {
            return status;
        }

        public String getOther_user_id() {
            return other_user_id;
        }

        public String getOther_user_name() {
            return other_user_name;
        }

        public String getOther_user_pic() {
            return other_user_pic;
        }

        public String getCompatibility() {
            return compatibility;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getPlatform_status() {
            return platform_status;
        }

        public String getDevice_id() {
            return device_id;
        }

        /**
         * Needed because the Parcel constructor removes the implicit no-arg one.
         */
        public ResponseBean() {
        }

        public static final Parcelable.Creator<ResponseBean> CREATOR = new Parcelable.Creator<ResponseBean>() {
            @Override
            public ResponseBean createFromParcel(Parcel source) {
                return new ResponseBean(source);
            }

            @Override
            public ResponseBean[] newArray(int size) {
                return new ResponseBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is status, then seven strings from other_user_id to device_id; the Parcel
         * constructor reads them in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.other_user_id);
            dest.writeString(this.other_user_name);
            dest.writeString(this.other_user_pic);
            dest.writeString(this.compatibility);
            dest.writeString(this.access_token);
            dest.writeString(this.platform_status);
            dest.writeString(this.device_id);
        }

        /**
         * Subclasses call this through super(source), so their reading starts where writing
         * started.
         */
        protected ResponseBean(Parcel source) {
            this.status = source.readInt();
            this.other_user_id = source.readString();
            this.other_user_name = source.readString();
            this.other_user_pic = source.readString();
            this.compatibility = source.readString();
            this.access_token = source.readString();
            this.platform_status = source.readString();
            this.device_id = source.readString();
        }
    }
}
