package cn.velnetor.volunteer.entity;

import java.util.List;

public class TasksList {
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

    public static class DatasBean {
        private int ID;
        private String taskName;
        private String ratio;
        private String baseScore;
        private int taskState;

        public int getID() {
            return ID;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getRatio() {
            return ratio;
        }

        public String getBaseScore() {
            return baseScore;
        }

        public int getTaskState() {
            return taskState;
        }
    }
}
