/*
 * Holds a reply that carries either an error bean or a list of profile cards, with each card able
 * to travel between Android components as a Parcelable. ResponseBean writes its scalar fields,
 * then its string lists and typed lists, into a Parcel. Its protected Parcel constructor reads
 * them back in the very same order, handing nested pictures and answer pairs to the CREATORs of
 * PicsBean and NotmatchBean. The outer wrapper and ErrorBean are plain getter and setter holders
 * with no parcel support, so only the card entries themselves can be put into an Intent or Bundle.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Neither field is initialised, so getError and getResponse return null until a setter or a mapper
 * fills them.
 */
public class UserCardModel {

    private ErrorBean error;

    private List<ResponseBean> response;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Error part of the reply; code is held as a String, so checks against it must compare text
     * rather than numbers.
     */
    public static class ErrorBean {

        private String code;
        private String message;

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



    /**
     * Setters store values as given, without checks, and list setters keep the caller's list
     * reference, so later changes to that list show through the card.
     */
    public static class ResponseBean implements Parcelable {


        // UI-only state, not written to the parcel
        private boolean scaleUp;
        private int delete_status;
        private int age;
        private String name;
        private int profile_status;
        private String access_token;
        private String gender;
        private String body_structure;
        private String height;
        private String children;
        private String longest_relationship;
        private String religion;
        private String smoker;
        private String car_owner;
        private String pets;
        private String about;
        private String aim;
        private String pic_url;
        private String _id;
        private int choose_key;
        private int compatibility;
        /**
         * Both coordinates start at 0.0, so an unset location reads back as latitude 0, longitude
         * 0.
         */
        private double longitude,latitude;
        private String city;
        private List<String> choose;
        private List<PicsBean> pics;
        private List<String> like_info;
        private List<String> dont_like;
        private List<String> sometime;
        private List<NotmatchBean> notmatch;

        /**
         * The Parcel constructor never assigns scaleUp, so a card rebuilt from a Parcel always
         * reports false here, whatever it held before being written.
         */
        public boolean isScaleUp() {
            return scaleUp;
        }

