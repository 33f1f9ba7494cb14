/*
 * Declares a paged fetch whose MatchingEntity result or failure arrives through an HttpDataBack.
 */
package com.calriro.knowshow.model.Matching;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.MatchingEntity;

public interface IMatchingModel {
    void getMatch(int page
            , HttpDataBack<MatchingEntity> httpDataBack);
}
