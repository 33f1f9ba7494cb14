/*
 * Contract for loading feedback categories and posting a feedback map, each with its own
 * HttpDataBack type.
 */
package com.calriro.knowshow.model.Feedback;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.FeedBackTitle;
import com.calriro.knowshow.entity.Success;

import java.util.Map;

public interface IFeedBackModel {
    void getData(HttpDataBack<FeedBackTitle> dataBack);
    void commit(Map<String,String> map, HttpDataBack<Success> dataBack);
}
