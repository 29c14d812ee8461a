/*
 * Builds one Retrofit ApiInterface on the first getInstance call, using the base_url string
 * resource and Gson for JSON bodies, then returns that same instance to every later caller.
 */
package api;

import com.app.brezaa.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import utils.MainApplication;

public class RetrofitClient {

    private static ApiInterface apiInterface;

    public static ApiInterface getInstance() {
        if (apiInterface == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MainApplication.getInstance().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiInterface = retrofit.create(ApiInterface.class);
        }
        return apiInterface;
    }
}
