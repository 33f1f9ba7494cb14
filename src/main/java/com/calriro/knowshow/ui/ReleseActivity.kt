/*
 * Lets the user write a post with text and up to nine picked images or videos, then publishes it.
 * Typing into ed_content sets the selected flag on the title bar's end text, and publish reads
 * that flag to decide whether publishing may start. Chosen paths live in mImagePaths and are shown
 * in a three-column grid. An empty string at the end of the grid acts as the add slot, which opens
 * the picker. Publishing uploads the images first when there are any, joins the returned strings
 * with commas and hands them to toServer, while a post with no images sends an empty string.
 */
package com.calriro.knowshow.ui

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.calriro.knowshow.Interface.PictureCallback
import com.calriro.knowshow.R
import com.calriro.knowshow.adapter.BaseRcAdapter
import com.calriro.knowshow.adapter.BaseRcAdapter.BaseRcViewHolder
import com.calriro.knowshow.base.BaseActivityKt
import com.calriro.knowshow.entity.BaseDataString
import com.calriro.knowshow.http.HttpUtils
import com.calriro.knowshow.http.MyCallback
import com.calriro.knowshow.utils.Conten
import com.calriro.knowshow.utils.GlideLoader
import com.calriro.knowshow.utils.JsonDataUtils
import com.calriro.knowshow.utils.ISDEBUG
import com.calriro.knowshow.utils.marking
import com.calriro.knowshow.utils.markingend
import com.calriro.knowshow.utils.log
import com.calriro.knowshow.utils.UploadHelper
import com.calriro.knowshow.view.TopMenuBar
import com.blankj.utilcode.util.ToastUtils
import com.lcw.library.imagepicker.ImagePicker
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.loadPic
import com.video.baselibrary.ext.visible

import kotlinx.android.synthetic.main.activity_relese.*
import kotlinx.android.synthetic.main.item_dynamic_pic_release.view.*

import okhttp3.Call

class ReleseActivity : BaseActivityKt() {


    override fun initTitleBar_yq() {
        // The start icon goes back and the end text starts publishing.
        top_menu.setTopClick(object : TopMenuBar.TopClick {
            override fun clickStart() {
                this@ReleseActivity.onBackPressed()
            }

            override fun clickEnd() {
                publish()
            }

        })
        top_menu!!.initStartImag(16, 16, R.drawable.icon_chacha)
        top_menu.setEndText("发布")
    }

    override fun initView_yq() {


        ed_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // The selected flag on endTv stands in for "content is not empty". Because of
                // trim, text made only of whitespace leaves it unselected.
                top_menu.findViewById<TextView>(R.id.endTv).isSelected = !TextUtils.isEmpty(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })


