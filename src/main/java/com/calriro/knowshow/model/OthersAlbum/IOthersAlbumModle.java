package com.calriro.knowshow.model.OthersAlbum;

import com.calriro.knowshow.Interface.CallStateBack;
import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.entity.JBWalletEntity;
import com.calriro.knowshow.entity.PersonalEntity;

import java.util.Map;

/**
 * Requests for viewing another user's album: profile, buying images and gold balance.
 */
public interface IOthersAlbumModle {
    void requestData(Map<String, String> map
            , HttpDataBack<PersonalEntity> data);

    /**
     * Pays for images; the callback gets the server's integer content as a string, or "0" when the
     * request fails or is refused.
     */
    void pay(Map<String, String> map
            , CallStateBack myPayData);

    /**
     * Returns the gold balance despite the name, unlike MyWalletModel.getproduct.
     */
    void getproduct(HttpDataBack<JBWalletEntity> dataBack);
}