        public void setScaleUp(boolean scaleUp) {
            this.scaleUp = scaleUp;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getDelete_status() {
            return delete_status;
        }

        public void setDelete_status(int delete_status) {
            this.delete_status = delete_status;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getProfile_status() {
            return profile_status;
        }

        public void setProfile_status(int profile_status) {
            this.profile_status = profile_status;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        /**
         * Returns the wildcard type List<?> although the field and setChoose use List<String>, so
         * a caller reading strings out must cast each element.
         */
        public List<?> getChoose() {
            return choose;
        }

        public void setChoose(List<String> choose) {
            this.choose = choose;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public void setPics(List<PicsBean> pics) {
            this.pics = pics;
        }

        public List<String> getLike_info() {
            return like_info;
        }

        public void setLike_info(List<String> like_info) {
            this.like_info = like_info;
        }

        public List<String> getDont_like() {
            return dont_like;
        }

        public void setDont_like(List<String> dont_like) {
            this.dont_like = dont_like;
        }

        public List<String> getSometime() {
            return sometime;
        }

        public void setSometime(List<String> sometime) {
            this.sometime = sometime;
        }

        public List<NotmatchBean> getNotmatch() {
            return notmatch;
        }

        public void setNotmatch(List<NotmatchBean> notmatch) {
            this.notmatch = notmatch;
        }

        public int getChoose_key() {
            return choose_key;
        }

        public void setChoose_key(int choose_key) {
            this.choose_key = choose_key;
        }

        public int getCompatibility() {
            return compatibility;
        }

        public void setCompatibility(int compatibility) {
            this.compatibility = compatibility;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        /**
         * Leaves every list null, every string null and every number zero; this is the constructor
         * for cards built in code rather than from a Parcel.
         */
        public ResponseBean() {
        }



        /**
         * Android looks up this static CREATOR field by name when rebuilding cards;
         * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
         * array of the requested size with every slot null.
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

        /**
         * Returns 0 because no field holds a file descriptor, so the parcel needs no special
         * handling for one.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order of writes here is the parcel layout: the scalars first, then the six lists,
         * with flags never consulted. A null list is written as length -1 and comes back as null,
         * while an empty list comes back as an empty list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this._id);
            dest.writeInt(this.delete_status);
            dest.writeInt(this.age);
            dest.writeString(this.name);
            dest.writeInt(this.profile_status);
            dest.writeString(this.access_token);
            dest.writeString(this.gender);
            dest.writeString(this.body_structure);
            dest.writeString(this.height);
            dest.writeString(this.children);
            dest.writeString(this.longest_relationship);
            dest.writeString(this.religion);
            dest.writeString(this.smoker);
            dest.writeString(this.car_owner);
            dest.writeString(this.pets);
            dest.writeString(this.about);
            dest.writeString(this.aim);
            dest.writeString(this.city);
            dest.writeString(this.pic_url);
            // Longitude is written before latitude, matching the read order in the constructor;
            // swapping only one side would silently exchange the two coordinates.
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.latitude);
            dest.writeInt(this.compatibility);
            dest.writeInt(this.choose_key);
            // Each nested PicsBean and NotmatchBean is written through its own writeToParcel, so a
            // change to either class also changes this card's parcel layout.
            dest.writeStringList(this.choose);
            dest.writeTypedList(this.pics);
            dest.writeStringList(this.like_info);
            dest.writeStringList(this.dont_like);
            dest.writeStringList(this.sometime);
            dest.writeTypedList(this.notmatch);
        }

        /**
         * Reads values back in exactly the order writeToParcel wrote them. A Parcel keeps only a
         * read position, so reading an int where a string was written would misalign every field
         * after it.
         */
        protected ResponseBean(Parcel source) {
            this._id = source.readString();
            this.delete_status = source.readInt();
            this.age = source.readInt();
            this.name = source.readString();
            this.profile_status = source.readInt();
            this.access_token = source.readString();
            this.gender = source.readString();
            this.body_structure = source.readString();
            this.height = source.readString();
            this.children = source.readString();
            this.longest_relationship = source.readString();
            this.religion = source.readString();
            this.smoker = source.readString();
            this.car_owner = source.readString();
            this.pets = source.readString();
            this.about = source.readString();
            this.aim = source.readString();
            this.city = source.readString();
            this.pic_url = source.readString();
            this.longitude = source.readDouble();
            this.latitude = source.readDouble();
            this.compatibility = source.readInt();
            this.choose_key = source.readInt();
            // createStringArrayList builds a new ArrayList, so the rebuilt card does not share
            // list instances with the card that was written.
            this.choose = source.createStringArrayList();
            // The nested lists are rebuilt through PicsBean.CREATOR and NotmatchBean.CREATOR,
            // which must match the typed lists written by writeTypedList.
            this.pics = source.createTypedArrayList(PicsBean.CREATOR);
            this.like_info = source.createStringArrayList();
            this.dont_like = source.createStringArrayList();
            this.sometime = source.createStringArrayList();
            this.notmatch = source.createTypedArrayList(NotmatchBean.CREATOR);
        }

        /**
         * One picture entry of a card, holding a full-size address, a thumbnail address and a
         * position; its parcel layout is _id, position, pic_url, thumb_pic_url.
         */
        public static class PicsBean implements Parcelable {

            private String _id;
            /**
             * Stored as given; nothing in these models sorts pics by it, so the list order is
             * whatever order the list was filled in.
             */
            private int position;
            private String pic_url;
            private String thumb_pic_url;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getThumb_pic_url() {
                return thumb_pic_url;
            }

            public void setThumb_pic_url(String thumb_pic_url) {
                this.thumb_pic_url = thumb_pic_url;
            }







            /**
             * Used by the enclosing card's createTypedArrayList to rebuild each picture entry.
             */
            public static final Parcelable.Creator<PicsBean> CREATOR = new Parcelable.Creator<PicsBean>() {
                @Override
                public PicsBean createFromParcel(Parcel source) {
                    return new PicsBean(source);
                }

                @Override
                public PicsBean[] newArray(int size) {
                    return new PicsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this._id);
                dest.writeInt(this.position);
                dest.writeString(this.pic_url);
                dest.writeString(this.thumb_pic_url);
            }

            /**
             * Must read the four values in the same order that writeToParcel wrote them.
             */
            protected PicsBean(Parcel source) {
                this._id = source.readString();
                this.position = source.readInt();
                this.pic_url = source.readString();
                this.thumb_pic_url = source.readString();
            }
            /**
             * For code that builds a picture entry directly; the strings stay null and position
             * stays 0.
             */
            public PicsBean() {
            }
        }

        /**
         * Pairs two int answers with a question string; its parcel layout is the two ints, then
         * the string.
         */
        public static class NotmatchBean implements Parcelable {


            private int login_user_answer;
            private int other_user_answer;
            private String question;

            public int getLogin_user_answer() {
                return login_user_answer;
            }

            public void setLogin_user_answer(int login_user_answer) {
                this.login_user_answer = login_user_answer;
            }

            public int getOther_user_answer() {
                return other_user_answer;
            }

            public void setOther_user_answer(int other_user_answer) {
                this.other_user_answer = other_user_answer;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            /**
             * Writes the two answers as ints and then the question, which is the order the Parcel
             * constructor reads back.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.login_user_answer);
                dest.writeInt(this.other_user_answer);
                dest.writeString(this.question);
            }

            public NotmatchBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }


            /**
             * Reads login_user_answer before other_user_answer; because both are ints, reversing
             * only one side would swap the two answers without any error.
             */
            protected NotmatchBean(Parcel source)

            {
                this.login_user_answer = source.readInt();
                this.other_user_answer = source.readInt();
                this.question = source.readString();
            }



            /**
             * The short name Creator resolves to Parcelable.Creator because the class implements
             * Parcelable; the enclosing card passes this field to createTypedArrayList.
             */
            public static final Creator<NotmatchBean> CREATOR = new Creator<NotmatchBean>() {
                @Override
                public NotmatchBean createFromParcel(Parcel source) {
                    return new NotmatchBean(source);
                }

                @Override
                public NotmatchBean[] newArray(int size) {
                    return new NotmatchBean[size];
                }
            };
        }




    }


}
