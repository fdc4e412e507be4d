/*
 * Serializable container grouping three response models, one each for call, homework and message
 * data.
 */
package com.alvolio.heritage.model;

import com.alvolio.heritage.model.response.CallObjModel;
import com.alvolio.heritage.model.response.HomeworkObjModel;
import com.alvolio.heritage.model.response.MsgObjModel;

import java.io.Serializable;

//数据实体类
public class RankModel implements Serializable {
    /**
     * Each nested object is null until its setter runs; a null field serializes as null along with
     * the rest.
     */
    private CallObjModel callObj;//点名内容的实体类对象
    private HomeworkObjModel homeworkObj;//作业内容的实体类对象
    private MsgObjModel msgObj;//消息内容的实体类对象

    public CallObjModel getCallObj() {
        return callObj;
    }

    public HomeworkObjModel getHomeworkObj() {
        return homeworkObj;
    }

    public MsgObjModel getMsgObj() {
        return msgObj;
    }

    public void setCallObj(CallObjModel callObj) {
        this.callObj = callObj;
    }

    public void setHomeworkObj(HomeworkObjModel homeworkObj) {
        this.homeworkObj = homeworkObj;
    }

    public void setMsgObj(MsgObjModel msgObj) {
        this.msgObj = msgObj;
    }
}
