/*
 * Builds and posts two kinds of AI question requests through the shared HttpManager: submitting
 * new question text, or refreshing an existing question by its id. Both requests carry the user id
 * read from shared preferences and the caller's session id. A boolean result only tells whether
 * the request was built and handed off. The server's answer arrives later through the supplied
 * callback.
 */
package com.alvolio.heritage.ui.ai;

import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.QuestionSubmitModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.AiQuestionRefreshRequest;
import com.alvolio.heritage.model.request.AiQuestionSubmitRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;

/**
 * 重新出题 AiQuestionManager
 */
public class AiQuestionManager {

    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static AiQuestionManager instance;

    /**
     * Double-checked locking: the inner null check stops two threads that both passed the outer
     * check from each creating an instance.
     */
    public static AiQuestionManager getInstance() {
        if (instance == null) {
            synchronized (AiQuestionManager.class) {
                if (instance == null) {
                    instance = new AiQuestionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 提交问题
     * userId	用户ID
     * sessionId	会话追踪ID
     * question	问题
     */
    public boolean submitQuestion(String sessionId, String question, ResponseCallback<ResultObjectResponse<QuestionSubmitModel>> callback) {
        try {
            AiQuestionSubmitRequest request = new AiQuestionSubmitRequest();
            // If no user id has been stored, the request carries the default value instead of
            // failing here.
            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");

            request.setUserId(userId);
            request.setSessionId(sessionId);
            request.setQuestion(question);

            HttpManager.getInstance(App.getInstance()).postRequest(request, callback);
            // True means only that the request was dispatched, not that the server accepted it.
            return true;
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            return false;
        }
    }

    /**
     * 刷新问题
     * sessionId	会话追踪ID
     * userId	用户ID
     * questionId	问题id
     */
    public boolean refreshQuestion(String sessionId, String questionId, ResponseCallback<ResultObjectResponse<QuestionSubmitModel>> callback) {
        // Mirrors submitQuestion but sends the question id instead of question text, and reports
        // the result through the same callback type.
        try {
            AiQuestionRefreshRequest request = new AiQuestionRefreshRequest();
            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");

            request.setUserId(userId);
            request.setSessionId(sessionId);
            request.setQuestionId(questionId);

            HttpManager.getInstance(App.getInstance()).postRequest(request, callback);
            return true;
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            return false;
        }
    }
}
