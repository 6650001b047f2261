/*
 * Keeps a process-wide static cache of the gift list, fetched from the server with the stored
 * access token. getGiftList sends the request, and its success callback calls
 * setGiftListMemory(GiftListResult) when the code is 0 and the list is non-empty. That call stores
 * the result and rebuilds both mList and mMap, a lookup from gift id to GiftListBean. Readers take
 * the cache as it stands, or start a fetch when it is null; fetched data lands only when the
 * callback runs.
 */
package com.dormero.liveapp.bean.memory;

import app.io.vellenor.anim.bean.Gift;

import com.dormero.liveapp.api.GetGiftListApi;
import com.dormero.liveapp.bean.GiftListResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.model.GiftListBean;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ThreadPool;

import java.util.HashMap;
import java.util.List;

import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.utils.LogUtils;

/**
 * 用户礼物列表缓存类
 */
public class GiftListMemory {
  public static List<Gift> mList;
  private static GiftListMemory mGiftListMemory;
  /**
   * Keyed by gift id; if two gifts share an id, the later one in the list wins.
   */
  private static HashMap<Integer, GiftListBean> mMap = new HashMap<>();
  private static GiftListResult mResult;
  /**
   * 获取礼物列表
   */
  public static List<Gift> getGiftListMemory(){
    // Returns mList as it is once the request call returns; the list is filled only when the
    // success callback runs.
    if (mList == null){
      getGiftList();
    }
    return mList;
  }

  /**
   * The argument must be non-null; each gift is copied into a new GiftListBean for the map before
   * the list itself is stored.
   */
  public static void setGiftListMemory(List<Gift> mList) {
    if (GiftListMemory.mList != null){
      mMap.clear();
      GiftListMemory.mList.clear();
    }
    for (int i = 0; i < mList.size(); i++) {
      GiftListBean mBean = new GiftListBean();
      Gift mConvertBean = mList.get(i);
      mBean.gift_id = mConvertBean.getGift_id();
      mBean.pic_url = mConvertBean.getPic_url();
      mBean.price = mConvertBean.getPrice();
      mBean.name = mConvertBean.getName();
      mBean.type = mConvertBean.getType();
      mBean.pic_url = mConvertBean.getPic_url();
      mMap.put(mConvertBean.getGift_id(), mBean);
    }
    GiftListMemory.mList = mList;
  }
  /**
   * 获取礼物列表的数据类
   * @return
   */
  public static GiftListResult getGiftListResult(){
    if (mResult == null){
      getGiftList();
    }
    return mResult;
  }

  /**
   * 设置 本地礼物列表
   * @param result
   */
  public static void setGiftListMemory(GiftListResult result) {
    mResult = null;
    mResult = result;
    // The result is stored before the list and map are rebuilt, so getGiftListResult and the
    // lookups come from the same response.
    setGiftListMemory(result.getList());
  }

  /**
   * 获取 本地存存放的 礼物信息HashMap,key ,存放礼物ID 查询
   * @return
   */
  public static HashMap<Integer, GiftListBean> getGiftMapMemory() {
    if (mMap == null){
      LogUtils.e("no get GiftList || no load setGiftListMemory ");
      mMap = null;
    }
    return mMap;
  }

  /**
   * 获取礼物内容
   * @param id
   * @return
   */
  public static GiftListBean get(int id){
    if (mMap == null){
      getGiftList();
    }
    return mMap.get(id);
  }


  /**
   * 获取用户礼物列表
   */
  public static void getGiftList(){
    MyHttpLogic.responseOn(ThreadPool.getInstance())
            .request(new GetGiftListApi(SpUtil.getStringValue("ACCESS_TOKEN",""),"0"), new HttpSuccessListener<GiftListResult>() {

              @Override
              public void onNext(GiftListResult result) {
                if (result.getCode() == 0){
                  if (result.getList().size() >0 ){
                    // A non-zero code or an empty list leaves the previous cache untouched, and
                    // errors are only printed.
                    setGiftListMemory(result);
                  }

                }
              }

              @Override
              public void onError(ApiException e) {
                e.printStackTrace();
              }
            });

  }
}
