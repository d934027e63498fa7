/*
 * List reply for ranking rows, each holding a name, the ranked value and a head image as Strings.
 */
package cn.velnetor.volunteer.entity;

public class ServiceTime extends DatasResult<ServiceTime.DatasBean> {
    /**
     * data is the value ranked: hours, times or money.
     */
    public static class DatasBean {
        /**
         * Name and HeadImage are capitalised while data is not; a name-based mapper matches keys
         * case-sensitively, so renaming a field changes which key fills it.
         */
        private String Name;
        private String data;
        private String HeadImage;

        public String getName() {
            return Name;
        }

        public String getData() {
            return data;
        }

        public String getHeadImage() {
            return HeadImage;
        }
    }
}
