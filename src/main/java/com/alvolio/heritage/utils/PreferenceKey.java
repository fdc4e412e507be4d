package com.alvolio.heritage.utils;

/**
 * 所有缓存Key集合
 */
public enum PreferenceKey {

    /**
     * 私有请求缓存数据
     */
    PRIVATE_READ,
    /**
     * 私有请求缓存时间
     */
    PRIVATE_READ_TIME,
    /**
     * 用户信息
     */
    USER_INFO,
    /**
     * 上次申请权限的时间
     */
    LAST_PERMISSON_TIME,
    /**
     * 是否登录
     */
    IS_LOGIN,
    /**
     * 是否不再显示拒绝权限请求的提示
     */
    IS_SHOW_DENY,
    /**
     * 用户key
     */
    USER_KEY,
    /**
     * 用户ID
     */
    USER_ID,
    /**
     * 组列表
     */
    GROUP_LIST,
    /**
     * 教学周数
     */
    WEEKEND_NUM,
    /**
     * 选择的周数
     */
    SELECT_WEEK,
    /**
     * 当前周数
     */
    CURRENT_WEEK,
    /**
     * 教案详情
     */
    PLAN_DETAIL,
    /**
     * 作业详情
     */
    JOB_DETAIL,
    /**
     * 用户头像地址
     */
    IMG_URL,
    /**
     * 用户电话号码
     */
    USER_PHONE,
    /**
     * 是否有状态栏
     */
    NO_STATUS_TRANSLUCENT,
    /**
     * 页面是否切换
     */
    IS_CHANGE,
    /**
     * 显示类型
     */
    SHOW_TYPE,
    /**
     * 融云Token
     */
    RONG_TOKEN,
    /**
     * 直播布控阶段
     */
    LIVE_STAGE,
    /**
     * 直播原始阶段
     */
    LIVE_ORIGION_STAGE,
    /**
     * 直播ID
     */
    LIVE_ID,
    /**
     * 直播数据
     */
    LIVE_DATA,
    /**
     * 是否调度阿里视频
     */
    IS_ALIED,
    /**
     * 通话信息
     */
    CALL_INFO,
    /**
     * 发起还是接听
     */
    CALL_TYPE,
    /**
     * 记录ID
     */
    RECORD_ID,
    /**
     * 是否发送消息
     */
    SEND_MSG,

    /**
     * 组标题
     */
    GROUP_TITLE,

    /**
     * 题详情
     */
    QUESTION_DATA,

    /**
     * 题目类型
     */
    QUESTION_TYPE

}
