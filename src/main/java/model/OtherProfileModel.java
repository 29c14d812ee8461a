/*
 * Reply with another user's full profile, or an error in the shared BaseModel.ErrorBean.
 * ResponseBean holds the profile's text fields, age, location, the You Choose flag, three string
 * lists, NotmatchBean entries pairing both users' answers to a question, and PicInfoBean photos.
 * All three beans are Parcelable, so the profile can travel in an Intent or Bundle. Each writes
 * its fields in one order that its Parcel constructor reads back in the same order, so a new field
 * has to be added at the same place in both methods.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OtherProfileModel {

    private ResponseBean response;
    /**
     * Same ErrorBean type as BaseModel's error part.
     */
    private BaseModel.ErrorBean error;

    public ResponseBean getResponse() {
        return response;
    }

    public BaseModel.ErrorBean getError() {
        return error;
    }

    public static class ResponseBean implements Parcelable {

        private String _id;
        private String name;
        private int age;
        private String pic_url;
        private String city;
        private String height;
        private String body_structure;
        private String about;
        private String gender;
        private String aim;
        private String longest_relationship;
        private String children;
        private String smoker;
        private String car_owner;
        private String pets;
        private String religion;
        /**
         * Declared together but parceled as two separate doubles, latitude first.
         */
        private double latitude, longitude;
        // 1 when the user has You Choose statements
        private int choose_key;
        /**
         * The three string lists travel through writeStringList and createStringArrayList, which
         * keep a null list null.
         */
        private List<String> like_info;
        private List<String> dont_like;
        private List<String> sometime;
        private List<NotmatchBean> notmatch;
        /**
         * Each photo has full and thumbnail URLs; only those two have getters, though _id and
         * position are parceled too.
         */
        private List<PicInfoBean> pic_info;

        public String get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public int getAge() {
            return age;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getCity() {
            return city;
        }

        public String getHeight() {
            return height;
        }

        public String getBody_structure() {
            return body_structure;
        }

        public String getAbout() {
            return about;
        }

        public String getGender() {
            return gender;
        }

        public String getAim() {
            return aim;
        }

        public String getLongest_relationship() {
            return longest_relationship;
        }

        public String getChildren() {
            return children;
        }

        public String getSmoker() {
            return smoker;
        }

        public String getCar_owner() {
            return car_owner;
        }

        public String getPets() {
            return pets;
        }

        public String getReligion() {
            return religion;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        /**
         * Only the value 1 is named, as the You Choose flag.
         */
        public int getChoose_key() {
            return choose_key;
        }

        /**
         * Returns the list itself, not a copy; the other list getters do the same.
         */
        public List<String> getLike_info() {
            return like_info;
        }

        public List<String> getDont_like() {
            return dont_like;
        }

        public List<String> getSometime() {
            return sometime;
        }

        public List<NotmatchBean> getNotmatch() {
            return notmatch;
        }

        public List<PicInfoBean> getPic_info() {
            return pic_info;
        }

        /**
         * Needed because the Parcel constructor removes Java's implicit no-arg constructor; the
         * nested beans declare theirs for the same reason.
         */
        public ResponseBean() {
        }

        /**
         * Android finds the factory through this public static field named CREATOR.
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 24 values: 15 strings, with age as an int after name, then two doubles,
         * choose_key, three string lists and two typed lists.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this._id);
            dest.writeString(this.name);
            // age is the only int among the first sixteen values, so the reader must call readInt
            // at this same spot.
            dest.writeInt(this.age);
            dest.writeString(this.pic_url);
            dest.writeString(this.city);
            dest.writeString(this.height);
            dest.writeString(this.body_structure);
            dest.writeString(this.about);
            dest.writeString(this.gender);
            dest.writeString(this.aim);
            dest.writeString(this.longest_relationship);
            dest.writeString(this.children);
            dest.writeString(this.smoker);
            dest.writeString(this.car_owner);
            dest.writeString(this.pets);
            dest.writeString(this.religion);
            // Latitude goes before longitude; swapping the two only here or only in the reader
            // would swap the coordinates after a round trip.
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
            dest.writeInt(this.choose_key);
            dest.writeStringList(this.like_info);
            dest.writeStringList(this.dont_like);
            dest.writeStringList(this.sometime);
            // writeTypedList writes the size, then each element through its own writeToParcel; a
            // null list is written as -1.
            dest.writeTypedList(this.notmatch);
            dest.writeTypedList(this.pic_info);
        }

        /**
         * Reads the 24 values back in writing order; a Parcel holds no field names, so a mismatch
         * gives wrong values or fails.
         */
        protected ResponseBean(Parcel source) {
            this._id = source.readString();
            this.name = source.readString();
            this.age = source.readInt();
            this.pic_url = source.readString();
            this.city = source.readString();
            this.height = source.readString();
            this.body_structure = source.readString();
            this.about = source.readString();
            this.gender = source.readString();
            this.aim = source.readString();
            this.longest_relationship = source.readString();
            this.children = source.readString();
            this.smoker = source.readString();
            this.car_owner = source.readString();
            this.pets = source.readString();
            this.religion = source.readString();
            this.latitude = source.readDouble();
            this.longitude = source.readDouble();
            this.choose_key = source.readInt();
            this.like_info = source.createStringArrayList();
            this.dont_like = source.createStringArrayList();
            this.sometime = source.createStringArrayList();
            // Each typed list needs its element's CREATOR, and createTypedArrayList gives null
            // back for a list written as null.
            this.notmatch = source.createTypedArrayList(NotmatchBean.CREATOR);
            this.pic_info = source.createTypedArrayList(PicInfoBean.CREATOR);
        }

        /**
         * One question with both users' answers as ints; for example, login_user_answer 3 and
         * other_user_answer 1 means like against don't like.
         */
        public static class NotmatchBean implements Parcelable {

            // answers: 1 don't like, 2 sometimes, 3 like
            private int login_user_answer;
            private int other_user_answer;
            private String question;

            public int getLogin_user_answer() {
                return login_user_answer;
            }

            public int getOther_user_answer() {
                return other_user_answer;
            }

            public String getQuestion() {
                return question;
            }

            public NotmatchBean() {
            }

            /**
             * Passed to createTypedArrayList in ResponseBean's Parcel constructor to build the
             * notmatch list.
             */
            public static final Parcelable.Creator<NotmatchBean> CREATOR = new Parcelable.Creator<NotmatchBean>() {
                @Override
                public NotmatchBean createFromParcel(Parcel source) {
                    return new NotmatchBean(source);
                }

                @Override
                public NotmatchBean[] newArray(int size) {
                    return new NotmatchBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order is login_user_answer, other_user_answer, question, read back the same way
                // below.
                dest.writeInt(this.login_user_answer);
                dest.writeInt(this.other_user_answer);
                dest.writeString(this.question);
            }

            protected NotmatchBean(Parcel source) {
                this.login_user_answer = source.readInt();
                this.other_user_answer = source.readInt();
                this.question = source.readString();
            }
        }

        /**
         * One photo of the profile: full and thumbnail URLs, an id and a position.
         */
        public static class PicInfoBean implements Parcelable {

            private String _id;
            private String pic_url;
            private String thumb_pic_url;
            private int position;

            /**
             * Full-size URL; getThumb_pic_url gives the thumbnail one.
             */
            public String getPic_url() {
                return pic_url;
            }

            public String getThumb_pic_url() {
                return thumb_pic_url;
            }

            public PicInfoBean() {
            }

            /**
             * Passed to createTypedArrayList in ResponseBean's Parcel constructor to build
             * pic_info.
             */
            public static final Parcelable.Creator<PicInfoBean> CREATOR = new Parcelable.Creator<PicInfoBean>() {
                @Override
                public PicInfoBean createFromParcel(Parcel source) {
                    return new PicInfoBean(source);
                }

                @Override
                public PicInfoBean[] newArray(int size) {
                    return new PicInfoBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this._id);
                dest.writeString(this.pic_url);
                dest.writeString(this.thumb_pic_url);
                dest.writeInt(this.position);
            }

            /**
             * Reads in the order writeToParcel wrote: _id, pic_url, thumb_pic_url, position.
             */
            protected PicInfoBean(Parcel source) {
                this._id = source.readString();
                this.pic_url = source.readString();
                this.thumb_pic_url = source.readString();
                this.position = source.readInt();
            }
        }
    }
}
