package cn.velnetor.volunteer.entity;

/**
 * 首页活动
 */
public class IndexHD {
}
