/*
 * Same reply shape as LikeDislikeModel; its ResponseBean adds no fields and only supplies a
 * CREATOR that builds this subclass.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class LikePassUserModel {

    private ResponseBean response;
    private BaseModel.ErrorBean error;

    public ResponseBean getResponse() {
        return response;
    }

    public BaseModel.ErrorBean getError() {
        return error;
    }

    // the answer of a You Choose like has the fields of a card like
    public static class ResponseBean extends LikeDislikeModel.ResponseBean {

        public ResponseBean() {
        }

        /**
         * Without it, the CREATOR lookup would find the parent's inherited field and give the
         * parent class; the fields and their order stay the inherited eight.
         */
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

        protected ResponseBean(Parcel source) {
            super(source);
        }
    }
}
