/*
 * Server answer for saved cards: response splits profiles into last_hour_arr and seven_day_arr,
 * both lists of the same LastHour type, beside the shared error bean. LastHour is Serializable,
 * and so is its nested PicInfoBean. Serializing a LastHour also writes its pic_info list, and that
 * only succeeds when every element can be serialized.
 */
package model;

import java.io.Serializable;
import java.util.List;

public class SaveModel {

    public static class GetCards {

        public Response response;
        private BaseModel.ErrorBean error;

        public BaseModel.ErrorBean getError() {
            return error;
        }

        public static class Response {

            /**
             * Either list may be null or empty; both are read the same way because they share the
             * LastHour type.
             */
            public List<LastHour> last_hour_arr;
            public List<LastHour> seven_day_arr;

            public static class LastHour implements Serializable {
                public String _id;
                public String name;
                public String city;
                public String pic_url;
                public int age;
                // counts of the statements the two users agree on, per answer
                public int like_info;
                public int dont_like;
                public int sometime;
                public int notmatch;
                public List<PicInfoBean> pic_info;

                public int getLike_info() {
                    return like_info;
                }

                public int getDont_like() {
                    return dont_like;
                }

                public int getSometime() {
                    return sometime;
                }

                /**
                 * Separate from ProfileModel's picture type: public fields and no bitmap, so a
                 * whole card serializes with no transient parts.
                 */
                public static class PicInfoBean implements Serializable {
                    public String _id;
                    public String pic_url;
                    public String thumb_pic_url;
                    public int position;
                }
            }
        }
    }
}
