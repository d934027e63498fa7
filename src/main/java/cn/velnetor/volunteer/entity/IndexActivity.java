package cn.velnetor.volunteer.entity;

/**
 * 首页活动bean
 */

public class IndexActivity {
}
