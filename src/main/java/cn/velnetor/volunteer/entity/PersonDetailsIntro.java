/*
 * Wraps a single String, memberIntro, under data; either level may be null when the source lacked
 * it.
 */
package cn.velnetor.volunteer.entity;

public class PersonDetailsIntro {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String memberIntro;

        public String getMemberIntro() {
            return memberIntro;
        }
    }
}
