package com.dormero.liveapp.ui.infor.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.bean.InforResult;
import com.dormero.liveapp.bean.UploadFileResult;

import java.util.List;

import vellenor.lib.baseUI.BasePresenter;
import vellenor.lib.baseUI.BaseView;

/**
 * Describe : 修改个人资料的契约类
 */
public interface EditInforContract {
    /**
     * Profile editing: image upload, profile data items keyed by data id, and nickname, sex or
     * signature changes through setUpdate.
     */
    public abstract class Presenter extends BasePresenter<View> {
        /**
         * 上传照片
         * @param lifecycleOwner
         * @param filepath
         */
        public abstract void loadImage(LifecycleOwner lifecycleOwner, String filepath,String type);

        /**
         * 保存用户资料
         * @param lifecycleOwner
         * @param type
         * @param data
         */
        public abstract void saveUserData(LifecycleOwner lifecycleOwner,int type,String data);

        /**
         * 修改个人资料
         * @param lifecycleOwner
         * @param data_id  资料id
         * @param data_val  资料的值
         */
        public abstract void updateUserData(LifecycleOwner lifecycleOwner,int data_id,String data_val);

        /**
         * 删除用户资料
         * @param lifecycleOwner
         * @param date_id
         */
        public abstract void deleteUserData(LifecycleOwner lifecycleOwner,int date_id);

        /**
         * 修改用户昵称和性别签名
         * @param lifecycleOwner
         * @param updataInfor
         * @param updataType 0 修改昵称 1、修改性别  2、修改签名
         */
        public abstract void setUpdate(LifecycleOwner lifecycleOwner, String updataInfor,int updataType,boolean isBuy);
    }
    /**
     * Error() is the failure path for saving, updating and deleting data items. Upload and
     * setUpdate report server errors through showMsg instead.
     */
    public interface View extends BaseView {
        /**
         * 上传图片成功
         * @param uploadFileResult
         */
        void loadImageSuccess(UploadFileResult uploadFileResult);
        /**
         * 显示消息
         */
        void showMsg(String msg);

        /**
         * 保存资料成功
         * @param data_list
         */
        void SaveSuccess(List<InforResult.AlbumBean> data_list);

        /**
         * 删除资料成功
         */
        void deleteSuccess();
        /**
         * Receives the value and type that were passed to setUpdate, once the server returned code
         * 0.
         */
        void updateSuccess(String updataInfor, int updataType);

        /**
         * 修改用户资料成功
         * @param data_list
         */
        void updateUserSuccess(List<InforResult.AlbumBean> data_list);
        /**
         * 修改昵称需要再次确认时，提示用户
         */
        void updateSuccessBuy(String Infor, String msg);
        /**
         * 发生错误
         */
        void Error();
    }
}
