/*
 * Keeps one profile response in a static field shared by the whole process, so any screen can read
 * it.
 */
package model;

import android.util.Log;

public class GlobalProfileModel {
    public static ProfileModel.ResponseBean mResponse;

    /**
     * Lazily creates an empty bean, so callers never get null.
     */
    public static ProfileModel.ResponseBean  getResponse() {
        if(mResponse==null){

            mResponse = new ProfileModel.ResponseBean();
        }
        return mResponse;
    }

    public static void  setResponse(ProfileModel.ResponseBean response) {
        mResponse= response;
        if (mResponse != null) {
            Log.e("Test = ", "" + mResponse.getName());
        }
    }
}
