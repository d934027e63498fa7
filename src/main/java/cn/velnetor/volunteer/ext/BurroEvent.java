/*
 * Message object pairing an int event code with an optional payload, built through the static
 * event factories; it also holds app-wide default location values.
 */
package cn.velnetor.volunteer.ext;

public class BurroEvent {

    public static BurroEvent event(int code) {
        return new BurroEvent(code);
    }

    public static BurroEvent event(int code, Object assign) {
        return new BurroEvent(code, assign);
    }

    public BurroEvent(int code, Object assign) {
        this.code = code;
        this.assign = assign;
    }

    public int getCode() {
        return code;
    }

    /**
     * The payload starts as null and can be set later, since assign is the only field with a
     * setter.
     */
    public BurroEvent(int code) {
        this(code, null);
    }

    public Object getAssign() {
        return assign;
    }

    public void setAssign(Object assign) {
        this.assign = assign;
    }

    /**
     * Event codes; each value is distinct, though they are not in declaration order
     * (HD_MINE_CHANEGED is 900, declared before 600).
     */
    public static final int LOG_IN_OUT = 100;
    public static final int MEMBER_BASIC = 200;
    public static final int MEMBER_PROFILE = 300;
    public static final int HD_DETAIL_LOADED = 400;
    public static final int HD_DETAIL_CHANEGED = 500;
    public static final int HD_MINE_CHANEGED = 900;
    public static final int HD_MINE_TOUGAO_CHANEGED = 600;
    public static final int MEMBER_Volunteer = 700;
    public static final int CancelMyWxy = 800;

    private int code = 0;
    private Object assign;

    //默认
    public static double DQWD = 37.0;//纬度
    public static double DQJD = 121.0;//经度

    //中文地址
    public static String addr = "";
    //经度
    public static String JD = "121.999999";
    //纬度
    public static String WD = "37.999999";
}
