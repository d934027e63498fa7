/*
 * Wraps a list under datas in which each row has an int id, several display Strings and a list of
 * tag strings, all readable only through getters.
 */
package cn.velnetor.volunteer.entity;

import java.util.List;

public class KnqzBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * id is an int, so a missing value reads as 0 rather than null, unlike the String fields
         * beside it.
         */
        private int id;
        private String name;
        private String photoMain;
        private String poorReason;
        private String address;
        private String gender;
        private String age;
        /**
         * tag may be null or empty, so check it before reading any entry.
         */
        private List<String> tag;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhotoMain() {
            return photoMain;
        }

        public String getPoorReason() {
            return poorReason;
        }

        public String getAddress() {
            return address;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public List<String> getTag() {
            return tag;
        }
    }
}
