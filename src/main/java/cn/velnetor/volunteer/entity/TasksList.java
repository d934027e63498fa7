/*
 * List reply for tasks: int ID and taskState plus taskName, ratio and baseScore as Strings, all
 * read-only.
 */
package cn.velnetor.volunteer.entity;

public class TasksList extends DatasResult<TasksList.DatasBean> {
    public static class DatasBean {
        /**
         * The int fields default to 0 when absent, so a missing taskState cannot be told apart
         * from a real 0.
         */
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
