/*
 * Drives a personal-profile editing screen. Profile data and image uploads go through the model,
 * whose callbacks report back to the attached view. A birthday is chosen through a date picker
 * built on each request, bounded from 1900 up to the current moment, and the picked text is passed
 * on to the view.
 */
package com.calriro.knowshow.presenter.EditPersonal;

import android.content.Context;

import com.calriro.knowshow.Interface.HttpDataBack;
import com.calriro.knowshow.base.BaseMvpPresenter;
import com.calriro.knowshow.dialog.CustomDatePicker;
import com.calriro.knowshow.entity.EditEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.model.EditModel.EditPersonalModel;
import com.calriro.knowshow.view.EditPersonalView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class EditPersonalPresenter extends BaseMvpPresenter<EditPersonalView> implements IEditPersonalPresenter {

    private EditPersonalModel model;

    /**
     * Replaced with a new picker each time showBirthDay runs, so only the most recent one is held.
     */
    private CustomDatePicker customDatePicker;


    public EditPersonalPresenter(EditPersonalModel model) {
        this.model = model;
    }

    @Override
    public void showSex(Context context) {

    }

    @Override
    public void upDataImage(Map<String, String> param) {
        // Captured by the callback so the upload result reaches the view attached when the request
        // began; success and failure each map to one view method.
        EditPersonalView view = getMvpView();
        model.upDataImage(param, new HttpDataBack<EditEntity>() {
            @Override
            public void success(EditEntity entity) {
                view.success();
            }

            @Override
            public void fail() {
                view.fail();
            }
        });
    }

    @Override
    public void showBirthDay(Context context) {
        EditPersonalView view = getMvpView();
        // The current time, in the same date-and-time layout as the start bound, passed to the
        // picker as the latest end of its range.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(String time) {
               view.showBirthDay(time);
            }
        }, "1900-1-1 00:00", now);
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(false); // Whether to show the time
        customDatePicker.setScrollLoop(true);
        customDatePicker.setCanShowAnim(true);
        customDatePicker.show("hello");
    }

    @Override
    public void getData() {
        EditPersonalView view = getMvpView();
        model.getData(new HttpDataBack<PersonalEntity>() {
            @Override
            public void success(PersonalEntity entity) {
                view.showResult(entity);
            }

            @Override
            public void fail() {

            }
        });
    }

}
