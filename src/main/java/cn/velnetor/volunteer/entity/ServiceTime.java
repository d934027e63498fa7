package cn.velnetor.volunteer.entity;

import java.util.List;

public class ServiceTime {
    private int resultCode;
    private String resultMessage;
    private List<DatasBean> datas;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * data is the value ranked: hours, times or money.
     */
    public static class DatasBean {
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
