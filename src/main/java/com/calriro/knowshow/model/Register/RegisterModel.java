/*
 * Signs a user in by phone in two network steps through the shared HTTP helper. code posts the
 * phone under the getphoneCode action and hands the returned code to the caller. verification
 * posts the phone and code under Verification. When the server accepts with state 1, it copies the
 * user's profile into three places: the shared Conten singleton, the static LoginEntity.data slot
 * and the local database. Results reach the caller only through DataCallBack, later, from the HTTP
 * callbacks, so nothing is set yet when either method returns.
 */
package com.calriro.knowshow.model.Register;

import com.calriro.knowshow.Interface.DataCallBack;
import com.calriro.knowshow.appmanager.MyApplication;
import com.calriro.knowshow.entity.DataVerificationEntity;
import com.calriro.knowshow.entity.LoginEntity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.InsertSQL;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RegisterModel implements IRegisterModel {
    /**
     * Shared session holder. verification writes the signed-in user's fields here, and the nearby
     * and album models later read the user id and token from it.
     */
    Conten instance = Conten.getInstance();
    @Override
    public void code(String phone, DataCallBack dataCallBack) {
        Map<String,String>map=new HashMap<>();
        map.put("phone",phone);
        // The action name appears twice, once inside the JSON body and once as the post target,
        // and each method here keeps the two identical.
        JSONObject jsonObject= JsonDataUtils.toJson("getphoneCode",map);
        HttpUtils.getInstance().post(jsonObject,
                "getphoneCode",
                new AllCallback<LoginEntity>(LoginEntity.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network or parsing failure is reported as the exception's text, so
                        // fail gets a non-empty message here, unlike the rejected-status branch
                        // below.
                        dataCallBack.fail(e.toString());
                    }

                    @Override
                    public void onResponse(LoginEntity loginEntity) {
                        // 100000 is the only status treated as success. Any other status calls
                        // fail with an empty string, so callers cannot tell which status came
                        // back.
                        if(loginEntity.getResponse().getInfo().getCode()==100000){
                            // The code carried in the response content is passed through as the
                            // success value.
                            dataCallBack.success(loginEntity.getResponse().getContent().getCode());
                        } else {
                            dataCallBack.fail("");
                        }
                    }
                });
    }

    @Override
    public void verification(String phone, String code, DataCallBack dataCallBack) {
        Map<String,String>map=new HashMap<>();
        map.put("phone",phone);
        map.put("code",code);
        JSONObject jsonObject= JsonDataUtils.toJson("Verification",map);
        HttpUtils.getInstance().post(jsonObject,
                "Verification",
                new AllCallback<DataVerificationEntity>(DataVerificationEntity.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        dataCallBack.fail(e.toString());
                    }

                    @Override
                    public void onResponse(DataVerificationEntity dataVerificationEntity) {
                        // Status 100000 only means the request was processed. The content's state
                        // then decides whether the user is signed in.
                        if(dataVerificationEntity.getResponse().getInfo().getCode()==100000){
                            // Only state 1 stores the session. For any other state nothing is
                            // saved, but success is still reported below with that state.
                            if(dataVerificationEntity.getResponse().getContent().getState()==1){
                                // Keeps the whole response in a static field, so other code can
                                // read it without going through Conten.
                                LoginEntity.data=dataVerificationEntity;
                                InsertSQL insertSQL=new InsertSQL();
                                // This map shadows the request map of the outer method, and its
                                // keys are the names handed to insertDB.
                                Map<String,String>map=new HashMap<>();
                                map.put("token",dataVerificationEntity.getResponse().getContent().getToken());
                                map.put("phone",dataVerificationEntity.getResponse().getContent().getPhone());
                                map.put("usertoken",dataVerificationEntity.getResponse().getContent().getUsertoken());
                                // Non-string fields such as id and age are turned into strings by
                                // appending an empty string.
                                map.put("userId",dataVerificationEntity.getResponse().getContent().getId()+"");
                                map.put("username",dataVerificationEntity.getResponse().getContent().getName());
                                map.put("userphont",dataVerificationEntity.getResponse().getContent().getPortrait()+"");
                                // screenSex is the opposite of the user's own sex: sex 1 gives
                                // "2", and any other value, for example 2 or 0, gives "1". So this
                                // path never stores "0", which SonNearbyModel reads as no filter.
                                map.put("screenSex",String.valueOf(dataVerificationEntity.getResponse().getContent().getSex()).equals("1")?"2":"1");
                                map.put("sex",dataVerificationEntity.getResponse().getContent().getSex()+"");
                                map.put("age",dataVerificationEntity.getResponse().getContent().getAge()+"");
                                map.put("name",dataVerificationEntity.getResponse().getContent().getName());
                                map.put("birthday",dataVerificationEntity.getResponse().getContent().getBirthday());

                                // Conten gets the same values as the database map, so the
                                // in-memory session and the stored row agree; the screenSex rule
                                // here must match the one above.
                                instance.setPhone(dataVerificationEntity.getResponse().getContent().getPhone());
                                instance.setToken(dataVerificationEntity.getResponse().getContent().getToken());
                                instance.setScreenSex(String.valueOf(dataVerificationEntity.getResponse().getContent().getSex()).equals("1")?"2":"1");
                                instance.setUserId(dataVerificationEntity.getResponse().getContent().getId()+ "");
                                instance.setUsername(dataVerificationEntity.getResponse().getContent().getName());
                                instance.setUserphont(dataVerificationEntity.getResponse().getContent().getPortrait()+ "");
                                instance.setUserToken(dataVerificationEntity.getResponse().getContent().getUsertoken());
                                instance.setSex(dataVerificationEntity.getResponse().getContent().getSex()+ "");
                                instance.setBirthday(dataVerificationEntity.getResponse().getContent().getBirthday());
                                instance.setUsername(dataVerificationEntity.getResponse().getContent().getName());
                                instance.setAge(dataVerificationEntity.getResponse().getContent().getAge()+ "");
                                // The database write comes after Conten is filled.
                                // MyApplication.getContext supplies the context, since this
                                // callback holds none of its own.
                                insertSQL.insertDB(MyApplication.getContext(),map);
                            }   dataCallBack.success(dataVerificationEntity.getResponse().getContent().getState()+"");
                        } else {
                            dataCallBack.fail("");
                        }
                    }
                });
    }
}
