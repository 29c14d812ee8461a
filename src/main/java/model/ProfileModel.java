/*
 * Carries the user's full profile in the {response, error} envelope. ResponseBean keeps identity
 * and session values behind getters only, while profile answers, match preferences, notification
 * switches and the three lists have setters so screens can change them in place on the same
 * object. Three nested list types hang off it: pictures, You Choose answers and personality
 * answers. The last two have the same shape but are separate types, so a list of one cannot be
 * passed where the other is expected.
 */
package model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class ProfileModel {

    private ResponseBean response;
    private BaseModel.ErrorBean error;

    public ResponseBean getResponse() {
        return response;
    }

    public BaseModel.ErrorBean getError() {
        return error;
    }

    public static class ResponseBean {

        /**
         * Identity and session fields have getters and no setters, so within this class they keep
         * whatever value the object was built with.
         */
        private String _id;
        private String user_id;
        private String access_token;
        private String name;
        private String pic_url;
        /**
         * Age is an int, while height and the other profile answers below are Strings and need
         * parsing before any numeric use.
         */
        private int age;
        // 0 new, 1 pictures chosen, 2 interests answered
        private int profile_status;
        // how often the gender was changed, as a number; 2 locks it
        private String gender_edit_status;
        private String gender;
        private String height;
        private String body_structure;
        private String aim;
        private String longest_relationship;
        private String smoker;
        private String children;
        private String car_owner;
        private String pets;
        private String religion;
        private String about;
        // 1 men, 2 women, 3 both
        private int show_me;
        /**
         * Age range bounds for matches; nothing here keeps min_age at or below max_age, so code
         * that sets them must keep that order itself.
         */
        private int min_age;
        private int max_age;
        // miles, 100 means 100+
        private String distance_prefer;
        // notification switches, 0 or 1
        private int match_notify;
        private int choose_notify;
        private int in_app_notify;
        private int message_notify;
        private int personality_interest_notify;
        /**
         * These lists are null until a setter or the incoming data fills them, so callers need a
         * null check before iterating.
         */
        private List<PicInfoBean> pic_info;
        private List<YouChoose> choose;
        private List<PersonalityInterestBean> personality_interest;
        // answers not yet sent, kept on the device
        private List<PersonalityInterestBean> tempArray;

        public String get_id() {
            return _id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getAge() {
            return age;
        }

        public int getProfile_status() {
            return profile_status;
        }

        public String getGender_edit_status() {
            return gender_edit_status;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getBody_structure() {
            return body_structure;
        }

        public void setBody_structure(String body_structure) {
            this.body_structure = body_structure;
        }

        public String getAim() {
            return aim;
        }

        public void setAim(String aim) {
            this.aim = aim;
        }

        public String getLongest_relationship() {
            return longest_relationship;
        }

        public void setLongest_relationship(String longest_relationship) {
            this.longest_relationship = longest_relationship;
        }

        public String getSmoker() {
            return smoker;
        }

        public void setSmoker(String smoker) {
            this.smoker = smoker;
        }

        public String getChildren() {
            return children;
        }

        public void setChildren(String children) {
            this.children = children;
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

        public String getReligion() {
            return religion;
        }

        public void setReligion(String religion) {
            this.religion = religion;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public int getShow_me() {
            return show_me;
        }

        public void setShow_me(int show_me) {
            this.show_me = show_me;
        }

        public int getMin_age() {
            return min_age;
        }

        public void setMin_age(int min_age) {
            this.min_age = min_age;
        }

        public int getMax_age() {
            return max_age;
        }

        public void setMax_age(int max_age) {
            this.max_age = max_age;
        }

        public String getDistance_prefer() {
            return distance_prefer;
        }

        public void setDistance_prefer(String distance_prefer) {
            this.distance_prefer = distance_prefer;
        }

        public int getMatch_notify() {
            return match_notify;
        }

        public void setMatch_notify(int match_notify) {
            this.match_notify = match_notify;
        }

        public int getChoose_notify() {
            return choose_notify;
        }

        public void setChoose_notify(int choose_notify) {
            this.choose_notify = choose_notify;
        }

        public int getIn_app_notify() {
            return in_app_notify;
        }

        public void setIn_app_notify(int in_app_notify) {
            this.in_app_notify = in_app_notify;
        }

        public int getMessage_notify() {
            return message_notify;
        }

        public void setMessage_notify(int message_notify) {
            this.message_notify = message_notify;
        }

        public int getPersonality_interest_notify() {
            return personality_interest_notify;
        }

        public void setPersonality_interest_notify(int personality_interest_notify) {
            this.personality_interest_notify = personality_interest_notify;
        }

        public List<PicInfoBean> getPic_info() {
            return pic_info;
        }

        public void setPic_info(List<PicInfoBean> pic_info) {
            this.pic_info = pic_info;
        }

        public List<YouChoose> getChoose() {
            return choose;
        }

        public void setChoose(List<YouChoose> choose) {
            this.choose = choose;
        }

        public List<PersonalityInterestBean> getPersonality_interest() {
            return personality_interest;
        }

        public void setPersonality_interest(List<PersonalityInterestBean> personality_interest) {
            this.personality_interest = personality_interest;
        }

        public List<PersonalityInterestBean> getTempArray() {
            return tempArray;
        }

        /**
         * Replaces the whole pending list rather than merging into it, so callers either add to
         * the list from getTempArray or pass a complete new list.
         */
        public void setTempArray(List<PersonalityInterestBean> tempArray) {
            this.tempArray = tempArray;
        }

        /**
         * Serializable so picture entries can go through Java serialization. The bitmap is
         * transient because Bitmap is not Serializable, so a deserialized copy has a null bitmap
         * and keeps only its ids, URLs and position.
         */
        public static class PicInfoBean implements Serializable {

            private String _id;
            private String pic_url;
            private String thumb_pic_url;
            private int position;
            // a picture chosen on the device, before it is uploaded
            private transient Bitmap bitmap;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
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

            public void setPosition(int position) {
                this.position = position;
            }

            public void setBitmap(Bitmap bitmap) {
                this.bitmap = bitmap;
            }
        }

        /**
         * One You Choose answer: answer is an int and question_id is an object with the question's
         * _id and text, not a plain id String as in YouChooseModel.Choose.
         */
        public static class YouChoose {

            private int answer;
            private QuestionIdBeanChoose question_id;

            public int getAnswer() {
                return answer;
            }

            public void setAnswer(int answer) {
                this.answer = answer;
            }

            public QuestionIdBeanChoose getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(QuestionIdBeanChoose question_id) {
                this.question_id = question_id;
            }

            public static class QuestionIdBeanChoose {

                private String _id;
                private String question;

                public String get_id() {
                    return _id;
                }

                public void set_id(String _id) {
                    this._id = _id;
                }

                public String getQuestion() {
                    return question;
                }

                public void setQuestion(String question) {
                    this.question = question;
                }
            }
        }

        /**
         * Same shape as YouChoose but with its own types; PersonalityInterestModel carries the
         * same pairs with a String answer and a String id.
         */
        public static class PersonalityInterestBean {

            private int answer;
            private QuestionIdBean question_id;

            public int getAnswer() {
                return answer;
            }

            public void setAnswer(int answer) {
                this.answer = answer;
            }

            public QuestionIdBean getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(QuestionIdBean question_id) {
                this.question_id = question_id;
            }

            /**
             * Nested question object: _id identifies the question and question holds its text.
             */
            public static class QuestionIdBean {

                private String _id;
                private String question;

                public String get_id() {
                    return _id;
                }

                public void set_id(String _id) {
                    this._id = _id;
                }

                public String getQuestion() {
                    return question;
                }

                public void setQuestion(String question) {
                    this.question = question;
                }
            }
        }
    }
}
