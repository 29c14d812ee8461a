/*
 * Reply listing users who sent You Choose statements, each with profile basics, compatibility,
 * send time and question/answer pairs. ResponseBean and ChooseBean are Parcelable, so they can
 * travel in an Intent or Bundle. Each writeToParcel writes its fields in one order, and the
 * matching Parcel constructor reads them back in the same order, so a new field has to go in at
 * the same place in both. The outer holder itself is not Parcelable.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetYouChooseModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean implements Parcelable {

        // the user who sent the You Choose statements
        private String _id;
        private String name;
        private int age;
        private String pic_url;
        private String compatibility;
        // "yyyy-MM-dd HH:mm:ss" in UTC
        private String created;
        private List<ChooseBean> choose;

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

        public String getCompatibility() {
            return compatibility;
        }

        public String getCreated() {
            return created;
        }

        public List<ChooseBean> getChoose() {
            return choose;
        }

        /**
         * Declared because the Parcel constructor removes Java's implicit no-arg constructor.
         */
        public ResponseBean() {
        }

        /**
         * Android finds the factory through this public static field named CREATOR;
         * createFromParcel hands over to the protected constructor.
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
            // 0 means no file descriptors inside, for both beans.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this._id);
            dest.writeString(this.name);
            dest.writeInt(this.age);
            dest.writeString(this.pic_url);
            dest.writeString(this.compatibility);
            dest.writeString(this.created);
            // Writes the list size, then each ChooseBean through its own writeToParcel; a null
            // list is written as -1, and createTypedArrayList returns null for it.
            dest.writeTypedList(this.choose);
        }

        /**
         * Reads _id, name, age, pic_url, compatibility, created and choose in writing order; a
         * mismatch shifts the later values.
         */
        protected ResponseBean(Parcel source) {
            this._id = source.readString();
            this.name = source.readString();
            this.age = source.readInt();
            this.pic_url = source.readString();
            this.compatibility = source.readString();
            this.created = source.readString();
            // The element type's CREATOR is passed so that each element is built as a ChooseBean.
            this.choose = source.createTypedArrayList(ChooseBean.CREATOR);
        }

        /**
         * One question with this user's answer, parceled as question_id, question, answer, in that
         * order.
         */
        public static class ChooseBean implements Parcelable {

            private String question_id;
            private String question;
            private String answer;

            public String getQuestion_id() {
                return question_id;
            }

            public String getQuestion() {
                return question;
            }

            public String getAnswer() {
                return answer;
            }

            public ChooseBean() {
            }

            public static final Parcelable.Creator<ChooseBean> CREATOR = new Parcelable.Creator<ChooseBean>() {
                @Override
                public ChooseBean createFromParcel(Parcel source) {
                    return new ChooseBean(source);
                }

                @Override
                public ChooseBean[] newArray(int size) {
                    return new ChooseBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.question_id);
                dest.writeString(this.question);
                dest.writeString(this.answer);
            }

            protected ChooseBean(Parcel source) {
                this.question_id = source.readString();
                this.question = source.readString();
                this.answer = source.readString();
            }
        }
    }
}
