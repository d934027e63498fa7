package cn.velnetor.volunteer.utils;

public class Constant {
    /**
     * The last pushed message and its time.
     */
    public static String JPUSH_MESSAGE;
    public static String JPUSH_TIME;
}