        // Each non-empty entry is an image path bound to a picture cell, and the empty entry is
        // drawn as the bare add cell with no delete button.
        mAdapter = object : BaseRcAdapter<String, BaseRcViewHolder>(activity) {
            override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
                // path is captured by the item click listener below, so a tap acts on the value
                // bound at this position.
                var path = data[position]
                val itemView = holder.itemView



                // an empty path is the "add picture" slot
                if (path.length > 0) {

                    itemView.iv_pic.visible()
                    itemView.iv_pic.loadPic(path)
                    itemView.iv_delete.visibility = View.VISIBLE

                } else {

                    itemView.iv_pic.gone()
                    itemView.iv_delete.visibility = View.GONE
                }


                // position indexes mImagePaths directly. This lines up because initAdapter always
                // puts the add slot after every real path.
                itemView.iv_delete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        removePicture(position)
                    }
                })


                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Only the add slot opens the picker, so a tap on an image cell does
                        // nothing.
                        if (path.length == 0) {
                            openPicker()
                        }

                    }

                })


            }

            override fun getViewLayout(viewType: Int): Int {
                return R.layout.item_dynamic_pic_release
            }


        }



        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)

        // The grid starts with just the add slot, so an empty selection still offers a way to
        // pick.
        mAdapter?.refreshData(mutableListOf(""))

    }

    /**
     * Removing the path and rebuilding the list brings the add slot back once the count drops
     * below nine.
     */
    fun removePicture(position: Int) {

        mImagePaths.removeAt(position)
        initAdapter()
    }

    fun publish() {

        var endText = top_menu.findViewById<TextView>(R.id.endTv)
        // This check relies on the flag kept by afterTextChanged rather than reading the text
        // again.
        if (!endText.isSelected) {
            ToastUtils.showShort("内容不能为空")
            return
        }
        // The dialog is dismissed in the toServer callbacks or in the upload failure callback.
        showDialog()

        // With two images the upload runs first, and with none the request goes out at once with
        // an empty image list.
        if (mImagePaths.size > 0) {
            upload()

        } else {
            toServer("")
        }


    }

    /**
     * Puts the user credentials, the trimmed text and the image string into a map, wraps it with
     * JsonDataUtils under the "publish" action and posts it. imagelist is either comma-separated
     * or empty.
     */
    fun toServer(imagelist: String) {
        var instance = Conten.getInstance()
        val map: MutableMap<String, String> = HashMap()
        map.put("userid", instance.userId)
        map.put("usertoken", instance.userToken)
        map.put("content", ed_content.text.toString().trim())
        map.put("imagelist", imagelist)
        val json = JsonDataUtils.toJson("publish", map)


        HttpUtils.getInstance().post(json, "publish", object : MyCallback<BaseDataString>(BaseDataString::class.java) {
            override fun onError(call: Call, e: Exception) {
                dismissDialog()
                if (ISDEBUG) {
                    Log.i(marking + TAG + markingend, "onError");
                }

            }

            // Any response that reaches this callback ends the screen with RESULT_OK so the caller
            // can refresh.
            override fun onResponse(response: BaseDataString) {

                dismissDialog()
                if (ISDEBUG) { Log.i(marking + TAG + markingend, "SC--" + response) }

                setResult(Activity.RESULT_OK)
                this@ReleseActivity.finish()


            }
        })
    }


    var mAdapter: BaseRcAdapter<String, BaseRcViewHolder>? = null
    var picLocalList: List<String> = ArrayList()
    /**
     * Holds the chosen paths without the add slot. It is replaced as a whole on each picker
     * result.
     */
    private var mImagePaths = ArrayList<String>()

    /**
     * This request code is matched in onActivityResult so that only picker results are handled.
     */
    private val REQUEST_SELECT_IMAGES_CODE = 0x01

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            // The result replaces the list rather than adding to it. The picker is seeded with the
            // previous selection through setImagePaths, so it returns the full set.
            mImagePaths = data!!.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES)

            log("mImagePaths--",mImagePaths.toString())
            initAdapter()

        }
    }

    /**
     * With three paths the grid shows four cells, three images plus the add slot. With nine paths
     * it shows nine cells and no add slot.
     */
    fun initAdapter() {
        mAdapter?.refreshData(mImagePaths)
        if (mImagePaths.size < 9) {
            mAdapter?.addDataRefesh("");
        }
    }

    internal fun openPicker() {

        log("mImagePaths33--",mImagePaths.toString())
        // setMaxCount(9) matches the limit of nine used in initAdapter.
        ImagePicker.getInstance()
                .setTitle("标题")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(9)//设置最大选择图片数目
                .setImagePaths(mImagePaths)//保存上一次选择图片的状态，如果不需要可以忽略
                .setImageLoader(GlideLoader())//设置自定义图片加载器
                .start(this,REQUEST_SELECT_IMAGES_CODE);


    }


    override fun initData_yq() {


    }

    override fun onMyClick_yq(v: View) {

    }

    private fun upload() {

        var instance = Conten.getInstance()
        val stringBuilder = StringBuilder()
        // The success callback receives one string per uploaded file, which becomes the image list
        // for the post.
        UploadHelper.asyncPutObjectFromLocalFile(false, mImagePaths, this, instance.getUsername(),
                object : PictureCallback {
                    override fun success(list: List<String>) {
                        val size = list.size
                        // For example, ["a","b","c"] becomes "a,b,c", and a single item gets no
                        // comma.
                        for (i in 0 until size) {
                            if (i == 0) {
                                stringBuilder.append(list[i])
                            } else {
                                stringBuilder.append(",").append(list[i])
                            }
                        }
                        log("mImagePaths2--",stringBuilder.toString())
                        toServer(stringBuilder.toString())
                    }

                    // On failure the dialog is closed and mImagePaths is kept, so publishing can
                    // be tried again.
                    override fun fails() {
                        dismissDialog()
                    }

                })
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_relese
    }
}
