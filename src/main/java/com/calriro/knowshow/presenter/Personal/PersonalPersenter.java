/*
 * Serves a user profile screen. It shows a report dialog for a user, loads that user's profile
 * into the view and forwards actions to the model.
 */
package com.calriro.knowshow.presenter.Personal;

import android.content.Context;
import android.view.Gravity;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.dialog.ShowReportDialog;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.model.Personal.PersonalModel;
import com.calriro.knowshow.view.PersonalView;

import java.util.Map;

public class PersonalPersenter extends BaseMvpPresenter<PersonalView> implements IPersonalPresenter {

    private PersonalModel model;

    public PersonalPersenter(PersonalModel model) {
        this.model = model;
    }

    @Override
    public void showDialog(Context context, String userId) {

        // The dialog is built with the dialog style resource and the user id passed in.
        ShowReportDialog dialog = new ShowReportDialog(context, R.style.dialog, userId);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        // Gravity is set before show so the dialog first appears at the bottom edge.
        dialog.show();
    }

    @Override
    public void getData(String userId) {
        final PersonalView mvpView = getMvpView();
        // Loads the profile of the user with this id.
        model.getData(userId, new HttpDataBack<PersonalEntity>() {
            @Override
            public void success(PersonalEntity entity) {
                mvpView.showResult(entity);
            }

            @Override
            public void fail() {

            }
        });

    }

    @Override
    public void sendOutData(String action, Map<String, String> map) {
        // No callback is passed, so the view learns nothing about the outcome of the action.
        model.sendOutData(action,map);
    }
}
